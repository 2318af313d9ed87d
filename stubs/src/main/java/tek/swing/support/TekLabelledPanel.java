// Stand-in for the maker's labelled panel widget: a JPanel with a titled border.
package tek.swing.support;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class TekLabelledPanel extends JPanel {
    public TekLabelledPanel() {
    }

    public void setTitle(String title) {
        setBorder(BorderFactory.createTitledBorder(title));
    }
}
