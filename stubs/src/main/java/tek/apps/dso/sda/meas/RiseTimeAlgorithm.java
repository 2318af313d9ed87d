/*
 * Stand-in for the host application's rise time algorithm: Rise Time, measured by measRiseTime.m.
 */
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class RiseTimeAlgorithm extends SdaAlgorithm {
    public RiseTimeAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "s");
    }

    public String getName() {
        return "Rise Time";
    }

    public String getMatlabMeasName() {
        return "measRiseTime";
    }
}
