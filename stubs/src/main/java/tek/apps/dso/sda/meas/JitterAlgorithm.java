/*
 * Stand-in for the host application's jitter at a bit error rate algorithm:
 * Jitter @ BER, measured by measJitter.m.
 */
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class JitterAlgorithm extends SdaAlgorithm {
    public JitterAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "s", SdaResults.JITTER_ALL_NAMES, SdaResults.JITTER_CURRENT_NAMES);
    }

    public String getName() {
        return "Jitter @ BER";
    }

    public String getMatlabMeasName() {
        return "measJitter";
    }
}
