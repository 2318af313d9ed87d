// Stand-in for the maker's look and feel: the JDK's Metal look and feel under its own name.
package tek.swing.plaf;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class PhoenixLookAndFeel extends MetalLookAndFeel {
    public PhoenixLookAndFeel() {
    }

    public String getName() {
        return "Phoenix";
    }

    public String getID() {
        return "Phoenix";
    }

    public String getDescription() {
        return "Metal look and feel standing in for the instrument's look and feel";
    }
}
