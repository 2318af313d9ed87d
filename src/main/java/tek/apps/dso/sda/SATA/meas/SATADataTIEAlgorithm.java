package tek.apps.dso.sda.SATA.meas;

import tek.apps.dso.sda.meas.DataTIEAlgorithm;
import tek.dso.meas.AbstractMeasurement;

/**
 * This is DataTIEAlgorithm with its programmatic name replaced by "TIE Jitter".
 */
public class SATADataTIEAlgorithm extends DataTIEAlgorithm {
  /**
   * Constructor for this class.
   *
   * @param measurement The measurement being handled by this algorithm.
   */
  public SATADataTIEAlgorithm(AbstractMeasurement measurement) {
    super(measurement);
  }

  /**
   * Return the programmatic name for this measurement.
   */
  public String getName() {
    return "TIE Jitter";
  }
}
