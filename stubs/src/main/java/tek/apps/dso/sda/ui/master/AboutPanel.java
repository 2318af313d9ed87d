// Stand-in for the host application's About box: made visible, it shows the application's name
// and the active module's name and version in a small window.
package tek.apps.dso.sda.ui.master;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.model.AbstractModule;
import tek.apps.dso.sda.model.ModuleInterface;

/**
 * Creates a single panel lazily and builds its dialog on the first show; the module line is empty
 * unless the active module is an AbstractModule.
 */
public class AboutPanel extends JPanel {
    private static AboutPanel aboutPanel;
    private final JLabel moduleLabel = new JLabel();
    private JDialog dialog;

    private AboutPanel() {
        super(new GridLayout(2, 1));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(new JLabel(SDAApp.getApplication().getName()));
        add(moduleLabel);
    }

    public static synchronized AboutPanel getAboutPanel() {
        if (null == aboutPanel) {
            aboutPanel = new AboutPanel();
        }
        return aboutPanel;
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            if (null == dialog) {
                dialog = new JDialog(SDAApp.getOwnerFrame(), "About");
                dialog.add(this);
            }
            ModuleInterface module = SDAApp.getApplication().getActiveModule();
            moduleLabel.setText(module instanceof AbstractModule
                ? module.getModuleName() + " " + ((AbstractModule) module).getVersion() : "");
            dialog.pack();
            dialog.setLocationRelativeTo(dialog.getOwner());
        }
        if (null != dialog) {
            dialog.setVisible(visible);
        }
    }
}
