package tek.apps.dso.sda.SATA.meas;

import tek.apps.dso.sda.meas.DeterministicJitterAlgorithm;
import tek.dso.meas.AbstractMeasurement;

/**
 * The measurement algorithm for Deterministic Jitter @ 250 UI BER.
 */
public class SATADeterministicJitter2Algorithm extends DeterministicJitterAlgorithm {

    /**
     * Programmatic name of this measurement.
     */
    public static final String DJBER250UINAME = "Deterministic Jitter @ 250 UI BER"; //$NON-NLS-1$
  /**
   * getDisplayName returns this label and getName returns DJBER250UINAME. Keep both in step when
   * renaming either one.
   */
  public static final String DISPLAY_DJBER250UINAME = "Jitter: Deterministic (DJ) @ 250 UI BER";

    /**
     * Constructor for this class.
     *
     * @param measurement The measurement being handled by this algorithm.
     */
    public SATADeterministicJitter2Algorithm(AbstractMeasurement measurement) {
        super(measurement);
    }
    // Return the display name of this measurement.
    public String getDisplayName() {
      return DISPLAY_DJBER250UINAME;
    }

    /**
     * Return the programmatic name for this measurement.
     */
    public String getName() {
        return DJBER250UINAME;
    }
  }
