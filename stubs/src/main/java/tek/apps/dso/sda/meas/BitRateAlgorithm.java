/*
 * Stand-in for the host application's bit rate algorithm: Bit Rate, measured by measBitRate.m.
 */
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class BitRateAlgorithm extends SdaAlgorithm {
    public BitRateAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "b/s");
    }

    public String getName() {
        return "Bit Rate";
    }

    public String getMatlabMeasName() {
        return "measBitRate";
    }
}
