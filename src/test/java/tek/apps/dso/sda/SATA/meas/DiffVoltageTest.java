/*
 * Drives Differential Voltage Amplitude through the sequencing state's private steps, called by
 * reflection, one pattern item at a time. It reads empty waveform files named by a prefix. A
 * MATLAB m-file stands in for the measurement: its global state keeps option, test point, usage
 * model and mode across calls, and it returns fixed per-pattern rows only for Transmitter and
 * Gen1i. Tests then read Results > Summary and Details through the menu and check cells against
 * those rows and the limits. One class-wide setup selects only this measurement, sets File source,
 * and swaps matlab.path, which the teardown restores.
 */
package tek.apps.dso.sda.SATA.meas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tek.apps.dso.sda.SATA.TestUi.cell;
import static tek.apps.dso.sda.SATA.TestUi.find;
import static tek.apps.dso.sda.SATA.TestUi.matlabRow;
import static tek.apps.dso.sda.SATA.TestUi.menuItem;
import static tek.apps.dso.sda.SATA.TestUi.onEdt;
import static tek.apps.dso.sda.SATA.TestUi.restoreProperty;
import static tek.apps.dso.sda.SATA.TestUi.write;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JToggleButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tek.apps.dso.sda.SATA.TestDialogs;
import tek.apps.dso.sda.SATA.TestStart;
import tek.apps.dso.sda.SATA.control.SataSequencingState;
import tek.apps.dso.sda.SATA.interfaces.SATAConstants;
import tek.apps.dso.sda.SATA.model.InputsModel;
import tek.apps.dso.sda.SATA.model.ModuleSettingsModel;
import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.SATA.ui.meas.SelectAreaPanel;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.meas.CompositeAlgorithm;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.model.ResultsFormatModel;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;
import tek.apps.dso.sda.util.MatlabEventQueue;

import tekjava2matlab.TekJava2MATLAB;

/**
 * Differential Voltage Amplitude begun behind the licence check: the sequencing state runs the
 * patterns from waveform files, Results > Summary and Details show them against the Tx Gen1i
 * limits (VTest above 0.4 V, pu and pl below 0.6 V).
 */
public class DiffVoltageTest {
    /**
     * Rows the m-file returns per pattern; the tests check table cells against entries at fixed
     * indices, such as MFTP[8] for "MFTP,pu" and LBP[3] for "VTest".
     */
    private static final double[] HFTP = {0.45, -0.44, 0.89};
    private static final double[] MFTP = {0.46, -0.45, 0.91, 0.02, 0.5, -0.5, 0.52, -0.51, 0.55, 0.65};
    private static final double[] LBP = {0.43, -0.42, 0.85, 0.42};
    /** F (index 5) is the option number the m-file was given. */
    private static final double[] LFTP =
        {0.41, -0.4, 0.42, -0.41, 0.43, 0, 0.38, 0.39, 0.5, -0.5, 0.53, -0.52, 0.58, 0.59};

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    private static String matlabPath;
    private static File matlabDir;

    @BeforeClass
    public static void start() throws Exception {
        // Results per pattern, given only after the test point and usage model reached MATLAB.
        matlabDir = tmp.newFolder("matlab");
        // The globals persist between calls, so each 'set…' command stores its value and
        // 'getResults' gives a row only when the stored point, usage model and mode match;
        // otherwise currentResults stays [].
        write(new File(matlabDir, "measDiffVoltageAmpSATA.m"), "function [err, currentResults] = "
            + "measDiffVoltageAmpSATA(command, value)\nglobal MODE OPTION POINT USAGE\n"
            + "err = 0\ncurrentResults = []\nif command == 'setOption', OPTION = value, end\n"
            + "if command == 'setTestPoint', POINT = value, end\n"
            + "if command == 'setUsageModel', USAGE = value, end\nif command == 'setMode', MODE = value, end\n"
            + "if command == 'getResults'\nif POINT == 'Transmitter'\nif USAGE == 'Gen1i'\n"
            + "if MODE == 'HFTP', currentResults = " + matlabRow(HFTP) + ", end\n"
            + "if MODE == 'MFTP', currentResults = " + matlabRow(MFTP) + ", end\n"
            + "if MODE == 'LBP', currentResults = " + matlabRow(LBP) + ", end\n"
            + "if MODE == 'LFTP', currentResults = " + matlabRow(LFTP).replace(" 0.0 ", " OPTION ") + ", end\n"
            + "end\nend\nend\n");
        // setProperty returns the previous value, which is kept for the @AfterClass restore; it is
        // set before TestStart.start.
        matlabPath = System.setProperty("matlab.path", matlabDir.getPath());
        TestStart.start();
        onEdt(() -> {
            // A button is clicked when its selected state differs from whether it is the Diff OP
            // Voltage button, which leaves that button as the only one on.
            for (JToggleButton b : toggles(SelectAreaPanel.getSelectAreaPanel())) {
                if (b.isSelected() != "SATADiffOPVoltageButton".equals(b.getName())) {
                    b.doClick();
                }
            }
            return null;
        });
        ModuleSettingsModel.getInstance().setTestPoint("Transmitter");
        SATAMeasParamsModel.getInstance().setUsageModel("Gen1i");
        InputsModel.getInstance().setSourceType("File");
    }

