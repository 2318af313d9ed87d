/*
 * These tests drive the out-of-band COM tests through the application's own panels and prompts.
 * run selects exactly one OOB button and sets device and OOB type on the event thread. It then
 * starts the first active algorithm on a worker thread, while the test thread answers each modal
 * prompt in order with TestDialogs.press. Scope commands stand in for the user where a prompt
 * expects cursor placement. finish joins the worker with a timeout, and only then are the summary
 * table, the detail table and the detail combo read on the event thread. All tests share the
 * singletons started once in start.
 */
package tek.apps.dso.sda.SATA.meas.OOB;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static tek.apps.dso.sda.SATA.TestUi.find;
import static tek.apps.dso.sda.SATA.TestUi.onEdt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Test;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SATA.TestDialogs;
import tek.apps.dso.sda.SATA.TestStart;
import tek.apps.dso.sda.SATA.TestUi;
import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.SATA.ui.meas.SelectAreaPanel;
import tek.apps.dso.sda.SATA.ui.results.ResultsDetailPanel;
import tek.apps.dso.sda.SATA.ui.results.ResultsSummaryPanel;
import tek.apps.dso.sda.meas.CompositeAlgorithm;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.model.ResultsFormatModel;

/**
 * The out-of-band tests run as the sequencing state's processItem runs them (behind the licence
 * check), answered through their prompts, with the results shown in Results Summary and Details.
 */
public class OOBTest {
    /**
     * Timeout in milliseconds for joining the worker, for waiting on a prompt and for each
     * TestDialogs.press.
     */
    private static final long WAIT = 30000;

    @BeforeClass
    public static void start() throws Exception {
        // Starts the application once for the whole class, so every test works on the same
        // singletons and selections left by the test before.
        TestStart.start();
    }

    @Test
    public void interBurstTimingIsTheCursorDistanceAgainstItsLimit() throws Exception {
        GpibDevice scope = ScopeProxyRegistry.getRegistry().getGpibDevice();
        // Set to RUNSTOP first, so the later assertion of SEQUENCE shows that the run itself
        // changed the stop-after mode.
        scope.send("ACQUIRE:STOPAFTER RUNSTOP");
        // The worker blocks on each prompt it opens until this thread presses a button there.
        Thread run = run("SATACOMINITButton", "Drive", "Inter Burst");
        // The text that press returns must name the crst01 file.
        assertThat(TestDialogs.press("OK", "Load the file:", WAIT), containsString("crst01"));
        // The user places the vertical bar cursors while the cursor prompt shows.
        waitFor("place cursors");
        scope.send("CURSOR:VBARS:POSITION1 1.52E-6");
        // The expected result is the distance between the bars, 1.52e-6 - 1.2e-6 = 0.32e-6 s, even
        // though POSITION2 holds the smaller value.
        scope.send("CURSOR:VBARS:POSITION2 1.2E-6");
        TestDialogs.press("OK", "place cursors", WAIT);
        finish(run);
        // After the run the acquisition stops after a single sequence and the cursor function is
        // vertical bars.
        assertEquals("SEQUENCE", scope.getReplyForQuery("ACQUIRE:STOPAFTER?"));
        assertEquals("VBARS", scope.getReplyForQuery("CURSOR:FUNCTION?"));

        // The expected text comes from the same formatter the table uses, so the assertion holds
        // however 0.32e-6 s is rendered.
        String value = ResultsFormatModel.getInstance().getCellStrForDouble(0.32e-6, "s");
        JTable summary = table(ResultsSummaryPanel.getResultsSummaryPanel(), "SATAResSumLimitsTable");
        // Summary columns read here: 0 is the abbreviated measurement name, 1 the parameter, 2 the
        // value, 5 the status.
        assertEquals("Drive C'INT Int-burst", cell(summary, 0, 0));
        assertEquals("Timing", cell(summary, 0, 1));
        assertEquals(value, cell(summary, 0, 2));
        assertEquals("PASS", cell(summary, 0, 5));

        // The detail combo shows the full measurement name, while the summary shows a short form.
        assertEquals("Drive COMINIT Inter-burst", selectedMeasurement());
        // Detail columns read here: 0 is the parameter, 1 the value, 4 the status.
        JTable details = table(ResultsDetailPanel.getResultsDetailPanel(), "SATAResultsDetailTable");
        assertEquals("Timing", cell(details, 0, 0));
        assertEquals(value, cell(details, 0, 1));
        assertEquals("PASS", cell(details, 0, 4));
    }

