// Stand-in for the maker's look and feel: the JDK's Metal look and feel under its own name, with
// the small fonts, narrow button margins and dark panels with light text that the module's fixed
// component sizes and colours are made for.
package tek.swing.plaf;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.InsetsUIResource;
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

    public UIDefaults getDefaults() {
        UIDefaults defaults = super.getDefaults();
        FontUIResource font = new FontUIResource(Font.DIALOG, Font.PLAIN, 10);
        for (Object key : defaults.keySet().toArray()) {
            if (key.toString().endsWith(".font")) {
                defaults.put(key, font);
            }
        }
        ColorUIResource dark = new ColorUIResource(0x3C4650);
        for (String key : new String[] {"Panel.background", "CheckBox.background", "RadioButton.background", "OptionPane.background"}) {
            defaults.put(key, dark);
        }
        for (String key : new String[] {"Label.foreground", "CheckBox.foreground", "RadioButton.foreground",
                "TitledBorder.titleColor", "OptionPane.messageForeground"}) {
            defaults.put(key, new ColorUIResource(Color.WHITE));
        }
        Insets margin = new InsetsUIResource(1, 1, 1, 1);
        defaults.put("Button.margin", margin);
        defaults.put("ToggleButton.margin", margin);
        return defaults;
    }
}
