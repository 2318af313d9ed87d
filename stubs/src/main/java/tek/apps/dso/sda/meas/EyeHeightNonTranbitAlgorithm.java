/*
 * Stand-in for the host application's non-transition bits eye height algorithm:
 * Eye Height Non-Transition Bits, measured by measEyeHeightNonTranbit.m.
 */
package tek.apps.dso.sda.meas;

public class EyeHeightNonTranbitAlgorithm extends SdaAlgorithm {
    public EyeHeightNonTranbitAlgorithm(SdaMeasurement measurement) {
        super(measurement, "V", SdaResults.EYE_ALL_NAMES, SdaResults.EYE_CURRENT_NAMES);
    }

    public String getName() {
        return "Eye Height Non-Transition Bits";
    }

    public String getDisplayName() {
        return "Eye Height: Non-Trans Bits";
    }

    public String getMatlabMeasName() {
        return "measEyeHeightNonTranbit";
    }
}
