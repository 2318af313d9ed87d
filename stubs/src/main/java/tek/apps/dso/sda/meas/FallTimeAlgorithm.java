/*
 * Stand-in for the host application's fall time algorithm: Fall Time, measured by measFallTime.m
 * at the active module's fall reference levels (high, mid, low), given as its arguments.
 */
package tek.apps.dso.sda.meas;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.interfaces.RefLevelsInterface;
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

    protected String getRunCommand() {
        RefLevelsInterface levels = SDAApp.getApplication().getActiveModule().getRefLevelsModel();
        return getRunCommand(", " + levels.getFallHighRefLevel() + ", " + levels.getFallMidRefLevel() + ", "
            + levels.getFallLowRefLevel());
    }
}
