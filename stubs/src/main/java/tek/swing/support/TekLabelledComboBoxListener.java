// Stand-in for the maker's labelled combo box listener: told when the combo box fires an action.
package tek.swing.support;

import java.util.EventObject;

public interface TekLabelledComboBoxListener {
    void actionPerformed(EventObject e);
}
