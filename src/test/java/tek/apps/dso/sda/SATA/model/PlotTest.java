/*
 * These tests check the plotSDA commands the module sends to MATLAB. Before the application
 * starts, start writes a plotSDA.m into a temporary folder. That function appends 0 or 1 to
 * plotLog for off and on, keeps the plot list, and stores each configured row's type and config in
 * numbered globals. Before each test the Eye group is selected, plot rows are reset and the
 * globals cleared. After each test, test point, usage model, analysis window and plot rows are set
 * back and the Select page shown. Tests set rows through the Plot Config combos, press Apply or
 * Show Plot, and read the globals through the MATLAB engine once queued MATLAB work has run.
 */
package tek.apps.dso.sda.SATA.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static tek.apps.dso.sda.SATA.TestUi.findOrFail;
import static tek.apps.dso.sda.SATA.TestUi.menuItem;
import static tek.apps.dso.sda.SATA.TestUi.onEdt;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tek.apps.dso.sda.SATA.TestDialogs;
import tek.apps.dso.sda.SATA.TestStart;
import tek.apps.dso.sda.SATA.TestUi;
import tek.apps.dso.sda.SATA.ui.meas.SelectAreaPanel;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.meas.CompositeAlgorithm;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;
import tek.apps.dso.sda.util.MatlabEventQueue;
import tekjava2matlab.TekJava2MATLAB;

/**
 * The plotSDA commands the module sends for the rows set on Plot Config, from its Apply and from
 * the results panels' Show Plot, seen by a plotSDA.m of the test that keeps its arguments in
 * global variables.
 */
public class PlotTest {
    /**
     * Space-separated names of the globals that plotSDA.m fills. The same string declares them
     * global and drives clearRecorded.
     */
    private static final String RECORDED = "plotLog plotList type1 config1 type2 config2 type3 config3 type4 config4";

    @ClassRule
    public static TemporaryFolder matlabDir = new TemporaryFolder();
    private static String matlabPath;

    @BeforeClass
    public static void start() throws Exception {
        // For rows 1 to 4 it builds clauses that sit inside the config branch. For example, row 2
        // gives ", if plot == 2, type2 = plotType, config2 = config, end".
        StringBuilder config = new StringBuilder();
        for (int row = 1; row <= 4; row++) {
            config.append(", if plot == ").append(row).append(", type").append(row).append(" = plotType, config")
                .append(row).append(" = config, end");
        }
        // plotLog: 0 for each 'off', 1 for each 'on'.
        matlabPath = TestUi.mFile(matlabDir.getRoot(), "plotSDA",
            "function err = plotSDA(command, plot, plotType, config)\nglobal " + RECORDED + "\nerr = 0\n"
            + "if command == 'off', plotLog = [plotLog 0], end\n"
            + "if command == 'on', plotLog = [plotLog 1], plotList = plot, end\n"
            + "if command == 'config'" + config + ", end\n");
        // The application starts after plotSDA.m exists and matlab.path points at its folder.
        TestStart.start();
    }

    @AfterClass
    public static void restorePath() {
        TestUi.restoreProperty("matlab.path", matlabPath);
    }

    /** Eye Height selected, no plot row set and nothing recorded. */
    @Before
    public void eyeHeight() throws Exception {
        onEdt(() -> {
            AbstractButton eye = (AbstractButton) findOrFail(SelectAreaPanel.getSelectAreaPanel(), "SATAEyeButton");
            if (!eye.isSelected()) {
                eye.doClick();
            }
            // Leaves no Plot Config row set.
            SATAPlotModel.getInstance().resetPlots();
            return null;
        });
        // Cleared so that calls made before this test, including the Eye click, are not counted.
        clearRecorded();
    }

    /** The settings and the plot rows of the start, for the tests that follow in this JVM. */
    @After
    public void restore() throws Exception {
        onEdt(() -> {
            ModuleSettingsModel.getInstance().setTestPoint("Transmitter");
            SATAMeasParamsModel.getInstance().setUsageModel("Gen1i");
            SATAMeasParamsModel.getInstance().setSataClockAnalysis("250 UI");
            SATAPlotModel.getInstance().resetPlots();
            // Shows the Select page again, since tests leave Plot Config or a Results page
            // showing.
            menuItem("Measurements", "Select").doClick();
            return null;
        });
    }

    @Test
    public void applySendsEachPlotRowWithTheMaskOfTestPointUsageModelAndAnalysisWindow() throws Exception {
        onEdt(() -> {
            ModuleSettingsModel.getInstance().setTestPoint("Receiver");
            SATAMeasParamsModel.getInstance().setUsageModel("Gen2m");
            SATAMeasParamsModel.getInstance().setSataClockAnalysis("5 UI");
            return null;
        });
        // Cleared after the settings change, so only what Apply sends is recorded.
        clearRecorded();
        // Plot Config rows count from 0 while MATLAB plot numbers count from 1. Rows 0, 2 and 3
        // therefore land in type1/config1, type3/config3 and type4/config4.
        plotRow(0);
        plotRow(2);
        plotRow(3);
        onEdt(() -> {
            ((AbstractButton) find("SATAConfigApplyButton")).doClick();
            return null;
        });
        // The mask type follows from the settings above: Receiver gives RX, Gen2m gives GEN2M, and
        // 5 UI gives the .5 suffix.
        String rest = "'maskDisplayState', 'On'; 'maskStandard', 'SATA'; 'maskType', 'RX GEN2M.5'; "
            + "'maskFilename', 'None'; 'BERdefender', 'None'}";
        assertEquals("Eye Diagram", recorded("type1"));
        assertEquals("{'bitType', 'Transition'; " + rest, recorded("config1"));
        // Row 1 was left unset, so no config call reached plot 2 and its global stays cleared.
        assertEquals("", recorded("config2"));
        assertEquals("Eye Diagram", recorded("type3"));
        assertEquals("{'bitType', 'All'; " + rest, recorded("config3"));
        // Row 4 has no bit type: an empty config.
        assertEquals("Eye Diagram", recorded("type4"));
        assertEquals("{}", recorded("config4"));
    }

