/*
 * Stand-in for the host application's differential skew algorithm:
 * Differential Skew, measured by measDiffSkew.m.
 */
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class DifferentialSkewAlgorithm extends SdaAlgorithm {
    public DifferentialSkewAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "s");
    }

    public String getName() {
        return "Differential Skew";
    }

    public String getMatlabMeasName() {
        return "measDiffSkew";
    }
}
