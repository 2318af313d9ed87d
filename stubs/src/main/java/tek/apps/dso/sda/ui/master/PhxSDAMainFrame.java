// Stand-in for the host application's main window: holds the main panel with the master panel
// and its menu bar. The module's dialogs take the main panel's parent as their owner frame, so the
// main panel sits directly in this frame and holds the frame's root pane.
package tek.apps.dso.sda.ui.master;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JRootPane;

import tek.apps.dso.sda.SDAApp;

public class PhxSDAMainFrame extends JFrame {
    private static PhxSDAMainFrame sdaMainFrame;

    private PhxSDAMainFrame() {
        super(SDAApp.getApplication().getName());
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        JRootPane root = getRootPane();
        PhxSDAMain main = PhxSDAMain.getPhxSDAMain();
        setRootPaneCheckingEnabled(false);
        remove(root);
        main.add(root, BorderLayout.CENTER);
        add(main, BorderLayout.CENTER);
        setRootPaneCheckingEnabled(true);
        setJMenuBar(SDAMasterPanel.getSDAMasterPanel().getMenuBar());
        getContentPane().add(SDAMasterPanel.getSDAMasterPanel());
    }

    static synchronized PhxSDAMainFrame createSDAMainFrame() {
        if (null == sdaMainFrame) {
            sdaMainFrame = new PhxSDAMainFrame();
        }
        return sdaMainFrame;
    }

    /**
     * The main window, null before the program has started.
     */
    public static PhxSDAMainFrame getSDAMainFrame() {
        return sdaMainFrame;
    }
}