    @Test
    public void inSpecStoresItsTwoAnswersAsMinAndMax() throws Exception {
        // Host In Spec COMWAKE asks two questions, and each one follows its own file-load prompt.
        Thread run = run("SATACOMWAKEButton", "Host", "In Spec");
        assertThat(TestDialogs.press("OK", "Load the file:", WAIT), containsString("cwke02"));
        // The first answer, Yes, becomes the Min Gap row with PASS. The second answer, No, becomes
        // the Max Gap row with FAIL.
        TestDialogs.press(" Yes", "responds with", WAIT);
        // The second question follows the AWG file the user loads by hand.
        assertThat(TestDialogs.press("OK", "Load the file:", WAIT), containsString("cwke03"));
        TestDialogs.press("No", "responds with", WAIT);
        finish(run);

        JTable summary = table(ResultsSummaryPanel.getResultsSummaryPanel(), "SATAResSumLimitsTable");
        assertEquals("Host In-Sp C'WKE", cell(summary, 0, 0));
        assertEquals("Min Gap", cell(summary, 0, 1));
        assertEquals("PASS", cell(summary, 0, 5));
        assertEquals("Max Gap", cell(summary, 1, 1));
        assertEquals("FAIL", cell(summary, 1, 5));

        assertEquals("Host In-Spec COMWAKE", selectedMeasurement());
        JTable details = table(ResultsDetailPanel.getResultsDetailPanel(), "SATAResultsDetailTable");
        assertEquals("PASS", cell(details, 0, 4));
        assertEquals("FAIL", cell(details, 1, 4));
    }

    @Test
    public void cancelAtAPromptStopsTheSequence() throws Exception {
        // Cancel is pressed on the second prompt, after the file-load prompt has been
        // acknowledged.
        Thread run = run("SATACOMRESETButton", "Drive", "Out Of Spec");
        TestDialogs.press("OK", "Load the file:", WAIT);
        TestDialogs.press("Cancel", "does not respond", WAIT);
        finish(run);

        // Cancel sets the sequencer's stop request, yet the worker still finishes within WAIT.
        assertTrue(SDAApp.getApplication().getSdaSequencer().isStopRequested());
        JTable summary = table(ResultsSummaryPanel.getResultsSummaryPanel(), "SATAResSumLimitsTable");
        assertEquals("Min Gap", cell(summary, 0, 1));
        // The Min Gap row exists, but its status cell is blank because no answer was given.
        assertEquals("", cell(summary, 0, 5));
    }

    /** Selects only the OOB button, sets device and OOB type, and runs its execute on a worker. */
    private static Thread run(final String button, final String deviceType, final String oobType) throws Exception {
        // Swing state is changed on the event thread. Deselecting every SATA button first leaves
        // the clicked one as the single active algorithm, which get(0) then takes.
        onEdt(() -> {
            Container panel = SelectAreaPanel.getSelectAreaPanel();
            deselectAll(panel);
            ((AbstractButton) find(panel, button)).doClick();
            SATAMeasParamsModel.getInstance().setSataDeviceType(deviceType);
            SATAMeasParamsModel.getInstance().setSataOOBType(oobType);
            return null;
        });
        final SdaAlgorithm alg = (SdaAlgorithm) SdaMeasurement.getInstance().getActiveAlgorithms().get(0);
        // The algorithm runs on a worker thread because its prompts wait for answers that only
        // this test thread gives.
        Thread t = new Thread(() -> {
            // What the sequencing state's processItem does for a COM test.
            alg.execute();
            CompositeAlgorithm.getInstance().notifyExecuteCompletion();
        });
        t.start();
        return t;
    }

    private static void finish(Thread run) throws Exception {
        // A bounded join: if a prompt goes unanswered, the thread stays alive and the assertion
        // fails instead of the test hanging.
        run.join(WAIT);
        assertFalse("the run still waits", run.isAlive());
    }

    /** Waits until a dialog showing textPart is up. */
    private static void waitFor(final String textPart) throws Exception {
        // Polls every 100 ms. Each poll scans all showing dialogs on the event thread for a
        // descriptionArea containing textPart, and the assertion fails once the deadline passes.
        long end = System.currentTimeMillis() + WAIT;
        while (!onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && null != find(w, "descriptionArea")
                    && ((JTextArea) find(w, "descriptionArea")).getText().contains(textPart)) {
                    return true;
                }
            }
            return false;
        })) {
            assertTrue("no prompt with \"" + textPart + "\"", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    private static String selectedMeasurement() throws Exception {
        // Reads the detail panel's measurement combo on the event thread.
        return onEdt(() -> (String) ((JComboBox) find(ResultsDetailPanel.getResultsDetailPanel(),
            "SATAResultsDetailMeasCombo")).getSelectedItem());
    }

    private static JTable table(Container panel, String name) {
        return (JTable) find(panel, name);
    }

    /** The cell, read on the event thread after the queued updates. */
    private static String cell(final JTable table, final int row, final int col) throws Exception {
        // String.valueOf turns a null cell into "null". The trim removes padding around the
        // rendered text.
        return String.valueOf(TestUi.cell(table, row, col)).trim();
    }

    /**
     * Walks the component tree. A selected button whose name starts with SATA is clicked once to
     * toggle it off. Every other container is searched recursively.
     */
    private static void deselectAll(Container root) {
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton && null != c.getName() && c.getName().startsWith("SATA")
                && ((AbstractButton) c).isSelected()) {
                ((AbstractButton) c).doClick();
            } else if (c instanceof Container) {
                deselectAll((Container) c);
            }
        }
    }
}
