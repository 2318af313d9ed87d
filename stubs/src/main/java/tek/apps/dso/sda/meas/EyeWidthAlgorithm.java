/*
 * Stand-in for the host application's eye width algorithm: Eye Width, measured by measEyeWidth.m.
 */
package tek.apps.dso.sda.meas;

public class EyeWidthAlgorithm extends SdaAlgorithm {
    public EyeWidthAlgorithm(SdaMeasurement measurement) {
        super(measurement, "s");
    }

    public String getName() {
        return "Eye Width";
    }

    public String getMatlabMeasName() {
        return "measEyeWidth";
    }
}
