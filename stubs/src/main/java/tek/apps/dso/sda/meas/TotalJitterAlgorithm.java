/*
 * Stand-in for the host application's total jitter algorithm:
 * Total Jitter, measured by measTotalJitter.m.
 */
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class TotalJitterAlgorithm extends SdaAlgorithm {
    public TotalJitterAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "s");
    }

    public String getName() {
        return "Total Jitter";
    }

    public String getMatlabMeasName() {
        return "measTotalJitter";
    }
}
