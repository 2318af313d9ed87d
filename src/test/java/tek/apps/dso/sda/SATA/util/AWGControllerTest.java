/*
 * Drives the AWG Setup dialog and the AWG steps of the COMINIT test, against an AwgNetworkStandIn
 * on the loopback address and through AWGGPIBController. The application starts once with device
 * type Host and OOB type In Spec, and the tests expect the file for "Host In-Spec COMINIT".
 * Buttons that may open modal message boxes are pressed later on the event thread by click, and
 * TestDialogs.press answers the boxes. runOobPreExecute runs the pre-execute on its own thread so
 * that the power prompt can be answered. The AWG model is one shared instance, so each test first
 * sets the control type it needs.
 */
package tek.apps.dso.sda.SATA.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tek.apps.dso.sda.SATA.TestUi.find;
import static tek.apps.dso.sda.SATA.TestUi.menuItem;

import java.awt.Container;
import java.awt.Window;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import awgstandin.AwgNetworkStandIn;
import tek.apps.dso.sda.SATA.TestDialogs;
import tek.apps.dso.sda.SATA.TestStart;
import tek.apps.dso.sda.SATA.meas.OOB.OOBMeasurement;
import tek.apps.dso.sda.SATA.model.AWGModel;
import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;

/**
 * The AWG Setup dialog of the General Config tab and the AWG steps of an OOB test against the
 * network stand-in (127.0.0.1:4000, started here) and the GPIB stand-in library.
 */
public class AWGControllerTest {

    @BeforeClass
    public static void start() throws Exception {
        TestStart.start();
        SATAMeasParamsModel.getInstance().setSataDeviceType("Host");
        SATAMeasParamsModel.getInstance().setSataOOBType("In Spec");
    }

    @Test
    public void networkSetupValidatesTheAddressTestsAndStores() throws Exception {
        AwgNetworkStandIn awg = new AwgNetworkStandIn("610").start();
        try {
            // Starting from manual control means isNetwork() stays false until the dialog stores a
            // network setting.
            AWGModel.getAWGModel().setControlType("Awg usage is manual");
            JDialog dialog = openAwgSetup();
            click(dialog, "NetworkButton");
            // 300 is outside the 0–255 octet range, so OK must show the invalid-address message
            // and keep the dialog open.
            enterIP(dialog, "127", "0", "0", "300");
            click(dialog, "OkButton");
            assertEquals("Not a valid IP Address", TestDialogs.press("OK", "valid IP", 5000));
            // An empty invokeAndWait returns only after the event-thread tasks queued before it
            // have run, so the dialog and model are read after the message box has been handled.
            SwingUtilities.invokeAndWait(() -> { });
            assertTrue(dialog.isShowing());
            assertFalse(AWGModel.getAWGModel().isNetwork());

            enterIP(dialog, "127", "0", "0", "1");
            click(dialog, "TestNetworkButton");
            assertEquals("Connection successful.", TestDialogs.press("OK", "Connection", 20000));
            assertTrue(AWGModel.getAWGModel().isAWG610());
            click(dialog, "OkButton");
            assertTrue(AWGModel.getAWGModel().isNetwork());
            assertEquals("127.0.0.1", AWGModel.getAWGModel().getIPAddress());
        } finally {
            awg.close();
        }
    }

    @Test
    public void oobTestStopsLoadsAndRunsTheNetworkAwg() throws Exception {
        AwgNetworkStandIn awg = new AwgNetworkStandIn("710").start();
        try {
            AWGModel model = AWGModel.getAWGModel();
            model.setControlType("Awg usage is NETWORK");
            model.setIPAddress("127.0.0.1");
            model.setDriveType("MAIN");
            model.setAWG610(false);
            runOobPreExecute();
            List<String> commands = awg.getCommands();
            assertEquals("AWGControl:STOP", commands.get(0));
            assertEquals(AWGFileLookupTable.getAWGFilePath("Host In-Spec COMINIT"), awg.getLoadedFile());
            assertEquals("AWGControl:RUN", commands.get(commands.size() - 1));
        } finally {
            awg.close();
        }
    }

