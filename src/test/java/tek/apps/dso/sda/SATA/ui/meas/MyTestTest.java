/*
 * Starts the program, keeps the bytes of any MyTest.ini already there, and deletes the file before
 * each test so each test starts without one. Tests set five pieces of state through set on the
 * event thread, then click Save MyTest or Run MyTest with click. They answer any dialog with
 * TestDialogs.press and then read the models. An empty onEdt after a click blocks until the queued
 * click, and whatever ran before it on the event thread, has finished.
 */
package tek.apps.dso.sda.SATA.ui.meas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tek.apps.dso.sda.SATA.TestUi.menuItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SATA.TestDialogs;
import tek.apps.dso.sda.SATA.TestStart;
import tek.apps.dso.sda.SATA.TestUi;
import tek.apps.dso.sda.SATA.interfaces.SATAConstants;
import tek.apps.dso.sda.SATA.model.AWGModel;
import tek.apps.dso.sda.SATA.model.InputsModel;
import tek.apps.dso.sda.SATA.model.ModuleSettingsModel;
import tek.apps.dso.sda.SATA.model.SATAModule;
import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.util.ErrorLookupTable;

/**
 * Measurements > Save MyTest and Run MyTest of the started program. MyTest.ini lands under the
 * working directory; a file that was there before is put back afterwards.
 */
public class MyTestTest {
    /**
     * The file that Save MyTest writes and Run MyTest reads.
     */
    private static final File FILE = new File(SATAConstants.MYTEST_DIRECTORY, SATAConstants.MYTEST_FILENAME);
    private static byte[] userFile;

    @BeforeClass
    public static void start() throws Exception {
        TestStart.start();
        if (FILE.exists()) {
            userFile = Files.readAllBytes(FILE.toPath());
        }
    }

    @AfterClass
    public static void restore() throws Exception {
        if (null != userFile) {
            // Returns at once, so the folders that held the earlier file are left in place.
            Files.write(FILE.toPath(), userFile);
            return;
        }
        FILE.delete();
        // The folders the save made, as far as they are empty.
        for (File dir = FILE.getParentFile(); null != dir && dir.delete(); dir = dir.getParentFile()) {
        }
    }

    @Before
    public void noFile() {
        // A run with no file must show the not-found warning; the other tests save or write their
        // own file.
        FILE.delete();
    }

    @Test
    public void runRecallsWhatSaveStored() throws Exception {
        set("Seconds", "Ch3", "Gen2i", "127.0.0.1", true);
        // The save runs later on the event thread; the empty onEdt that follows waits until it has
        // written the file.
        click("Save MyTest");
        onEdt(() -> { });
        set("Unit Interval", "Ch1", "Gen1i", "", false);
        // A new start: the dispatcher points at the host's folder.
        SDAApp.getApplication().getSdaSaveRecallDispatcher().setDirectory(Constants.APP_MODULE_DIR);

        // Run MyTest recalls the saved file before it runs.
        click("Run MyTest");
        // The run starts from Ready and stops at the licence check.
        TestDialogs.press("OK", "Serial ATA is not enabled.", 10000);
        // The saved values replace the Unit Interval, Ch1, Gen1i and empty address that were set
        // after the save.
        assertEquals("Seconds", ModuleSettingsModel.getInstance().getTimeUnitInterval());
        assertEquals("Ch3", InputsModel.getInstance().getTriggerSource());
        assertEquals("Gen2i", SATAMeasParamsModel.getInstance().getUsageModel());
        assertEquals("127.0.0.1", AWGModel.getAWGModel().getIPAddress());
        // Bit Rate was active when the file was saved, and the recall makes it active again.
        assertTrue(SdaMeasurement.getInstance().isActiveAlgorithm(SATAConstants.TEST_BIT_RATE));
    }

    @Test
    public void recallOfAFileThatEndsEarlyKeepsTheSettings() throws Exception {
        set("Seconds", "Ch3", "Gen2i", "", false);
        // Creates the folder, which may be missing in a fresh working directory, before writing
        // the file.
        FILE.getParentFile().mkdirs();
        // An empty file, so the recall finds no keys to read.
        TestUi.write(FILE, "");
        SdaSaveRecallDispatcher dispatcher = SDAApp.getApplication().getSdaSaveRecallDispatcher();
        // Directory and name point the dispatcher straight at the file, without going through the
        // menu.
        dispatcher.setDirectory(FILE.getParent());
        dispatcher.setRecallName(FILE.getName());

        // recallState reports success even though nothing was read, and the models keep what set
        // gave them.
        onEdt(dispatcher::recallState);
        assertTrue(dispatcher.isSetupFileSuccess());
        assertEquals("Seconds", ModuleSettingsModel.getInstance().getTimeUnitInterval());
        assertEquals("Gen2i", SATAMeasParamsModel.getInstance().getUsageModel());
    }

