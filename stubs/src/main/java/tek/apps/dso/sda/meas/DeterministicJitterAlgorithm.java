/*
 * Stand-in for the host application's deterministic jitter algorithm:
 * Deterministic Jitter, measured by measDeterministicJitter.m.
 */
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class DeterministicJitterAlgorithm extends SdaAlgorithm {
    public DeterministicJitterAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "s");
    }

    public String getName() {
        return "Deterministic Jitter";
    }

    public String getMatlabMeasName() {
        return "measDeterministicJitter";
    }
}
