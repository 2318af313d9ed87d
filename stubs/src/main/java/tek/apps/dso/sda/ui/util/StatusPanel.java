// Stand-in for the host application's status line: shows the menu path of the panel on view.
package tek.apps.dso.sda.ui.util;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusPanel extends JPanel {
    private static StatusPanel statusPanel;
    private final JLabel menuLabel = new JLabel(" ");

    private StatusPanel() {
        super(new BorderLayout());
        add(menuLabel, BorderLayout.CENTER);
    }

    public static synchronized StatusPanel getInstance() {
        if (null == statusPanel) {
            statusPanel = new StatusPanel();
        }
        return statusPanel;
    }

    public void setMenuLabelText(String text) {
        menuLabel.setText(text);
    }

    public String getMenuLabelText() {
        return menuLabel.getText();
    }
}
