package tek.apps.dso.sda.SATA.ui.meas;
import javax.swing.JPanel;
public class ConfigBasePanel extends JPanel {
    private static ConfigBasePanel configBasePanel;
    public static ConfigBasePanel getConfigBasePanel() { if (configBasePanel == null) configBasePanel = new ConfigBasePanel(); return configBasePanel; }
    public void SetOOBLabelText(String text) {}
    public void reconfigureOOBParams() {}
    public void setRefAndFileState() {}
    public void setSourceTypePanel(int type) {}
    public void setTabIndex(int index) {}
    public void updateConfigOnMeasSelect() {}
    public void updateMenuLabelText() {}
}
