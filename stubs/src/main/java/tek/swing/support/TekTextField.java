// Stand-in for the maker's text field widget: a plain JTextField.
package tek.swing.support;

import javax.swing.JTextField;

public class TekTextField extends JTextField {
    public TekTextField() {
    }
}
