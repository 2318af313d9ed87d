// Stand-in for the maker's toggle button widget: a plain JToggleButton with a two-line label.
package tek.swing.support;

import javax.swing.JToggleButton;

public class TekToggleButton extends JToggleButton {
    public TekToggleButton() {
    }

    public void setText(String line1, String line2) {
        setText("<html><center>" + line1 + "<br>" + line2 + "</center></html>");
    }
}
