/*
 * Stand-in for the host application's fall time algorithm: Fall Time, measured by measFallTime.m.
 */
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class FallTimeAlgorithm extends SdaAlgorithm {
    public FallTimeAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "s");
    }

    public String getName() {
        return "Fall Time";
    }

    public String getMatlabMeasName() {
        return "measFallTime";
    }
}
