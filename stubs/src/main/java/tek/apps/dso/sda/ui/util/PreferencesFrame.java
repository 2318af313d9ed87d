// Stand-in for the host application's preferences window: shows the loaded module's preferences
// panel.
package tek.apps.dso.sda.ui.util;

import javax.swing.JFrame;
import javax.swing.JPanel;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.interfaces.PreferencesPanelInterface;

public class PreferencesFrame extends JFrame {
    private static PreferencesFrame preferencesFrame;

    private PreferencesFrame() {
        super("Preferences");
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    public static synchronized PreferencesFrame getInstance() {
        if (null == preferencesFrame) {
            preferencesFrame = new PreferencesFrame();
        }
        return preferencesFrame;
    }

    /**
     * Puts panel in the window and brings it up to date.
     */
    public void setPanel(JPanel panel) {
        getContentPane().removeAll();
        getContentPane().add(panel);
        if (panel instanceof PreferencesPanelInterface) {
            ((PreferencesPanelInterface) panel).updatePreferencesPanel();
        }
        pack();
        setLocationRelativeTo(SDAApp.getOwnerFrame());
    }

    public void setFrameVisible(boolean visible) {
        setVisible(visible);
    }
}
