/*
 * Stand-in for the host application's eye height algorithm: besides its results it keeps the
 * five worst cases of the selected bit type, read from MATLAB after each run.
 */
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;
import tekjava2matlab.TekJava2MATLAB;

public class EyeHeightAlgorithm extends SdaAlgorithm {
    private static final int WORST_CASES = 5;

    private volatile String bitType = "All";
    private volatile double[] worstCasesValues = new double[WORST_CASES];
    private volatile double[] worstAnalysisWindowStart = new double[WORST_CASES];
    private volatile double[] worstCrWindowStart = new double[WORST_CASES];
    private volatile double[] unitInterval = new double[WORST_CASES];

    public EyeHeightAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "V", SdaResults.EYE_ALL_NAMES, SdaResults.EYE_CURRENT_NAMES);
    }

    public String getName() {
        return "Eye Height";
    }

    public String getMatlabMeasName() {
        return "measEyeHeightAllBits";
    }

    /** "All" or "Transition": the bits whose worst cases postExecute() reads. */
    public void setBitType(String bitType) {
        this.bitType = bitType;
    }

    /**
     * Reads the worst-case vectors, the outputs after the results of the measurement's m-file;
     * a vector MATLAB does not set reads as zeros.
     */
    public void postExecute() {
        TekJava2MATLAB matlab = TekJava2MATLAB.getInstance();
        matlab.engEvalString("clear worstValues worstAnalysisWindowStart worstCrWindowStart "
                             + "worstUnitInterval;");
        matlab.engEvalString("[err,currentResults,allResults,worstValues,worstAnalysisWindowStart,"
                             + "worstCrWindowStart,worstUnitInterval] = "
                             + getMatlabMeasName() + "('getWorstCases','" + bitType + "');");
        worstCasesValues = worstCases(matlab, "worstValues");
        worstAnalysisWindowStart = worstCases(matlab, "worstAnalysisWindowStart");
        worstCrWindowStart = worstCases(matlab, "worstCrWindowStart");
        unitInterval = worstCases(matlab, "worstUnitInterval");
    }

    private static double[] worstCases(TekJava2MATLAB matlab, String name) {
        double[] values = matlab.engGet1DDoubleArray(name);
        double[] cases = new double[WORST_CASES];
        if (values != null) {
            System.arraycopy(values, 0, cases, 0, Math.min(values.length, WORST_CASES));
        }
        return cases;
    }

    /** The worst eye heights (V). */
    public double[] getWorstCasesValues() {
        return worstCasesValues;
    }

    /** The analysis window start of each worst case (UI). */
    public double[] getWosrtAnalysisWindowStart() {
        return worstAnalysisWindowStart;
    }

    /** The clock recovery window start of each worst case (UI). */
    public double[] getWosrtCrWindowStart() {
        return worstCrWindowStart;
    }

    /** The unit interval at each worst case (s). */
    public double[] getUnitInterval() {
        return unitInterval;
    }
}
