// Stand-in for the maker's display size mapper: scales bounds, locations and sizes laid out for a
// VGA display (640x480) by 1.6 for an XGA display (1024x768); on a VGA display it keeps them.
// The display kind comes from ScopeInfo.isXVGADisplay().
package tek.util.swing;

import java.awt.Component;
import java.awt.Dimension;
import tek.swing.support.ScopeInfo;

public class DisplaySizeMapper {
    private static final double VGA_TO_XGA = 1024.0 / 640.0;
    private static DisplaySizeMapper instance;

    public static synchronized DisplaySizeMapper getDisplaySizeMapper() {
        if (instance == null) {
            instance = new DisplaySizeMapper();
        }
        return instance;
    }

    private int map(int vga) {
        if (!ScopeInfo.getScopeInfo().isXVGADisplay()) {
            return vga;
        }
        return (int) Math.round(vga * VGA_TO_XGA);
    }

    private Dimension mapSize(int width, int height) {
        return new Dimension(map(width), map(height));
    }

    public void mapButtonBoundsVGAToXGA(Component c) {
        mapPanelBoundsVGAToXGA(c);
    }

    public void mapButtonMinimumSizeVGAToXGA(Component c, int width, int height) {
        c.setMinimumSize(mapSize(width, height));
    }

    public void mapButtonPreferredSizeVGAToXGA(Component c, int width, int height) {
        c.setPreferredSize(mapSize(width, height));
    }

    public void mapButtonSizeVGAToXGA(Component c, int width, int height) {
        c.setSize(mapSize(width, height));
    }

    public void mapPanelBoundsVGAToXGA(Component c) {
        c.setBounds(map(c.getX()), map(c.getY()), map(c.getWidth()), map(c.getHeight()));
    }

    public void mapPanelLocationVGAToXGA(Component c) {
        c.setLocation(map(c.getX()), map(c.getY()));
    }

    public void mapPanelMinimumSizeVGAToXGA(Component c, int width, int height) {
        mapButtonMinimumSizeVGAToXGA(c, width, height);
    }

    public void mapPanelPreferredSizeVGAToXGA(Component c, int width, int height) {
        mapButtonPreferredSizeVGAToXGA(c, width, height);
    }

    public void mapPanelSizeVGAToXGA(Component c, int width, int height) {
        mapButtonSizeVGAToXGA(c, width, height);
    }
}
