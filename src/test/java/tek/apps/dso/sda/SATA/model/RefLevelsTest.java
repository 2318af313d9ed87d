/*
 * Starts the program once, then drives the module's inputs through set on the event thread and
 * checks three things: the reference levels SATARefLevelsModel reports, the rise time results a
 * MATLAB file returns from those levels, and the remote autosetSATA variable. LEVELS is one shared
 * model, so its state carries from test to test. Each levels test therefore sets the source type
 * and virtual source type it relies on before reading. The @After method puts back Single Ended,
 * Live and Ch1 after every test, because the tests change probe type, source type or channel.
 */
package tek.apps.dso.sda.SATA.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.sda.SATA.TestDialogs;
import tek.apps.dso.sda.SATA.TestStart;
import tek.apps.dso.sda.SATA.TestUi;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.control.SdaSequencer;
import tek.apps.dso.sda.interfaces.ResultsInterface;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.util.Notifier;
import tek.apps.dso.sda.util.RemoteDispatcher;
import tek.apps.dso.sda.util.RemoteVariableAccessor;

/**
 * The reference levels the module computes from its input (a CSV file, the scope's curves, none)
 * and hands to the host's rise time algorithm, and the remote autoset (autosetSATA = Run).
 */
public class RefLevelsTest {
    /**
     * Scratch folder under the build output; it holds the CSV file and the matlab subfolder that
     * gets measRiseTime.m.
     */
    private static final File DIR = new File("target/reflevels");
    /**
     * Taken once from getInstance and read by every test, so values set in one test are seen by
     * the next.
     */
    private static final SATARefLevelsModel LEVELS = SATARefLevelsModel.getInstance();

    @BeforeClass
    public static void start() throws Exception {
        TestStart.start();
        // The matlab folder has to exist before the rise time test writes its .m file into it.
        new File(DIR, "matlab").mkdirs();
    }

    @After
    public void restore() throws Exception {
        set("Single Ended", "Live", "Ch1");
    }

    @Test
    public void levelsFromADifferentialCsvFile() throws Exception {
        File csv = new File(DIR, "diff.csv");
        // Samples 100 ps apart that sit at 0.5 V and at -0.3 V, so the span the levels are taken
        // from is 0.8 V.
        TestUi.write(csv, "TIME,CH1\n0,0.5\n1e-10,0.5\n2e-10,-0.3\n3e-10,-0.3\n4e-10,0.5\n");
        set("Differential", "File", "Ch1");
        // The path is given once the source type is File, so the levels below come from this CSV.
        InputsModel.getInstance().setDifferentialFileName(csv.getPath());
        // Virtual source type 1 here; the test on the scope's curves uses 0.
        LEVELS.setVirtualSourceType(1);
        // 0.5 V and -0.3 V: high and low at 80 % and 20 %, mid at 50 %, hysteresis 3 % of 0.8 V.
        assertEquals(0.34, LEVELS.getRiseHighRefLevel(), 1e-9);
        // Mid: -0.3 + 0.5 × 0.8 = 0.1.
        assertEquals(0.1, LEVELS.getFallMidRefLevel(), 1e-9);
        // Low: -0.3 + 0.2 × 0.8 = -0.14.
        assertEquals(-0.14, LEVELS.getRiseLowRefLevel(), 1e-9);
        // Hysteresis: 0.03 × 0.8 = 0.024; the high above is -0.3 + 0.8 × 0.8 = 0.34.
        assertEquals(0.024, LEVELS.getHysteresisLevel(), 1e-9);
    }

    @Test
    public void levelsFromTheScopesSingleEndedCurvesReachTheRiseTimeMeasurement() throws Exception {
        set("Single Ended", "Live", "Ch1");
        // The D+ and D- channel names come from the inputs model, so the CURVE commands below go
        // to whichever channels it holds.
        String dPlus = InputsModel.getInstance().getDPlusSource();
        String dMinus = InputsModel.getInstance().getDMinusSource();
        // Four samples per channel through the scope proxy: D+ steps from 0.45 V down to 0.05 V,
        // and D- steps the other way.
        ScopeProxyRegistry.getRegistry().getGpibDevice().send("CURVE:" + dPlus + " 0.45,0.45,0.05,0.05");
        ScopeProxyRegistry.getRegistry().getGpibDevice().send("CURVE:" + dMinus + " 0.05,0.05,0.45,0.45");
        LEVELS.setVirtualSourceType(0);
        // measRiseTime returns the high, mid and low it was called with as its first three
        // results, so the checks below read back the levels the algorithm passed in.
        TestUi.write(new File(DIR, "matlab/measRiseTime.m"), "function [err, currentResults, allResults] = "
            + "measRiseTime(command, high, mid, low)\nerr = 0\ncurrentResults = [high mid low 0 0 1]\n"
            + "allResults = currentResults\n");
        // setProperty hands back the earlier value, and the finally block restores it even when an
        // assertion fails.
        String matlabPath = System.setProperty("matlab.path", new File(DIR, "matlab").getPath());
        try {
            // What processItem runs for Rise Time, behind the licence check.
            SdaAlgorithm rise = (SdaAlgorithm) SdaMeasurement.getInstance().getAlgorithmNamed("Rise Time");
            // reset clears earlier results before execute runs the algorithm once.
            rise.reset();
            rise.execute();
            // D+ minus D-: 0.4 V and -0.4 V; mid 0 for the virtual differential source.
            ResultsInterface results = rise.getResults();
            // Results come back in column order, so Mean is the high: -0.4 + 0.8 × 0.8 = 0.24;
            // StdDev is the mid, 0; Max is the low, -0.4 + 0.2 × 0.8 = -0.24.
            assertEquals(0.24, (Double) results.getCurrentResult("Mean"), 1e-9);
            assertEquals(0.0, (Double) results.getCurrentResult("StdDev"), 1e-9);
            assertEquals(-0.24, (Double) results.getCurrentResult("Max"), 1e-9);
        } finally {
            TestUi.restoreProperty("matlab.path", matlabPath);
        }
    }

