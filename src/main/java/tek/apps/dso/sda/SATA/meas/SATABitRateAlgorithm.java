package tek.apps.dso.sda.SATA.meas;

import tek.apps.dso.sda.meas.BitRateAlgorithm;
import tek.dso.meas.AbstractMeasurement;

/**
 * BitRate algorithm for SATA.
 */
public class SATABitRateAlgorithm extends BitRateAlgorithm {
   /**
    * Constructor for this class.
    *
    * @param measurement The measurement being handled by this algorithm.
    */
   public SATABitRateAlgorithm(AbstractMeasurement measurement) {
      // Everything, including the name, comes unchanged from BitRateAlgorithm.
      super(measurement);
   }
}
