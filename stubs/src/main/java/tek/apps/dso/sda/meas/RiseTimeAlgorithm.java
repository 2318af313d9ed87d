/*
 * Stand-in for the host application's rise time algorithm: Rise Time, measured by measRiseTime.m
 * at the active module's rise reference levels (high, mid, low), given as its arguments.
 */
package tek.apps.dso.sda.meas;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.interfaces.RefLevelsInterface;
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

    protected String getRunCommand() {
        RefLevelsInterface levels = SDAApp.getApplication().getActiveModule().getRefLevelsModel();
        return getRunCommand(", " + levels.getRiseHighRefLevel() + ", " + levels.getRiseMidRefLevel() + ", "
            + levels.getRiseLowRefLevel());
    }
}
