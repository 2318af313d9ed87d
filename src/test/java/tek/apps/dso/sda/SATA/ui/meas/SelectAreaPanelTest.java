/*
 * Writes measTIE.m into a temporary folder and points matlab.path at it before the program starts.
 * Before each test it opens Measurements > Select with Transmitter mode and a differential probe,
 * and clears every toggle. Tests click toggles and choose combo items by component name on the
 * event thread. They then check which algorithms SdaMeasurement reports active, the group in
 * ModuleSettingsModel, the gating scan flag and whether the worst case eye controls are enabled.
 * Dialog tests click a button later on the event thread, fill the dialog's text and press OK, then
 * poll the model until the value arrives.
 */
package tek.apps.dso.sda.SATA.ui.meas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tek.apps.dso.sda.SATA.TestUi.findOrFail;
import static tek.apps.dso.sda.SATA.TestUi.menuItem;
import static tek.apps.dso.sda.SATA.TestUi.onEdt;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tek.apps.dso.sda.SATA.TestDialogs;
import tek.apps.dso.sda.SATA.TestStart;
import tek.apps.dso.sda.SATA.TestUi;
import tek.apps.dso.sda.SATA.model.InputsModel;
import tek.apps.dso.sda.SATA.model.ModuleSettingsModel;
import tek.apps.dso.sda.SATA.model.SATAGatingParametersModel;
import tek.apps.dso.sda.SATA.ui.results.ResultsSummaryPanel;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.ui.util.TekInputDialog;
import tek.util.swing.KeyboardPopup;
import tekjava2matlab.TekJava2MATLAB;

/**
 * Measurements > Select of the started program: the measurement toggles and their rules, the test
 * point and probe type, and the device identity.
 */
public class SelectAreaPanelTest {
    /** Every measurement toggle; if the panel was built part way, @Before fails on a missing one. */
    private static final String[] BUTTONS = {"Eye", "RiseAndFallTime", "BitRate", "UnitInterval",
        "DifferentialSkew", "CMVoltage", "DiffOPVoltage", "NPeriod", "COMINIT", "COMWAKE", "COMRESET"};
    /**
     * The algorithms the Eye toggle switches together.
     */
    private static final String[] EYE = {"Eye Height", "Eye Height Non-Transition Bits",
        "Eye Height Transition Bits", "Eye Width", "TIE Jitter"};
    /**
     * The algorithms the NPeriod toggle switches together.
     */
    private static final String[] N_PERIOD = {"Jitter @ 5 UI BER", "Total Jitter @ 5 UI BER",
        "Deterministic Jitter @ 5 UI BER", "Jitter @ 250 UI BER", "Total Jitter @ 250 UI BER",
        "Deterministic Jitter @ 250 UI BER"};

    @ClassRule
    public static TemporaryFolder matlabDir = new TemporaryFolder();
    private static String matlabPath;

    @BeforeClass
    public static void start() throws Exception {
        // measTIE answers a setNPeriodCycle call with the cycle value it was sent, else -1.
        matlabPath = TestUi.mFile(matlabDir.getRoot(), "measTIE", "function err = measTIE(command, value)\n"
            + "err = -1;\nif command == 'setNPeriodCycle'\nerr = value;\nend\n");
        // The start runs only after matlab.path points at the folder holding measTIE.m.
        TestStart.start();
    }

    @AfterClass
    public static void restorePath() {
        TestUi.restoreProperty("matlab.path", matlabPath);
    }

    /** Opens Measurements > Select, chooses Transmitter and Differential and clears every toggle. */
    @Before
    public void openSelect() throws Exception {
        onEdt(() -> { menuItem("Measurements", "Select").doClick(); return null; });
        // Mode and probe type are set first, because they decide which toggles are shown.
        choose("Mode", "Transmitter");
        choose("ProbeType", "Differential");
        for (String b : BUTTONS) {
            // Only selected toggles are clicked, so each one ends cleared rather than flipped.
            if (button(b).isSelected()) {
                click(b);
            }
        }
    }

    @Test
    public void eyeRunsTheEyeAlgorithmsGatingAndWorstCaseEye() throws Exception {
        click("Eye");
        // One Eye click turns on its five algorithms, sets group_timing, enables the gating scan
        // and enables the worst case eye controls; a second click undoes all of it.
        assertActive(true, EYE);
        assertEquals("group_timing", ModuleSettingsModel.getInstance().getMeasGroup());
        assertTrue(SATAGatingParametersModel.getInstance().isScanEnabled());
        assertWorstCaseEye(true);

        click("Eye");
        assertActive(false, EYE);
        assertEquals("group_none", ModuleSettingsModel.getInstance().getMeasGroup());
        assertFalse(SATAGatingParametersModel.getInstance().isScanEnabled());
        assertWorstCaseEye(false);
    }

