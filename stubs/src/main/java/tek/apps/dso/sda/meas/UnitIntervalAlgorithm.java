/*
 * Stand-in for the host application's unit interval algorithm:
 * Unit Interval, measured by measUnitInterval.m.
 */
package tek.apps.dso.sda.meas;

import tek.dso.meas.AbstractMeasurement;

public class UnitIntervalAlgorithm extends SdaAlgorithm {
    public UnitIntervalAlgorithm(AbstractMeasurement measurement) {
        super(measurement, "s");
    }

    public String getName() {
        return "Unit Interval";
    }

    public String getMatlabMeasName() {
        return "measUnitInterval";
    }
}
