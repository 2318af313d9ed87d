/*
 * Runs each measurement family through the sequencing state's pre-process, process and
 * post-process steps and checks the Results panels that follow. Each test selects measurements on
 * the Select panel by clicking buttons on the event thread. It writes m-files into a per-test
 * temporary folder and points matlab.path at that folder. It then runs the steps on a shared
 * single-thread executor, so the test thread is free to answer the dialogs those steps raise.
 * Expected cells come from the limits in force for Tx and the usage model: value() picks a passing
 * or failing input, and assertSummary/assertDetails rebuild the cell text with ResultsFormatModel.
 * A @Before and @After pair resets the models, clears any leftover stop request and reselects only
 * Eye, so each test starts from the same settings.
 */
package tek.apps.dso.sda.SATA.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.sda.SATA.TestDialogs;
import tek.apps.dso.sda.SATA.TestStart;
import tek.apps.dso.sda.SATA.model.AWGModel;
import tek.apps.dso.sda.SATA.model.InputsModel;
import tek.apps.dso.sda.SATA.model.LimitsData;
import tek.apps.dso.sda.SATA.model.MeasurementsLimits;
import tek.apps.dso.sda.SATA.model.ModuleSettingsModel;
import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.SATA.ui.meas.SelectAreaPanel;
import tek.apps.dso.sda.SATA.ui.results.EyeResultsPanel;
import tek.apps.dso.sda.SATA.ui.results.ResultsDetailPanel;
import tek.apps.dso.sda.SATA.ui.results.ResultsSummaryPanel;
import tek.apps.dso.sda.SATA.util.AWGGPIBController;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.interfaces.ResultsInterface;
import tek.apps.dso.sda.meas.CompositeAlgorithm;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.model.ResultsFormatModel;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;
import tek.apps.dso.sda.util.Notifier;

/**
 * Each measurement family runs through the sequencing state's steps, as processSequenceItems calls
 * them after its licence check, from a selection on the Select panel with input from the test's own
 * m-files, to the rows of Results > Summary and Details with the limits in force (Tx, the usage
 * model) and PASS or FAIL.
 */
public class SataSequencingStateTest {
    /**
     * Shared by every test and never shut down; tasks run one at a time in submission order, off
     * the event thread.
     */
    private static final ExecutorService SEQUENCER = Executors.newSingleThreadExecutor();

