// Stand-in for the maker's menu widget: a plain JMenu.
package tek.swing.support;

import javax.swing.JMenu;

public class TekMenu extends JMenu {
    public TekMenu(String text) {
        super(text);
    }
}