    @Test
    public void riseAndFallTimeAndSelectAll() throws Exception {
        click("RiseAndFallTime");
        assertActive(true, "Rise Time", "Fall Time");
        assertFalse(SATAGatingParametersModel.getInstance().isScanEnabled());

        // With a differential probe Select All leaves Differential Skew out.
        onEdt(() -> { ((AbstractButton) find("SATASelectAllButton")).doClick(); return null; });
        // Eye Height stands for the Eye group here.
        assertActive(true, "Eye Height", "Bit Rate", "Unit Interval", "Rise Time", "Fall Time");
        assertActive(false, "Differential Skew");
        assertTrue(button("Eye").isSelected() && button("BitRate").isSelected() && button("UnitInterval").isSelected());
        assertFalse(button("DifferentialSkew").isSelected());
        assertTrue(SATAGatingParametersModel.getInstance().isScanEnabled());
    }

    @Test
    public void oneGroupAtATimeAndNPeriodResetsMatlab() throws Exception {
        click("Eye");
        click("NPeriod");
        // Choosing NPeriod clears Eye, because only one group is on at a time.
        assertFalse(button("Eye").isSelected());
        assertActive(false, EYE);
        assertActive(true, N_PERIOD);
        assertEquals("group_jitter", ModuleSettingsModel.getInstance().getMeasGroup());

        // err is set to 5 first. If the click sends setNPeriodCycle with 0, measTIE returns that
        // 0, so the check below reads 0.
        TekJava2MATLAB.getInstance().engEvalString("err = 5;");
        click("NPeriod");
        assertActive(false, N_PERIOD);
        assertEquals(0.0, TekJava2MATLAB.getInstance().engGetScalarDouble("err"), 0.0);
    }

    @Test
    public void acCmAndDifferentialVoltageExclude() throws Exception {
        // Single Ended, because the AC CM toggle is shown only with that probe.
        choose("ProbeType", "Single Ended");
        click("DiffOPVoltage");
        click("CMVoltage");
        // The second choice clears the first; AC CM falls in group_amp.
        assertFalse(button("DiffOPVoltage").isSelected());
        assertActive(false, "Differential Voltage Amplitude");
        assertActive(true, "AC CM Voltage");
        assertEquals("group_amp", ModuleSettingsModel.getInstance().getMeasGroup());
    }

    @Test
    public void oobOneAtATimeOnlyForTransmitter() throws Exception {
        click("COMINIT");
        click("COMWAKE");
        // The OOB toggles exclude each other: COMWAKE clears COMINIT.
        assertFalse(button("COMINIT").isSelected());
        assertActive(false, "COMINIT Test");
        assertActive(true, "COMWAKE Test");
        assertEquals("group_oob", ModuleSettingsModel.getInstance().getMeasGroup());

        // Receiver hides the OOB panel, clears the chosen OOB test and leaves no group.
        choose("Mode", "Receiver");
        assertEquals("Receiver", ModuleSettingsModel.getInstance().getTestPoint());
        assertFalse(onEdt(() -> find("SATAOOBPanel").isVisible()));
        assertFalse(button("COMWAKE").isSelected());
        assertActive(false, "COMWAKE Test");
        assertEquals("group_none", ModuleSettingsModel.getInstance().getMeasGroup());
    }

    @Test
    public void differentialProbeClearsSkewWhileNotListening() throws Exception {
        choose("ProbeType", "Single Ended");
        // Even with the listener off, switching to Differential must still clear the skew toggle
        // and its algorithm.
        onEdt(() -> { SelectAreaPanel.getSelectAreaPanel().setListenerActive(false); return null; });
        try {
            click("DifferentialSkew");
            choose("ProbeType", "Differential");
            assertFalse(button("DifferentialSkew").isSelected());
            assertActive(false, "Differential Skew");
        } finally {
            // Switched back on even after a failure, since later tests rely on the listener.
            onEdt(() -> { SelectAreaPanel.getSelectAreaPanel().setListenerActive(true); return null; });
        }
    }

    @Test
    public void probeTypeSetsModelsSourceTabAndSingleEndedMeasurements() throws Exception {
        choose("ProbeType", "Single Ended");
        assertEquals("Single Ended", ModuleSettingsModel.getInstance().getProbeType());
        // One probe type choice updates both ModuleSettingsModel and InputsModel.
        assertTrue(InputsModel.getInstance().isSingleEnded());
        assertTrue(onEdt(() -> sourceTabShowsDPlus()));
        assertTrue(onEdt(() -> button("DifferentialSkew").isVisible() && button("CMVoltage").isVisible()));
        // Skew can be clicked only while it is shown, which needs the single ended probe.
        click("DifferentialSkew");
        assertActive(true, "Differential Skew");

        choose("ProbeType", "Differential");
        assertEquals("Differential", ModuleSettingsModel.getInstance().getProbeType());
        assertFalse(InputsModel.getInstance().isSingleEnded());
        assertFalse(onEdt(() -> sourceTabShowsDPlus()));
        assertFalse(onEdt(() -> button("DifferentialSkew").isVisible() || button("CMVoltage").isVisible()));
        // Switching to Differential hides the skew and CM toggles and clears skew's selection and
        // its algorithm.
        assertFalse(button("DifferentialSkew").isSelected());
        assertActive(false, "Differential Skew");
    }