    /**
     * A new folder for each test; every mFile call also points matlab.path at it.
     */
    @Rule
    public TemporaryFolder mFiles = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        TestStart.start();
    }

    /** The settings of the start, and no stop request left by an earlier test. */
    @Before
    public void settings() throws Exception {
        SATAMeasParamsModel params = SATAMeasParamsModel.getInstance();
        ModuleSettingsModel.getInstance().setProbeType("Single Ended");
        ModuleSettingsModel.getInstance().setTestPoint("Transmitter");
        SDAApp.getApplication().getSdaSequencer().setSequencingMode("Single");
        InputsModel.getInstance().setSourceType("Live");
        params.setSataTestMethod("AWG");
        params.setOverridePref(false);
        params.setPromptPref(true);
        params.setUsageModel("Gen1i");
        params.setSATABitType("All");
        params.setBackFilterPref(true);
        params.setTransientResponsePref(true);
        // A stop left by an earlier test would make runItem's assertFalse fail, so it is cleared
        // through a Run that ends at the licence check.
        if (state().isStopRequested()) {
            newRunClearsTheStop();
        }
    }

    /** Back to the settings and the selection of the start, for the tests that follow. */
    @After
    public void restore() throws Exception {
        // Reapplies the start settings and leaves only the Eye button selected.
        settings();
        select("SATAEyeButton");
    }

    @Test
    public void timingMeasurementsLiveWithAManualAwgGetTheGen1HorizontalSetupForGen1m() throws Exception {
        // The usage model changes to Gen1m after the selection, so value() and the limits below
        // use the Gen1m limits.
        select("SATAUnitIntervalButton", "SATABitRateButton", "SATADifferentialSkewButton");
        SATAMeasParamsModel.getInstance().setUsageModel("Gen1m");
        // Sets the reply the GPIB device gives for the immediate measurement value; later the test
        // expects the D+ offset to equal this 0.4.
        ScopeProxyRegistry.getRegistry().getGpibDevice().send("MEASUREMENT:IMMED:VALUE 0.4");
        // Unit Interval and Bit Rate get passing values, and Differential Skew gets a failing one.
        double ui = value("Unit Interval", true);
        double bitRate = value("Bit Rate", true);
        double skew = value("Differential Skew", false);
        writeStats("measUnitInterval", ui);
        writeStats("measBitRate", bitRate);
        writeStats("measDiffSkew", skew);

        // runItem returns at once; the dialogs are answered in order on this thread, each press
        // waiting up to the given milliseconds and returning the dialog's text.
        Future<?> run = runItem();
        assertTrue(TestDialogs.press("OK", "Load the file:", 20000).contains("hc-test.seq"));
        TestDialogs.press("OK", "bursts", 20000);
        TestDialogs.press("OK", "SYNC field", 20000);
        TestDialogs.press("OK", "correct waveform is acquired", 60000);
        // The run is awaited only after every dialog has been answered.
        run.get(30, TimeUnit.SECONDS);

        // For Gen1m the test expects a 1e-5 s horizontal scale and a 2e6 record length.
        assertEquals(1.0e-5, scope("HORIZONTAL:MAIN:SCALE"), 1e-12);
        assertEquals(2.0e6, scope("HORIZONTAL:RECORDLENGTH"), 1.0);
        String dPlus = InputsModel.getInstance().getDPlusSource();
        // Exact equality: the probe's external attenuation must be the cable attenuation itself.
        assertEquals(SATAMeasParamsModel.getInstance().getCableAttenuation(),
            scope(dPlus + ":PROBEFUNC:EXTATTEN"), 0.0);
        assertEquals(0.4, scope(dPlus + ":OFFSET"), 1e-12);
        assertSummary("Unit Interval", ui);
        assertSummary("Bit Rate", bitRate);
        assertSummary("Differential Skew", skew);
        // In the results' default "Unit Interval" units, times are shown in the measured UI.
        assertEquals(String.format(Locale.ROOT, "%.3f UI", skew / ui),
            summaryRow("Differential Skew", statWithLimits("Differential Skew"))[2]);
        assertDetails("Unit Interval", ui);
    }

    @Test
    public void riseAndFallTimeRunOncePerResetAndResetClearsTheResults() throws Exception {
        select("SATARiseAndFallTimeButton");
        // Ref source with no dialogs, so the whole run is simply awaited.
        InputsModel.getInstance().setSourceType("Ref");
        double rise = value("Rise Time", true);
        double fall = value("Fall Time", false);
        writeStats("measRiseTime", rise);
        writeStats("measFallTime", fall);
        runItem().get(30, TimeUnit.SECONDS);
        assertSummary("Rise Time", rise);
        assertSummary("Fall Time", fall);
        assertDetails("Fall Time", fall);

        // The rise m-file now returns the fall value, but after processItem alone the Rise Time
        // row must still show the first rise value.
        writeStats("measRiseTime", fall);
        processItem();
        assertSummary("Rise Time", rise);

        // After reset the value (column 2) and the status (column 5) of the row are empty.
        CompositeAlgorithm.getInstance().reset();
        String[] row = summaryRow("Rise Time", statWithLimits("Rise Time"));
        assertEquals("", row[2]);
        assertEquals("", row[5]);
    }

    @Test
    public void acCommonModeRunsTheCommandOfEachFilterAndTransientPreference() throws Exception {
        select("SATACMVoltageButton");
        InputsModel.getInstance().setSourceType("File");
        // Each command name is one branch of the m-file; v is set only by the branch that matches
        // the command it is called with.
        String[] modes = {"getResults2Mats", "calculateInitialStateCondition", "getResults&ChopOffData",
            "calculateInitialStateAndChopOffData"};
        StringBuilder body = new StringBuilder("err = 0\nv = 0\n");
        double[] values = new double[modes.length];
        for (int i = 0; i < modes.length; i++) {
            // Even i passes and odd i fails, each scaled by 1 + i/100: i=0 gives pass×1.00, i=1
            // fail×1.01, i=2 pass×1.02, i=3 fail×1.03, so each run's Summary value shows which
            // command ran.
            values[i] = value("AC CM Voltage", i % 2 == 0) * (1.0 + i / 100.0);
            body.append("if command == '").append(modes[i]).append("', v = ").append(values[i]).append(", end\n");
        }
        body.append("currentResults = [v v v v v 1]\nallResults = [v v v v v 1]\n");
        mFile("measAccmSATA", "function [err, currentResults, allResults] = measAccmSATA(command)\n" + body);
        for (int i = 0; i < modes.length; i++) {
            // For i = 0..3 the back-filter/transient pairs are (false,false), (true,false),
            // (false,true) and (true,true); run i must give the value of modes[i].
            SATAMeasParamsModel.getInstance().setBackFilterPref(i % 2 == 1);
            SATAMeasParamsModel.getInstance().setTransientResponsePref(i >= 2);
            runItem().get(30, TimeUnit.SECONDS);
            assertSummary("AC CM Voltage", values[i]);
        }
    }

    @Test
    public void eyeLiveBistFisOverrideShowsTheTransitionBitsWorstCases() throws Exception {
        select("SATAEyeButton");
        SATAMeasParamsModel.getInstance().setSataTestMethod("BIST FIS");
        SATAMeasParamsModel.getInstance().setOverridePref(true);
        SATAMeasParamsModel.getInstance().setSATABitType("TransitionAndNonTransition");
        double height = value("Eye Height", true);
        double width = value("Eye Width", false);
        // measEyeheight returns non-zero worst values only for command 'getWorstCases' with
        // bitType 'Transition'; every other call keeps the all-zero row.
        mFile("measEyeheight", "function [err, currentResults, allResults, worstValues, "
            + "worstAnalysisWindowStart, worstCrWindowStart, worstUnitInterval] = measEyeheight(command, bitType)\n"
            + "err = 0\ncurrentResults = [" + height + " 100 0]\n"
            + "allResults = [" + height + " 0 " + height + " " + height + " 0 1 100 0]\n"
            + "worstValues = [0 0 0 0 0]\n"
            + "if command == 'getWorstCases', if bitType == 'Transition', "
            + "worstValues = [0.31 0.32 0.33 0.34 2.0E-11], end, end\n"
            + "worstAnalysisWindowStart = [1 2 3 4 5]\nworstCrWindowStart = [6 7 8 9 10]\n"
            + "worstUnitInterval = [6.6E-10 6.6E-10 6.6E-10 6.6E-10 6.6E-10]\n");
        writeStats("measEyeWidth", width);
        writeStats("measEyeHeightTranbit", height);

        Future<?> run = runItem();
        TestDialogs.press("OK", "correct waveform is acquired", 30000);
        run.get(30, TimeUnit.SECONDS);

        // With the BIST FIS override, the acquisition is expected to be left in RUNSTOP mode.
        assertEquals("RUNSTOP", scopeText("ACQUIRE:STOPAFTER"));
        assertSummary("Eye H: All Bits", "Eye Height", height);
        // The Summary shows the Transition Bits statistics under a name that differs from the
        // display name, hence the three-argument form.
        assertSummary("Eye H: Trans Bits", "Eye Height: Transition Bits", height);
        assertSummary("Eye Width", width);
        // Worst-case table cells come from the m-file: [0][1] is 0.31 V, [4][1] is 2.0E-11 s, and
        // [3][3] is 9, the fourth entry of worstCrWindowStart (6 7 8 9 10), shown in UI.
        String[][] worst = rows(EyeResultsPanel.getEyeResultsPanel(), "SATAEyeResultsTable");
        ResultsFormatModel format = ResultsFormatModel.getInstance();
        assertEquals(format.getCellStrForDouble(0.31, "V"), worst[0][1]);
        assertEquals(format.getCellStrForDouble(2.0e-11, "s"), worst[4][1]);
        assertEquals(format.getCellStrForDouble(9, "UI"), worst[3][3]);
    }

    @Test
    public void nPeriodJitterSetsTheNPeriodAndShowsEachJitterEntry() throws Exception {
        select("SATANPeriodButton");
        InputsModel.getInstance().setSourceType("Ref");
        double tj = value("Jitter: Total (TJ) @ 5 UI BER", false);
        double dj = value("Jitter: Deterministic (DJ) @ 250 UI BER", true);
        writeStats("measTotalJitter", tj);
        writeStats("measDeterministicJitter", dj);
        // measTIE keeps the value of 'setNPeriodCycle' in the global NPERIOD, and measJitter
        // returns it as the eighth allResults entry, so Details row 7 shows 5 or 250 depending on
        // which measurement last set it.
        mFile("measTIE", "function err = measTIE(command, value)\nglobal NPERIOD\nerr = 0\n"
            + "if command == 'setNPeriodCycle', NPERIOD = value, end\n");
        mFile("measJitter", "function [err, currentResults, allResults] = measJitter(command)\nglobal NPERIOD\n"
            + "err = 0\ncurrentResults = [1E-10 2E-10 3E-11 4E-11 5E-11 6E-11 7E-11]\n"
            + "allResults = [1E-10 2E-10 3E-11 4E-11 5E-11 6E-11 7E-11 NPERIOD]\n");
        runItem().get(30, TimeUnit.SECONDS);
        assertSummary("Jitter: Total (TJ) @ 5 UI BER", tj);
        assertSummary("Jitter: Deterministic (DJ) @ 250 UI BER", dj);
        assertEquals("5", details("Jitter @ 5 UI BER")[7][1]);
        String[][] jitter250 = details("Jitter @ 250 UI BER");
        // Row 1 of the 250 UI details holds 2E-10, the second entry of currentResults.
        assertEquals("Total Jitter @ BER*", jitter250[1][0].trim());
        assertEquals(ResultsFormatModel.getInstance().getCellStrForDouble(2e-10, "s"), jitter250[1][1]);
        assertEquals("250", jitter250[7][1]);
    }

    @Test
    public void aPeakToPeakBelow50mVStopsTheSequenceWithE201() throws Exception {
        select("SATAUnitIntervalButton");
        SATAMeasParamsModel.getInstance().setSataTestMethod("BIST FIS");
        // 0.04 V is below the 50 mV named in the test, so preProcessItem, called here on the test
        // thread, must request a stop.
        ScopeProxyRegistry.getRegistry().getGpibDevice().send("MEASUREMENT:IMMED:VALUE 0.04");
        List<Object> errors = new ArrayList<Object>();
        // Collects each new value of the "error" property that the Notifier publishes during the
        // step.
        Notifier.getInstance().addPropertyChangeListener("error", e -> errors.add(e.getNewValue()));
        state().preProcessItem(Integer.valueOf(1));
        assertTrue(state().isStopRequested());
        assertTrue(errors.contains("SATA-E201"));
        assertEquals("PK2PK", scopeText("MEASUREMENT:IMMED:TYPE"));
    }

    @Test
    public void anAutoGpibAwgLoadsTheDiffVoltageFileAtItsAddress() throws Exception {
        select("SATADiffOPVoltageButton");
        // The system property and the AWG model carry the same board, primary and secondary
        // address: 1, 3 and 5.
        System.setProperty("awg.gpib.address", "1,3,5");
        AWGModel awg = AWGModel.getAWGModel();
        awg.setBoardNo(1);
        awg.setPrimaryAddress(3);
        awg.setSecondaryAddress(5);
        awg.setDriveType("MAIN");
        awg.setAWG610(false);
        awg.setControlType("Awg usage is GPIB");
        try {
            // The connection that AWG Setup's test leaves open, for the stop before the load.
            assertTrue(AWGGPIBController.getAWGController().openConnection(1, 3, 5, awg.getTimeOut()));
            Future<?> run = SEQUENCER.submit(() -> {
                state().preProcessItem(Integer.valueOf(1));
                return null;
            });
            // OK answers the power-reset prompt and Cancel answers the bursts prompt; the load is
            // then checked through the AWG query.
            TestDialogs.press("OK", "Reset the power", 20000);
            TestDialogs.press("Cancel", "bursts", 20000);
            run.get(30, TimeUnit.SECONDS);
            assertEquals("\"/hc-test.seq\",\"MAIN\"",
                AWGGPIBController.getAWGController().querry("SOURce1:FUNCtion:USER?"));
        } finally {
            // Control is set back to manual even when an assertion fails, so later tests do not
            // reach the AWG over GPIB.
            awg.setControlType("Awg usage is manual");
        }
    }

    /** A new Run clears a stop request; it ends at the licence check. */
    private static void newRunClearsTheStop() throws Exception {
        // Run is clicked on the event thread, the licence dialog is answered, and the state is
        // then polled every 50 ms until it reports Ready.
        onEdt(() -> TestDialogs.findButton(SDAMasterPanel.getSDAMasterPanel(), "Run").doClick());
        TestDialogs.press("OK", "is not enabled", 10000);
        while (!"Ready".equals(SDAApp.getApplication().getSdaSequencer().getActiveStateName())) {
            Thread.sleep(50);
        }
    }

    private static SataSequencingState state() {
        // Fetched anew on every call rather than cached.
        return (SataSequencingState) SDAApp.getApplication().getSdaSequencer().getSdaSequencingState();
    }

    /** What processSequenceItems does for one item after its checks, on a thread of its own. */
    private Future<?> runItem() {
        // Reset comes first so results of earlier runs do not linger; a failed assertFalse here
        // reaches the test as an ExecutionException from get.
        return SEQUENCER.submit(() -> {
            CompositeAlgorithm.getInstance().reset();
            Integer item = Integer.valueOf(1);
            state().preProcessItem(item);
            assertFalse("stopped", state().isStopRequested());
            state().processItem(item);
            state().postProcessItem(item);
            return null;
        });
    }

    private void processItem() throws Exception {
        // Only the process step runs here, with no reset, pre-process or post-process, and it is
        // awaited for up to 30 s.
        SEQUENCER.submit(() -> state().processItem(Integer.valueOf(1))).get(30, TimeUnit.SECONDS);
    }

    /** Presses the Select panel's buttons so that exactly the named ones are selected. */
    private static void select(String... names) throws Exception {
        // Two passes: the first (on=false) clicks off every selected button that is not wanted,
        // and the second (on=true) clicks on every wanted one still off. For example, with Eye
        // selected and Unit Interval wanted, pass one clears Eye and pass two sets Unit Interval.
        List<String> wanted = List.of(names);
        onEdt(() -> {
            for (boolean on : new boolean[] {false, true}) {
                for (AbstractButton b : toggles(SelectAreaPanel.getSelectAreaPanel(), new ArrayList<>())) {
                    if (b.isSelected() != on && wanted.contains(b.getName()) == on) {
                        b.doClick();
                    }
                }
            }
        });
    }

    private static List<AbstractButton> toggles(Container root, List<AbstractButton> found) {
        for (Component c : root.getComponents()) {
            // Only JToggleButtons whose name ends in "Button" are collected; such a match is not
            // searched further, and any other container is searched recursively.
            if (c instanceof javax.swing.JToggleButton && c.getName() != null && c.getName().endsWith("Button")) {
                found.add((AbstractButton) c);
            } else if (c instanceof Container) {
                toggles((Container) c, found);
            }
        }
        return found;
    }

    private static SdaAlgorithm algorithm(String displayName) {
        // Fails with the display name as its message when no algorithm has that name.
        SdaAlgorithm a = (SdaAlgorithm) SdaMeasurement.getInstance().getAlgorithmByDisplayName(displayName);
        assertNotNull(displayName, a);
        return a;
    }

    /** The first statistic of the measurement that has limits for Tx and the usage model in force. */
    private static String statWithLimits(String displayName) {
        // The statistics are tried in the order getAllNames returns them; if none has limits, an
        // AssertionError ends the test.
        for (String stat : algorithm(displayName).getResults().getAllNames()) {
            if (null != limits(displayName, stat)) {
                return stat;
            }
        }
        throw new AssertionError("no limits for " + displayName);
    }

    private static MeasurementsLimits limits(String displayName, String stat) {
        // The key joins the display name, "Tx" and the usage model, for example "Rise
        // TimeTxGen1i".
        return (MeasurementsLimits) LimitsData.getLimitsData().getLimitsForMeasStat(
            displayName + "Tx" + SATAMeasParamsModel.getInstance().getUsageModel(), stat);
    }

    /** A value that passes (or fails) the limits of the measurement's statistic with limits. */
    private static double value(String displayName, boolean pass) {
        MeasurementsLimits l = limits(displayName, statWithLimits(displayName));
        // An inactive side is derived from the active one: upper 0.6 alone gives lo 0 and hi 0.6,
        // so a pass is 0.3 and a fail is 0.6 + 0.6 = 1.2. Lower 0.4 alone gives hi 0.8, so a pass
        // is 0.6 and a fail is 0.4 − 0.4 = 0.
        double lo = l.isLowerActive() ? l.getLower() : l.getUpper() - Math.abs(l.getUpper());
        double hi = l.isUpperActive() ? l.getUpper() : l.getLower() + Math.abs(l.getLower());
        return pass ? (lo + hi) / 2 : l.isUpperActive() ? hi + (hi - lo) : lo - (hi - lo);
    }

    /** An m-file giving v for every statistic but the population. */
    private void writeStats(String name, double v) throws Exception {
        // Five copies of v followed by 1, in both current and all results.
        mFile(name, "function [err, currentResults, allResults] = " + name + "(command)\nerr = 0\n"
            + "currentResults = [" + v + " " + v + " " + v + " " + v + " " + v + " 1]\n"
            + "allResults = [" + v + " " + v + " " + v + " " + v + " " + v + " 1]\n");
    }

    private void mFile(String name, String text) throws Exception {
        // writeString overwrites any earlier file of that name, so a test can rewrite an m-file
        // between runs.
        Files.writeString(new File(mFiles.getRoot(), name + ".m").toPath(), text);
        System.setProperty("matlab.path", mFiles.getRoot().getPath());
    }

    private static String scopeText(String header) {
        // The header becomes a query by appending "?".
        return ScopeProxyRegistry.getRegistry().getGpibDevice().getReplyForQuery(header + "?");
    }

    private static double scope(String header) {
        return Double.parseDouble(scopeText(header));
    }

    private static void assertSummary(String displayName, double v) throws Exception {
        assertSummary(displayName, displayName, v);
    }

    /** The Summary row of the statistic with limits shows v, the limits and PASS or FAIL. */
    private static void assertSummary(String shown, String displayName, double v) throws Exception {
        String stat = statWithLimits(displayName);
        MeasurementsLimits l = limits(displayName, stat);
        String units = algorithm(displayName).getResults().getUnits();
        ResultsFormatModel format = ResultsFormatModel.getInstance();
        String[] row = summaryRow(shown, stat);
        assertEquals(format.getCellStrForDouble(v, units), row[2]);
        assertEquals(l.isLowerActive() ? format.getCellStrForDouble(l.getLower(), units) : "", row[3]);
        assertEquals(l.isUpperActive() ? format.getCellStrForDouble(l.getUpper(), units) : "", row[4]);
        // Summary status uses strict bounds, so a value equal to an active limit is expected to
        // show FAIL.
        boolean pass = (!l.isLowerActive() || v > l.getLower()) && (!l.isUpperActive() || v < l.getUpper());
        assertEquals(pass ? "PASS" : "FAIL", row[5]);
    }

    private static String[] summaryRow(String shown, String stat) throws Exception {
        for (String[] row : rows(ResultsSummaryPanel.getResultsSummaryPanel(), "SATAResSumLimitsTable")) {
            // A row matches on its shown name in column 0 and its statistic in column 1.
            if (shown.equals(row[0]) && stat.equals(row[1])) {
                return row;
            }
        }
        throw new AssertionError("no Summary row " + shown + ", " + stat);
    }

    /** The Details row of the statistic with limits shows v, the limits and PASS or FAIL. */
    private static void assertDetails(String displayName, double v) throws Exception {
        String stat = statWithLimits(displayName);
        MeasurementsLimits l = limits(displayName, stat);
        String units = algorithm(displayName).getResults().getUnits();
        ResultsFormatModel format = ResultsFormatModel.getInstance();
        // The Details row index is the statistic's position in ResultsInterface.STATS, so STATS
        // order must match the table's row order.
        String[] row = details(displayName)[List.of(ResultsInterface.STATS).indexOf(stat)];
        assertEquals(stat, row[0].trim());
        assertEquals(format.getCellStrForDouble(v, units), row[1]);
        assertEquals(l.isLowerActive() ? format.getCellStrForDouble(l.getLower(), units) : "", row[2]);
        assertEquals(l.isUpperActive() ? format.getCellStrForDouble(l.getUpper(), units) : "", row[3]);
        // Details status uses inclusive bounds, so a value equal to a limit is expected to show
        // PASS.
        boolean pass = (!l.isLowerActive() || v >= l.getLower()) && (!l.isUpperActive() || v <= l.getUpper());
        assertEquals(pass ? "PASS" : "FAIL", row[4].trim());
    }

    /** The Details table after choosing the measurement in its combo box. */
    private static String[][] details(String displayName) throws Exception {
        // The combo selection runs as its own event-thread task, before rows() reads the table in
        // a later one.
        onEdt(() -> find(ResultsDetailPanel.getResultsDetailPanel(), "SATAResultsDetailMeasCombo", JComboBox.class)
            .setSelectedItem(displayName));
        return rows(ResultsDetailPanel.getResultsDetailPanel(), "SATAResultsDetailTable");
    }

    /** The cells of a results table, once the events before this call have been handled. */
    private static String[][] rows(JPanel panel, String tableName) throws Exception {
        // Cells are read inside one event-thread task, after the events queued before it;
        // String.valueOf turns a null cell into "null".
        return onEdt(() -> {
            JTable table = find(panel, tableName, JTable.class);
            String[][] cells = new String[table.getRowCount()][table.getColumnCount()];
            for (int r = 0; r < cells.length; r++) {
                for (int c = 0; c < cells[r].length; c++) {
                    cells[r][c] = String.valueOf(table.getValueAt(r, c));
                }
            }
            return cells;
        });
    }

    private static <T> T find(Container root, String name, Class<T> type) {
        for (Component c : root.getComponents()) {
            // The search is depth-first in component order; a container is checked for a match
            // before its children, and null means nothing matched.
            if (name.equals(c.getName()) && type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, name, type);
                if (null != found) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void onEdt(Runnable r) throws Exception {
        // Wraps the Runnable as a Callable so both forms share one path.
        onEdt(() -> {
            r.run();
            return null;
        });
    }

    private static <T> T onEdt(Callable<T> c) throws Exception {
        // invokeAndWait blocks until the task has run; anything thrown by c is held in the
        // FutureTask and rethrown by get as an ExecutionException. Calling this from the event
        // thread itself makes invokeAndWait throw an Error.
        FutureTask<T> task = new FutureTask<T>(c);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }
}
