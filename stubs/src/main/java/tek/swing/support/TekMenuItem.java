// Stand-in for the maker's menu item widget: a plain JMenuItem.
package tek.swing.support;

import javax.swing.JMenuItem;

public class TekMenuItem extends JMenuItem {
    public TekMenuItem(String text) {
        super(text);
    }
}
