package tek.apps.dso.sda.SATA.ui.results;
import javax.swing.JPanel;
public class EyeResultsPanel extends JPanel {
    private static EyeResultsPanel eyeResultsPanel;
    public static EyeResultsPanel getEyeResultsPanel() { if (eyeResultsPanel == null) eyeResultsPanel = new EyeResultsPanel(); return eyeResultsPanel; }
    public void disableDuringSequencing() {}
    public void enableAfterSequencing() {}
    public void setListenerActive(boolean active) {}
    public void updateMenuLabelText() {}
}