    @Test
    public void gpibAddressReachesTheAwg() throws Exception {
        // "1,3,5" matches the board 1, primary address 3 and secondary address 5 that are set on
        // the model below.
        System.setProperty("awg.gpib.address", "1,3,5");
        AWGModel model = AWGModel.getAWGModel();
        model.setControlType("Awg usage is GPIB");
        model.setBoardNo(1);
        model.setPrimaryAddress(3);
        model.setSecondaryAddress(5);
        model.setDriveType("MAIN");
        JDialog dialog = openAwgSetup();
        click(dialog, "TestGPIBButton");
        assertEquals("Connection successful.", TestDialogs.press("OK", "Connection", 10000));
        click(dialog, "OkButton");

        runOobPreExecute();
        assertEquals("\"/" + AWGFileLookupTable.getAWGFilePath("Host In-Spec COMINIT") + "\",\"MAIN\"",
            AWGGPIBController.getAWGController().querry("SOURce1:FUNCtion:USER?"));
    }

    /** The AWG part of the COMINIT test, as its execute() runs it; answers the power prompt. */
    private static void runOobPreExecute() throws Exception {
        SdaMeasurement measurement = SdaMeasurement.getInstance();
        // COMINIT Test is left as the only active algorithm.
        for (Object active : measurement.getActiveAlgorithms()) {
            measurement.deactivateAlgorithm(((SdaAlgorithm) active).getName());
        }
        measurement.activateAlgorithm("COMINIT Test");
        final OOBMeasurement oob = (OOBMeasurement) measurement.getAlgorithmNamed("COMINIT Test");
        // The worker thread's exception is kept here so that assertNull reports it in the test
        // thread; an exception thrown on the other thread would not fail the test.
        final AtomicReference<Exception> failure = new AtomicReference<Exception>();
        Thread run = new Thread(() -> {
            try {
                oob.SATAPreExecute();
            } catch (Exception e) {
                failure.set(e);
            }
        });
        run.start();
        // The pre-execute waits on the power prompt, so it is answered here while the worker
        // thread runs.
        TestDialogs.press("OK", "Reset the power", 30000);
        run.join(30000);
        assertNull(failure.get());
    }

    /** Picks test method AWG on the General Config tab and presses its AWG Setup button. */
    private static JDialog openAwgSetup() throws Exception {
        // invokeAndWait makes the menu and the AWG method choice finish first. The setup button is
        // pressed with invokeLater because it opens a modal dialog, and invokeAndWait would block
        // until that dialog closed.
        SwingUtilities.invokeAndWait(() -> {
            menuItem("Measurements", "General Config").doClick();
            ((AbstractButton) find(SDAMasterPanel.getSDAMasterPanel(), "SATAConfigAWGButton")).doClick();
        });
        SwingUtilities.invokeLater(() ->
            ((AbstractButton) find(SDAMasterPanel.getSDAMasterPanel(), "SATAConfigAWGSetupButton")).doClick());
        // The open windows are polled every 100 ms for up to 10 s for a showing JDialog titled
        // "AWG Setup".
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && "AWG Setup".equals(((JDialog) w).getTitle())) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no AWG Setup dialog");
    }

    private static void enterIP(final JDialog dialog, final String... octets) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The fields are named IPAddressText1 to IPAddressText4, and octets[0] fills the
            // first, so at least four octets must be passed.
            for (int i = 0; i < 4; i++) {
                ((JTextField) find(dialog, "IPAddressText" + (i + 1))).setText(octets[i]);
            }
        });
    }

    /** Presses the named button later, since a button may open a modal dialog. */
    private static void click(final Container root, final String name) throws Exception {
        SwingUtilities.invokeLater(() -> ((AbstractButton) find(root, name)).doClick());
        // While a modal dialog is up, the event thread keeps dispatching queued tasks, so this
        // empty task still runs and click returns once the press has happened.
        SwingUtilities.invokeAndWait(() -> { });
    }
}
