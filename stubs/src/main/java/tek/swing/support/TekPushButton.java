// Stand-in for the maker's push button widget: a plain JButton with a two-line label.
package tek.swing.support;

import javax.swing.JButton;

public class TekPushButton extends JButton {
    public TekPushButton() {
    }

    public void setText(String line1, String line2) {
        setText("<html><center>" + line1 + "<br>" + line2 + "</center></html>");
    }
}