    @AfterClass
    public static void restore() throws Exception {
        // The Diff OP Voltage button is clicked once more to clear it, and matlab.path is returned
        // to its earlier value.
        InputsModel.getInstance().setSourceType("Live");
        onEdt(() -> {
            ((JToggleButton) find(SelectAreaPanel.getSelectAreaPanel(), "SATADiffOPVoltageButton")).doClick();
            return null;
        });
        restoreProperty("matlab.path", matlabPath);
    }

    @Test
    public void option1FromSingleEndedWfmFiles() throws Exception {
        String prefix = files("se", "Wfm", "HFTP", "MFTP", "LBP", "LFTP");
        inputs("Single Ended", "Option1", "Wfm", prefix);
        // Option1 runs 4 items, and afterwards the D+ and D− file names point at the last pattern,
        // LFTP.
        runPatterns(4);
        assertEquals(prefix + "_LFTP_DPlus.Wfm", InputsModel.getInstance().getDPlusFileName());
        assertEquals(prefix + "_LFTP_DMinus.Wfm", InputsModel.getInstance().getDMinusFileName());

        JTable sum = table("Summary", "SATADiffResSumTable");
        // Row 3 is not checked here; VTest comes from LBP[3] in Option1 but from LFTP[7] in
        // Option2.
        assertRow(sum, 0, "VTest", LBP[3], "400.000 m", "", "PASS");
        assertRow(sum, 1, "MFTP,pu", MFTP[8], "", "600.000 m", "PASS");
        assertRow(sum, 2, "MFTP,pl", MFTP[9], "", "600.000 m", "FAIL");
        assertRow(sum, 4, "LFTP,pl", LFTP[13], "", "600.000 m", "PASS");

        JTable det = table("Details", "SATADiffResDetTable");
        choose("Minimum Voltage");
        String[] names = SATAConstants.DIFF_MIN_VOLTAGE_OPTION1_STATS_NAME;
        for (int r = 0; r < names.length; r++) {
            // Rows 0–2 come from HFTP, rows 3–6 from MFTP[0..3] and rows from 7 on from LBP[r−7];
            // for example, r = 8 gives LBP[1].
            double v = r < 3 ? HFTP[r] : r < 7 ? MFTP[r - 3] : LBP[r - 7];
            assertEquals(names[r], cell(det, r, 0));
            assertEquals(names[r], text(v), cell(det, r, 1));
        }
        assertEquals("PASS", cell(det, 10, 4));
        assertEquals("", cell(det, 11, 0));
        choose("Maximum Voltage");
        // Under Maximum Voltage, row 5 holds MFTP[9] and fails, as its "MFTP,pl" Summary row does.
        assertEquals(text(MFTP[9]), cell(det, 5, 1));
        assertEquals("FAIL", cell(det, 5, 4));
        assertEquals(text(LFTP[13]), cell(det, 11, 1));
        assertEquals("PASS", cell(det, 11, 4));
    }

