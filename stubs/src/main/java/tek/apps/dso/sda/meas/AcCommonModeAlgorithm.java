/*
 * Stand-in for the host application's AC common mode algorithm: its run command is its
 * measurement command, which subclasses may wrap.
 */
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class AcCommonModeAlgorithm extends SdaAlgorithm {
    public AcCommonModeAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "V");
    }

    public String getName() {
        return "AC Common Mode";
    }

    public String getMatlabMeasName() {
        return "measAcCommonMode";
    }

    /** The MATLAB call that sets err, currentResults and allResults. */
    protected String getMeasCommand() {
        return super.getRunCommand();
    }

    protected String getRunCommand() {
        return getMeasCommand();
    }
}
