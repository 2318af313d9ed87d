// Stand-in for the maker's label widget: a plain JLabel.
package tek.swing.support;

import javax.swing.JLabel;

public class TekLabel extends JLabel {
    public TekLabel() {
    }
}