    @Test
    public void option2FromDifferentialCsvFilesAndReset() throws Exception {
        String prefix = files("diff", "CSV", "HFTP", "MFTP", "LFTP");
        inputs("Differential", "Option2", "CSV", prefix);
        runPatterns(3);
        assertEquals(prefix + "_LFTP_Diff.CSV", InputsModel.getInstance().getDifferentialFileName());

        JTable sum = table("Summary", "SATADiffResSumTable");
        assertRow(sum, 0, "VTest", LFTP[7], "400.000 m", "", "FAIL");
        assertRow(sum, 3, "LFTP,pu", LFTP[12], "", "600.000 m", "PASS");

        JTable det = table("Details", "SATADiffResDetTable");
        choose("Minimum Voltage");
        String[] names = SATAConstants.DIFF_MIN_VOLTAGE_OPTION2_STATS_NAME;
        for (int r = 7; r < names.length; r++) {
            assertEquals(names[r], cell(det, r, 0));
            // Row r holds LFTP[r−7], except row 12, which is entry 5, the OPTION slot, and so
            // shows 2 for Option2.
            assertEquals(names[r], text(r == 12 ? 2 : LFTP[r - 7]), cell(det, r, 1));
        }
        assertEquals("FAIL", cell(det, 14, 4));

        // Reset empties the value cells of both tables but keeps the statistic names in column 0.
        CompositeAlgorithm.getInstance().reset();
        assertEquals("", cell(sum, 0, 2));
        assertEquals("", cell(det, 14, 1));
        assertEquals(names[14], cell(det, 14, 0));
    }

    @Test
    public void aMissingFileAsksToSkipThePattern() throws Exception {
        // MFTP files are left out, so preProcessItem raises the missing-file dialog; runPatterns
        // runs on its own thread while this thread presses OK to skip.
        String prefix = files("part", "CSV", "HFTP", "LFTP");
        inputs("Differential", "Option2", "CSV", prefix);
        Thread run = new Thread(() -> runPatterns(3));
        run.start();
        String text = TestDialogs.press("OK", "Files for MFTP pattern", 20000);
        run.join(20000);
        assertTrue(text, text.contains("Press Ok to skip") && text.contains("Press Cancel to stop"));

        JTable sum = table("Summary", "SATADiffResSumTable");
        // The skipped MFTP row stays empty, while the LFTP row after it still gets its value.
        assertEquals("", cell(sum, 1, 2));
        assertEquals(text(LFTP[12]), cell(sum, 3, 2));
    }

    @Test
    public void minusOneTellsTheMeasurementFailedAndRestoresTheGate() throws Exception {
        File failing = tmp.newFolder("failing");
        // An m-file that reports err = −1 with no results, in a folder of its own.
        write(new File(failing, "measDiffVoltageAmpSATA.m"),
            "function [err, currentResults] = measDiffVoltageAmpSATA(command)\nerr = -1\ncurrentResults = []\n");
        // A gate whose custom state is kept, and On before the run.
        write(new File(failing, "gate.m"), "function [err, state] = gate(command, name, value)\n"
            + "global CUSTOMSTATE\nerr = 0\nstate = CUSTOMSTATE\nif command == 'setPara', CUSTOMSTATE = value, end\n");
        // The engine global starts as 'On'; gate.m returns the stored state and stores the value
        // of 'setPara', and after the failed run the global must read 'On' again.
        TekJava2MATLAB.getInstance().engEvalString("global CUSTOMSTATE; CUSTOMSTATE = 'On'");
        System.setProperty("matlab.path", failing.getPath());
        try {
            // What the sequencing state's processItem runs for this measurement.
            Thread run = new Thread(((SdaAlgorithm) SdaMeasurement.getInstance()
                .getAlgorithmNamed("Differential Voltage Amplitude"))::execute);
            run.start();
            String text = TestDialogs.press("OK", "Press Ok to continue", 20000);
            run.join(20000);
            assertTrue(text, text.startsWith("Measurement failed to complete successfully."));
            TekJava2MATLAB.getInstance().engEvalString("global CUSTOMSTATE; state = CUSTOMSTATE");
            assertEquals("On", TekJava2MATLAB.getInstance().engGetString("state"));
        } finally {
            // The main m-file folder is restored even when an assertion fails.
            System.setProperty("matlab.path", matlabDir.getPath());
        }
    }

    /** The probe type, option, file type and prefix, set on the event thread as the panels set them. */
    private static void inputs(String probe, String option, String type, String prefix) throws Exception {
        onEdt(() -> {
            ModuleSettingsModel.getInstance().setProbeType(probe);
            SATAMeasParamsModel.getInstance().setSataDiffOPVoltOptionType(option);
            SATAMeasParamsModel.getInstance().setDiffVoltFileType(type);
            InputsModel.getInstance().setDiffVoltFilePrefix(prefix);
            return null;
        });
    }