    @Test
    public void deviceIdTypedOrFromKeyboard() throws Exception {
        // typeId fires focusLost, and that is when the field writes to the model.
        typeId("DUT_7");
        assertEquals("DUT_7", ModuleSettingsModel.getInstance().getDeviceId());
        // An empty ID is accepted as well.
        typeId("");
        assertEquals("", ModuleSettingsModel.getInstance().getDeviceId());

        // invokeLater, because the keyboard dialog is modal and would hold up the click until OK;
        // the test thread goes on to fill it.
        SwingUtilities.invokeLater(() -> ((AbstractButton) find("DeviceIDKeyboardButton")).doClick());
        // The text goes in before OK, and press finds the dialog by that text.
        setDialogText(KeyboardPopup.class, "KB_1");
        TestDialogs.press("OK", "KB_1", 5000);
        // The model updates only after the dialog closes, so it is polled.
        waitFor(() -> "KB_1".equals(ModuleSettingsModel.getInstance().getDeviceId()));
        assertEquals("KB_1", onEdt(() -> ((JTextField) find("DeviceIDField")).getText()));
    }

    @Test
    public void editDescription() throws Exception {
        SwingUtilities.invokeLater(() -> ((AbstractButton) find("DeviceDescButton")).doClick());
        // A description with a line break, which must reach the model unchanged.
        setDialogText(TekInputDialog.class, "Lot 5\nboard B");
        TestDialogs.press("OK", "Enter the Device Description:", 5000);
        waitFor(() -> "Lot 5\nboard B".equals(ModuleSettingsModel.getInstance().getDeviceDescription()));
    }

    private static void assertActive(boolean active, String... names) {
        for (String name : names) {
            // The algorithm name is the assertion message, so a failure says which one.
            assertEquals(name, active, SdaMeasurement.getInstance().isActiveAlgorithm(name));
        }
    }

    /** Results > Worst Case Eye and the Summary panel's Worst Case Eye and Show Plot buttons. */
    private static void assertWorstCaseEye(boolean enabled) throws Exception {
        onEdt(() -> {
            assertEquals(enabled, menuItem("Results", "Worst Case Eye").isEnabled());
            ResultsSummaryPanel summary = ResultsSummaryPanel.getResultsSummaryPanel();
            assertEquals(enabled, findOrFail(summary, "SATAResSumEyeButton").isEnabled());
            assertEquals(enabled, findOrFail(summary, "SATAResSumShowPlotButton").isEnabled());
            return null;
        });
    }

    /** Whether the Configure panel's source tab shows the D+/D- inputs rather than the differential one. */
    private static boolean sourceTabShowsDPlus() {
        // Checks the visibility of the panels holding each combo, not of the combos themselves.
        return findOrFail(ConfigBasePanel.getConfigBasePanel(), "SATAConfigDPlusCombo").getParent().isVisible()
            && !findOrFail(ConfigBasePanel.getConfigBasePanel(), "SATAConfigDiffChannelCombo").getParent().isVisible();
    }

    /** Types the text into the ID field and leaves it. */
    private static void typeId(final String text) throws Exception {
        onEdt(() -> {
            JTextField field = (JTextField) find("DeviceIDField");
            field.setText(text);
            // Calls each focus listener directly with a FOCUS_LOST event, so the field commits its
            // text without a real focus change.
            for (FocusListener l : field.getFocusListeners()) {
                l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
            }
            return null;
        });
    }

    /** Waits for a showing dialog of the type and types the text into its text component. */
    private static void setDialogText(final Class<?> type, final String text) throws Exception {
        // Each poll runs on the event thread and walks all windows for a showing one of the given
        // type; it returns false until one appears.
        waitFor(() -> onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    ((JTextComponent) findOrFail(w, JTextComponent.class)).setText(text);
                    return true;
                }
            }
            return false;
        }));
    }

    private static void choose(String combo, String item) throws Exception {
        // Combo names are built as SATA + name + ComboBox, for example SATAModeComboBox.
        onEdt(() -> { ((JComboBox) find("SATA" + combo + "ComboBox")).setSelectedItem(item); return null; });
    }

    private static void click(String b) throws Exception {
        onEdt(() -> { button(b).doClick(); return null; });
    }

    private static AbstractButton button(String b) {
        // Button names are built as SATA + name + Button, for example SATAEyeButton.
        return (AbstractButton) find("SATA" + b + "Button");
    }

    private static Component find(String name) {
        return findOrFail(SelectAreaPanel.getSelectAreaPanel(), name);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Checks every 50 ms and fails with "timed out" once 5 s pass without the condition
        // holding.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
