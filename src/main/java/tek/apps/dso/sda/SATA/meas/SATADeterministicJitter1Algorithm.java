package tek.apps.dso.sda.SATA.meas;

import tek.apps.dso.sda.meas.DeterministicJitterAlgorithm;
import tek.dso.meas.AbstractMeasurement;

/**
 * The measurement algorithm for Deterministic Jitter @ 5 UI BER.
 */
public class SATADeterministicJitter1Algorithm extends DeterministicJitterAlgorithm {

    /**
     * Programmatic name of this measurement.
     */
    public static final String DJBER5UINAME  = "Deterministic Jitter @ 5 UI BER"; //$NON-NLS-1$
  /**
   * getDisplayName returns this label and getName returns DJBER5UINAME. Keep both in step when
   * renaming either one.
   */
  public static final String DISPLAY_DJBER5UINAME  = "Jitter: Deterministic (DJ) @ 5 UI BER";
    /**
     * Constructor for this class.
     *
     * @param measurement The measurement being handled by this algorithm.
     */
    public SATADeterministicJitter1Algorithm(AbstractMeasurement measurement) {
        super(measurement);
    }
    // Return the display name of this measurement.
    public String getDisplayName() {
      return DISPLAY_DJBER5UINAME;
    }

    /**
     * Return the programmatic name for this measurement.
     */
    public String getName() {
        return DJBER5UINAME;
    }
  }