    /**
     * What processSequenceItems does for this measurement after the licence check: initializeDiffOP
     * on the MATLAB queue, then items 1..n (4 for Option1, 3 for Option2), a skipped one dropped.
     */
    private static void runPatterns(int n) {
        SataSequencingState state =
            (SataSequencingState) SDAApp.getApplication().getSdaSequencer().getSdaSequencingState();
        try {
            // initializeDiffOP runs through the MATLAB queue and is awaited, before any item.
            MatlabEventQueue.invokeAndWait(state, () -> call(state, "initializeDiffOP", String.class,
                "measDiffVoltageAmpSATA"));
            // preProcessItem sets the private skipRequested flag when a pattern is skipped; the
            // loop clears it and goes on to the next item without process or post-process.
            Field skip = SataSequencingState.class.getDeclaredField("skipRequested");
            skip.setAccessible(true);
            for (int i = 1; i <= n; i++) {
                // initializeForSequencing runs between items but not before the first.
                if (i > 1) {
                    state.initializeForSequencing();
                }
                call(state, "preProcessItem", Object.class, i);
                assertFalse(state.isStopRequested());
                if (skip.getBoolean(state)) {
                    skip.setBoolean(state, false);
                    continue;
                }
                call(state, "processItem", Object.class, i);
                state.postProcessItem(i);
            }
        } catch (Exception e) {
            // Checked exceptions are wrapped; an AssertionError is not an Exception, so it passes
            // through as it is.
            throw new RuntimeException(e);
        }
    }

    private static void call(Object target, String name, Class<?> type, Object arg) {
        try {
            // Lookup uses the exact declared parameter type, Object for the item steps and String
            // for initializeDiffOP; an int argument is boxed to Integer.
            Method m = SataSequencingState.class.getDeclaredMethod(name, type);
            m.setAccessible(true);
            m.invoke(target, arg);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Empty files <prefix>_<pattern>_<Diff|DPlus|DMinus>.<type> in a new folder; returns the prefix. */
    private static String files(String folder, String type, String... patterns) throws Exception {
        // files("se", "Wfm", "HFTP") gives se/dut_HFTP_Diff.Wfm, se/dut_HFTP_DPlus.Wfm and
        // se/dut_HFTP_DMinus.Wfm, all empty, and returns ".../se/dut".
        String prefix = new File(tmp.newFolder(folder), "dut").getPath();
        for (String p : patterns) {
            for (String part : new String[] {"Diff", "DPlus", "DMinus"}) {
                write(new File(prefix + "_" + p + "_" + part + "." + type), "");
            }
        }
        return prefix;
    }

    private static void assertRow(JTable t, int r, String stat, double value, String lower, String upper,
        String status) throws Exception {
        // Columns are 1 statistic, 2 value, 3 lower, 4 upper and 5 status; a null limit cell
        // counts as "".
        assertEquals(stat, cell(t, r, 1));
        assertEquals(stat, text(value), cell(t, r, 2));
        assertEquals(stat, lower, nonNull(cell(t, r, 3)));
        assertEquals(stat, upper, nonNull(cell(t, r, 4)));
        assertEquals(stat, status, cell(t, r, 5));
    }

    private static String nonNull(Object o) {
        return null == o ? "" : o.toString();
    }

    private static String text(double v) {
        // With an empty unit the text has no unit symbol, for example "400.000 m" for 0.4.
        return ResultsFormatModel.getInstance().getCellStrForDouble(v, "");
    }

    /** Results > item, then the named table of the panel it shows. */
    private static JTable table(final String item, final String name) throws Exception {
        return onEdt(() -> {
            // The menu click and the table lookup share one event-thread task.
            menuItem("Results", item).doClick();
            return (JTable) find(SDAMasterPanel.getSDAMasterPanel().getApplicationSpecificJPanel(), name);
        });
    }

    private static void choose(final String measurement) throws Exception {
        onEdt(() -> {
            ((JComboBox) find(SDAMasterPanel.getSDAMasterPanel().getApplicationSpecificJPanel(),
                "SATADiffResDetMeasCombo")).setSelectedItem(measurement);
            return null;
        });
    }

    /**
     * Unlike a name-filtered search, this collects every JToggleButton, without descending into a
     * matched one.
     */
    private static List<JToggleButton> toggles(Container root) {
        List<JToggleButton> all = new ArrayList<JToggleButton>();
        for (Component c : root.getComponents()) {
            if (c instanceof JToggleButton) {
                all.add((JToggleButton) c);
            } else if (c instanceof Container) {
                all.addAll(toggles((Container) c));
            }
        }
        return all;
    }
}
