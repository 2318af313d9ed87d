/*
 * Declares getters and setters for the clock-recovery method, recovery window, scan length, clock
 * analysis and eye bit type, plus string names for their change events. The two recovery sizes are
 * doubles and the other three values are strings.
 */
package tek.apps.dso.sda.SATA.interfaces;

public interface SATAClockConfigInterface {
    //////////////////////////////////////////////////////////////////
    // Property Names.
    //////////////////////////////////////////////////////////////////
    public static final String SATA_CLOCK_RECOVERY_METHOD_CHANGED =
        "sataClockRecoveryMethodChanged";
    public static final String SATA_CLOCK_RECOVERY_WINDOW_CHANGED =
        "sataClockRecoveryWindowChanged";
    public static final String SATA_CLOCK_RECOVERY_SCAN_LENGTH_CHANGED =
        "sataClockRecoveryScanLengthChanged";
    public static final String SATA_CLOCK_ANALYSIS_CHANGED =
        "sataClockAnalysisChanged";
    /**
     * Unlike the other event names, this value is the bare "bitType". SATAConstants offers "All"
     * and "TransitionAndNonTransition" as bit types, and the default is "All".
     */
    public static final String SATA_EYE_BIT_TYPE_CHANGED = "bitType";

    //////////////////////////////////////////////////////////////////
    // "Get" methods from here on.
    //////////////////////////////////////////////////////////////////
    public String getSataClockRecoveryMethod();

    /**
     * SATADefaultValues gives a 2000.0 default window with 1000.0 and 5000.0 bounds, but this
     * interface checks nothing itself.
     */
    public double getSataClockRecoveryWindow();

    public double getSataClockRecoveryScanLength();

    public String getSataClockAnalysis();

    public String getSATABitType();

    //////////////////////////////////////////////////////////////////
    // "Set" methods from here on.
    //////////////////////////////////////////////////////////////////
    public void setSataClockRecoveryMethod(String sataRecMethod);

    public void setSataClockRecoveryWindow(double sataRecWindow);

    public void setSataClockRecoveryScanLength(double sataRecScanLength);

    public void setSataClockAnalysis(String clockAnalysis);

    public void setSATABitType(String bitType);
}
