// Stand-in for the host application's main panel and the program's start. main sets the look and
// feel, creates the application, the main frame with the master panel, loads the Serial ATA module and shows the
// frame; closing the frame ends the program. With the system property tekProgrammable set, remote
// controllers reach the module's variables on the loopback port in remote.port (default 4001).
package tek.apps.dso.sda.ui.master;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import tek.apps.dso.sda.SATA.ui.meas.SATAModuleLoader;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.util.RemoteVariableAccessor;
import tek.swing.plaf.PhoenixLookAndFeel;

public class PhxSDAMain extends JPanel {
    private static PhxSDAMain phxSDAMain;

    private PhxSDAMain() {
        super(new BorderLayout());
    }

    public static synchronized PhxSDAMain getPhxSDAMain() {
        if (null == phxSDAMain) {
            phxSDAMain = new PhxSDAMain();
        }
        return phxSDAMain;
    }

    /**
     * Starts the program on the event thread and returns when its window is showing.
     */
    public static void main(String[] args) throws Exception {
        SwingUtilities.invokeAndWait(PhxSDAMain::start);
        if (null != System.getProperty("tekProgrammable")) {
            int port = RemoteVariableAccessor.getDispatcher().serve(Integer.getInteger("remote.port", 4001).intValue());
            System.out.println("Remote variables on 127.0.0.1:" + port);
        }
    }

    private static void start() {
        try {
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());
        } catch (UnsupportedLookAndFeelException e) {
            e.printStackTrace();
        }
        SDAApp.getApplication();
        PhxSDAMainFrame frame = PhxSDAMainFrame.createSDAMainFrame();
        SDAMasterPanel.getSDAMasterPanel().loadModule(SATAModuleLoader.getSATAModuleLoader().getModuleName());
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}
