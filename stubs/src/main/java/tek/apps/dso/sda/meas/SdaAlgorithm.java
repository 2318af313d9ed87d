/*
 * Stand-in for the host application's measurement algorithm: runs its MATLAB measurement and
 * keeps the results, which a reset clears.
 */
package tek.apps.dso.sda.meas;

import tek.apps.dso.sda.interfaces.ResultsInterface;
import tek.dso.meas.AbstractMeasurement;
import tek.dso.meas.MeasurementAlgorithm;
import tekjava2matlab.TekJava2MATLAB;

public class SdaAlgorithm extends MeasurementAlgorithm {
    private final SdaResults results;
    private final Vcm vcm = new Vcm();

    public SdaAlgorithm(AbstractMeasurement measurement) {
        this(measurement, "");
    }

    /** units: the units of the results, e.g. "s". */
    public SdaAlgorithm(AbstractMeasurement measurement, String units) {
        this(measurement, units, ResultsInterface.STATS, ResultsInterface.STATS);
    }

    /** For results with other names; see SdaResults. */
    protected SdaAlgorithm(AbstractMeasurement measurement, String units, String[] allNames,
            String[] currentNames) {
        results = new SdaResults(this, units, allNames, currentNames);
    }

    /**
     * Runs getRunCommand() in MATLAB; when err is 0, takes currentResults and allResults, then
     * calls postExecute(). A MATLAB error leaves the results as they were.
     */
    public void execute() {
        TekJava2MATLAB matlab = TekJava2MATLAB.getInstance();
        matlab.engEvalString("clear err currentResults allResults;");
        matlab.engEvalString(getRunCommand());
        double err = matlab.engGetScalarDouble("err");
        if (err != 0.0) {
            System.err.println(getName() + ": MATLAB err = " + err + " from " + getRunCommand());
            return;
        }
        results.fill(matlab.engGet1DDoubleArray("currentResults"),
                     matlab.engGet1DDoubleArray("allResults"));
        postExecute();
    }

    /** The MATLAB statement that measures and sets err, currentResults and allResults. */
    protected String getRunCommand() {
        return getRunCommand("");
    }

    /** As getRunCommand(), with the arguments (", a, b") after 'getResults'. */
    protected String getRunCommand(String arguments) {
        return "[err,currentResults,allResults] = " + getMatlabMeasName() + "('getResults'" + arguments + ");";
    }

    public String getDisplayName() {
        return getName();
    }

    /** The name of the m-file that runs this measurement. */
    public String getMatlabMeasName() {
        return null;
    }

    public ResultsInterface getResults() {
        return results;
    }

    public Vcm getVcm() {
        return vcm;
    }

    public boolean isReset() {
        return results.isReset();
    }

    /** Work after a successful run; none here. */
    public void postExecute() {
    }

    public void printlnDEBUG(String message) {
        System.out.println(message);
    }

    public void reset() {
        results.reset();
    }
}
