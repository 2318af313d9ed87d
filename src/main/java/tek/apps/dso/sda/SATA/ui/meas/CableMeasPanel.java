/*
 * Builds a panel of eight toggle buttons in two rows of four, under a label about out-of-band
 * signalling. The constructor runs jbInit once. Because the layout is null, jbInit places every
 * component by absolute bounds. The buttons get no text or listeners here, so a caller has to add
 * those.
 */
package tek.apps.dso.sda.SATA.ui.meas;

import java.awt.Rectangle;

import javax.swing.JPanel;

import tek.swing.support.TekLabel;
import tek.swing.support.TekToggleButton;

public class CableMeasPanel extends JPanel {
    private TekToggleButton tekToggleButton1 = new TekToggleButton();
    private TekToggleButton tekToggleButton2 = new TekToggleButton();
    private TekToggleButton tekToggleButton3 = new TekToggleButton();
    private TekToggleButton tekToggleButton4 = new TekToggleButton();
    private TekToggleButton tekToggleButton5 = new TekToggleButton();
    private TekToggleButton tekToggleButton6 = new TekToggleButton();
    private TekToggleButton tekToggleButton7 = new TekToggleButton();
    private TekToggleButton tekToggleButton8 = new TekToggleButton();
    private TekLabel OBBLabel = new TekLabel();
    public CableMeasPanel() {
        super();
        // A failure inside jbInit is printed and swallowed, so the panel is still returned,
        // possibly only partly built.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Only constructs the panel; nothing puts it in a window, so running this shows nothing.
     */
    public static void main(String args[]) { new CableMeasPanel(); }
    private void jbInit() throws Exception {
        this.setLayout(null);
        // Columns start at x 16, 98, 180 and 262, 82 pixels apart; the second row sits between y
        // 82 and 84, so its buttons are not exactly level.
        tekToggleButton1.setBounds(new Rectangle(16, 30, 60, 30));
        tekToggleButton2.setBounds(new Rectangle(98, 30, 60, 30));
        tekToggleButton3.setBounds(new Rectangle(180, 30, 60, 30));
        tekToggleButton4.setBounds(new Rectangle(180, 82, 60, 30));
        tekToggleButton5.setBounds(new Rectangle(16, 82, 60, 30));
        tekToggleButton6.setBounds(new Rectangle(262, 30, 60, 30));
        tekToggleButton7.setBounds(new Rectangle(262, 84, 60, 30));
        tekToggleButton8.setBounds(new Rectangle(98, 83, 60, 30));
        OBBLabel.setText("------Out of Bound Signalling------");
        OBBLabel.setBounds(new Rectangle(98, 9, 225, 14));
        // Add order sets only the z-order, and no two bounds here overlap, so reordering these
        // calls changes nothing visible.
        this.add(tekToggleButton6, null);
        this.add(tekToggleButton1, null);
        this.add(tekToggleButton5, null);
        this.add(tekToggleButton2, null);
        this.add(tekToggleButton8, null);
        this.add(tekToggleButton3, null);
        this.add(tekToggleButton4, null);
        this.add(tekToggleButton7, null);
        this.add(OBBLabel, null);

    }
}
