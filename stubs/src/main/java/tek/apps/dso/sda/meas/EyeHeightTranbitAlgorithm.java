/*
 * Stand-in for the host application's transition bits eye height algorithm:
 * Eye Height Transition Bits, measured by measEyeHeightTranbit.m.
 */
package tek.apps.dso.sda.meas;

public class EyeHeightTranbitAlgorithm extends SdaAlgorithm {
    public EyeHeightTranbitAlgorithm(SdaMeasurement measurement) {
        super(measurement, "V", SdaResults.EYE_ALL_NAMES, SdaResults.EYE_CURRENT_NAMES);
    }

    public String getName() {
        return "Eye Height Transition Bits";
    }

    public String getDisplayName() {
        return "Eye Height: Transition Bits";
    }

    public String getMatlabMeasName() {
        return "measEyeHeightTranbit";
    }
}