    @Test
    public void showPlotTurnsThePlotsOffThenOnWithThePlotRows() throws Exception {
        plotRow(2);
        // An Eye Height run: Run goes as far as the licence check, and behind it the sequencing
        // state's processItem and postProcessItem run the measurement.
        onEdt(() -> { TestDialogs.findButton(SDAMasterPanel.getSDAMasterPanel(), "Run").doClick(); return null; });
        // Acknowledges the licence message. The loop then waits, with no deadline, for the
        // sequencer to return to Ready before the measurement runs.
        TestDialogs.press("OK", "is not enabled", 10000);
        while (!"Ready".equals(SDAApp.getApplication().getSdaSequencer().getActiveStateName())) {
            Thread.sleep(50);
        }
        ((SdaAlgorithm) SdaMeasurement.getInstance().getAlgorithmNamed("Eye Height")).execute();
        CompositeAlgorithm.getInstance().notifyExecuteCompletion();
        String[][] panels = {{"Summary", "SATAResSumShowPlotButton"}, {"Details", "SATAResultsDetShowPlotButton"},
            {"Worst Case Eye", "SATAEyeResShowPlotButton"}};
        for (String[] panel : panels) {
            clearRecorded();
            showPlot(panel[0], panel[1]);
            // For each results page, Show Plot turns the plots off and then on, giving [0 1]. The
            // plot list has Eye Width and Eye Diagram in the third pair, which is row 2 counted
            // from 0.
            assertArrayEquals(panel[0], new double[] {0, 1}, recordedLog(), 0.0);
            assertEquals(panel[0], "{'None','None';'None','None';'Eye Width','Eye Diagram';'None','None'}",
                recorded("plotList"));
        }
    }

    @Test
    public void showPlotWithNoPlotRowSaysSoAndOnlyTurnsThePlotsOff() throws Exception {
        showPlot("Summary", "SATAResSumShowPlotButton");
        // With no row set, only the off command is sent after the message.
        TestDialogs.press("OK", "No plots are selected.  Unable to display plots.", 5000);
        assertArrayEquals(new double[] {0}, recordedLog(), 0.0);
    }

    /** Measurements > Plot Config: the row (from 0) shows the Eye Width measurement in an Eye Diagram. */
    private static void plotRow(final int row) throws Exception {
        onEdt(() -> {
            // Opens Plot Config on each call. The combos are named by row, counted from 0.
            menuItem("Measurements", "Plot Config").doClick();
            ((JComboBox) find("SATAConfigPlotMeasCombo" + row)).setSelectedItem("Eye Width");
            ((JComboBox) find("SATAConfigPlotTypeCombo" + row)).setSelectedItem("Eye Diagram");
            return null;
        });
    }

    /** Results > item, then the panel's Show Plot button. */
    private static void showPlot(final String item, final String button) throws Exception {
        onEdt(() -> {
            menuItem("Results", item).doClick();
            ((AbstractButton) find(button)).doClick();
            return null;
        });
    }

    private static Component find(String name) {
        // Searches only inside the master panel's application-specific panel, and fails if the
        // name is absent.
        return findOrFail(SDAMasterPanel.getSDAMasterPanel().getApplicationSpecificJPanel(), name);
    }

    private static void clearRecorded() throws Exception {
        StringBuilder clear = new StringBuilder("global " + RECORDED);
        for (String name : RECORDED.split(" ")) {
            // plotLog is cleared to an empty numeric array, since numbers are appended to it. The
            // other globals become empty strings.
            clear.append("; ").append(name).append("plotLog".equals(name) ? " = []" : " = ''");
        }
        // Run through the MATLAB event queue and waited for, so it follows any MATLAB work the
        // module queued earlier.
        MatlabEventQueue.invokeAndWait(null, () -> TekJava2MATLAB.getInstance().engEvalString(clear.toString()));
    }

    /** The global variable name, once MATLAB has run what was queued before. */
    private static String recorded(final String name) throws Exception {
        // Declares the name global in the engine workspace after the queue drains, so that
        // engGetString reads the global's value.
        MatlabEventQueue.invokeAndWait(null, () -> TekJava2MATLAB.getInstance().engEvalString("global " + name));
        return TekJava2MATLAB.getInstance().engGetString(name);
    }

    private static double[] recordedLog() throws Exception {
        // Called only to wait for queued MATLAB work and declare plotLog global. Its string result
        // is discarded.
        recorded("plotLog");
        return TekJava2MATLAB.getInstance().engGet1DDoubleArray("plotLog");
    }
}