    @Test
    public void handEditedFileIsRefused() throws Exception {
        set("Unit Interval", "Ch3", "Gen1i", "", false);
        click("Save MyTest");
        onEdt(() -> { });
        // ISO-8859-1 maps each byte to one char and back, so nothing changes but the replaced
        // text.
        String text = new String(Files.readAllBytes(FILE.toPath()), StandardCharsets.ISO_8859_1);
        // One value is edited in place; the run refuses the file with error E109.
        Files.write(FILE.toPath(), text.replace("Trigger Source=Ch3", "Trigger Source=Ch4")
            .getBytes(StandardCharsets.ISO_8859_1));
        set("Unit Interval", "Ch1", "Gen1i", "", false);

        click("Run MyTest");
        TestDialogs.press("OK", ErrorLookupTable.getErrorString("E109"), 5000);
        // The trigger is still Ch1 from set, so nothing from the edited file was loaded.
        assertEquals("Ch1", InputsModel.getInstance().getTriggerSource());
    }

    @Test
    public void runWithoutFileWarns() throws Exception {
        click("Run MyTest");
        // No file is there, because @Before deleted it.
        TestDialogs.press("OK", "MyTest not found, please save a test.", 5000);
    }

    @Test
    public void overwriteNoKeepsFile() throws Exception {
        set("Unit Interval", "Ch3", "Gen1i", "", false);
        click("Save MyTest");
        onEdt(() -> { });
        byte[] saved = Files.readAllBytes(FILE.toPath());
        set("Unit Interval", "Ch2", "Gen1i", "", false);

        click("Save MyTest");
        // Answering No to the overwrite question leaves the first save untouched.
        TestDialogs.press("No", "A Mytest file already exists", 5000);
        // Waits for the cancelled save to finish before comparing bytes.
        onEdt(() -> { });
        assertArrayEquals(saved, Files.readAllBytes(FILE.toPath()));
    }

    @Test
    public void loadDefaultsRestoresTheDefaultSettings() throws Exception {
        set("Seconds", "Ch3", "Gen2i", "127.0.0.1", false);
        // The cast expects the active module to be SATAModule; loadDefaults gives Unit Interval,
        // Ch2, Gen1i and 0.0.0.0.
        onEdt(() -> ((SATAModule) SDAApp.getApplication().getActiveModule()).loadDefaults());
        assertEquals("Unit Interval", ModuleSettingsModel.getInstance().getTimeUnitInterval());
        assertEquals("Ch2", InputsModel.getInstance().getTriggerSource());
        assertEquals("Gen1i", SATAMeasParamsModel.getInstance().getUsageModel());
        assertEquals("0.0.0.0", AWGModel.getAWGModel().getIPAddress());
    }

    private static void set(String timeUnit, String trigger, String usage, String ip, boolean bitRate)
        throws Exception {
        onEdt(() -> {
            ModuleSettingsModel.getInstance().setTimeUnitInterval(timeUnit);
            InputsModel.getInstance().setTriggerSource(trigger);
            SATAMeasParamsModel.getInstance().setUsageModel(usage);
            AWGModel.getAWGModel().setIPAddress(ip);
            if (bitRate) {
                // bitRate decides whether Bit Rate is active, so the save and recall of active
                // algorithms can be checked.
                SdaMeasurement.getInstance().activateAlgorithm(SATAConstants.TEST_BIT_RATE);
            } else {
                SdaMeasurement.getInstance().deactivateAlgorithm(SATAConstants.TEST_BIT_RATE);
            }
        });
    }

    /** Clicks the Measurements menu item later on the event thread, so that a test can answer its dialogs. */
    private static void click(String item) throws Exception {
        // invokeLater returns at once, which leaves the test thread free to wait for any modal
        // dialog the click opens and press its button.
        SwingUtilities.invokeLater(() -> menuItem("Measurements", item).doClick());
    }

    private static void onEdt(Runnable r) throws Exception {
        // invokeAndWait blocks until r has run on the event thread; anything r throws comes back
        // wrapped in InvocationTargetException.
        SwingUtilities.invokeAndWait(r);
    }
}
