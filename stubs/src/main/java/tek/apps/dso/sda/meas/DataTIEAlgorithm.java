/*
 * Stand-in for the host application's data time interval error algorithm:
 * TIE Jitter, measured by measDataTIE.m.
 */
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class DataTIEAlgorithm extends SdaAlgorithm {
    public DataTIEAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "s");
    }

    public String getName() {
        return "TIE Jitter";
    }

    public String getMatlabMeasName() {
        return "measDataTIE";
    }
}