    @Test
    public void noWaveformGivesTheDefaultsAndE501() throws Exception {
        // A thread-safe list, because the error event may arrive on a thread other than the
        // test's.
        List<Object> errors = new CopyOnWriteArrayList<Object>();
        Notifier.getInstance().addPropertyChangeListener("error", e -> errors.add(e.getNewValue()));
        set("Differential", "Live", "Ch2");
        // These values do not stick: with this input the getters give the defaults, and SATA-E501
        // is fired.
        LEVELS.setRiseHighRefLevel(1.0);
        LEVELS.setFallLowRefLevel(-1.0);
        assertEquals(SATARefLevelsModel.DEFAULT_HIGH_LEVEL, LEVELS.getRiseHighRefLevel(), 0);
        assertEquals(SATARefLevelsModel.DEFAULT_LOW_LEVEL, LEVELS.getFallLowRefLevel(), 0);
        assertEquals(SATARefLevelsModel.DEFAULT_HYSTERESIS, LEVELS.getHysteresisLevel(), 0);
        // The collected errors are the assertion message, so a failure shows what was reported
        // instead.
        assertTrue(errors.toString(), errors.contains("SATA-E501"));
    }

    @Test
    public void remoteAutosetRunsASingleSequenceAndReportsReady() throws Exception {
        SdaSequencer sequencer = SDAApp.getApplication().getSdaSequencer();
        // Starts in FreeRun so the test can see the autoset switch to Single for its run and then
        // back again.
        sequencer.setSequencingMode("FreeRun");
        List<String> during = new CopyOnWriteArrayList<String>();
        // Records the active algorithm and the mode each time the sequencer reports Sequencing;
        // exactly one such pair is expected.
        PropertyChangeListener watch = e -> {
            if ("Sequencing".equals(e.getNewValue())) {
                during.add(SdaMeasurement.getInstance().getAlgorithm().getName());
                during.add(sequencer.getSequencingMode());
            }
        };
        sequencer.addPropertyChangeListener(watch);
        RemoteDispatcher remote = RemoteVariableAccessor.getDispatcher();
        try {
            // Writing Run starts the autoset; the run stops at the licence dialog, which the next
            // line answers with OK.
            remote.setVariable("autosetSATA", "Run");
            assertEquals("Serial ATA is not enabled.", TestDialogs.press("OK", "is not enabled", 10000));
            // Polls every 50 ms for up to 10 s; if Ready never arrives, the assertion after the
            // loop fails.
            long end = System.currentTimeMillis() + 10000;
            while (!"Ready".equals(remote.getVariable("autosetSATA")) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertEquals("Ready", remote.getVariable("autosetSATA"));
            // The single Sequencing event saw the Ref Levels algorithm running in Single mode.
            assertEquals(List.of("Ref Levels", "Single"), during);
            assertEquals("Ready", sequencer.getActiveStateName());
            assertEquals("FreeRun", sequencer.getSequencingMode());
            // After the run, the mode is back to FreeRun and Composite Algorithm is the active
            // algorithm again.
            assertEquals("Composite Algorithm", SdaMeasurement.getInstance().getAlgorithm().getName());
        } finally {
            // Runs even after a failure: removes the listener and leaves Single mode for later
            // tests.
            sequencer.removePropertyChangeListener(watch);
            sequencer.setSequencingMode("Single");
        }
    }

    /** Sets the inputs on the event thread, as the panels do, so that their echoes come first. */
    private static void set(String probeType, String sourceType, String differentialSource) throws Exception {
        TestUi.onEdt(() -> {
            ModuleSettingsModel.getInstance().setProbeType(probeType);
            InputsModel.getInstance().setSourceType(sourceType);
            InputsModel.getInstance().setDifferentialChannelSource(differentialSource);
            return null;
        });
    }
}
