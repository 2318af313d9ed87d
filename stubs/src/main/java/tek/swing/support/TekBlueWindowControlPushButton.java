// Stand-in for the maker's window control push button: a plain JButton with a two-line label.
package tek.swing.support;

import javax.swing.JButton;

public class TekBlueWindowControlPushButton extends JButton {
    public TekBlueWindowControlPushButton() {
    }

    public void setText(String line1, String line2) {
        setText("<html><center>" + line1 + "<br>" + line2 + "</center></html>");
    }
}
