/*
 * Runs one Differential Skew measurement once for the whole class, from a MATLAB m-file written to
 * a temporary folder, and then checks two readers of its results. The report test opens Utilities
 * > Report and presses Generate. It then parses the written text file as a module-name line
 * followed by tab-separated records keyed by id. The remote test opens a loopback socket to the
 * dispatcher and sends line commands, one reply line per query. Both tests rely on the class setup
 * having finished the pre-process, process and post-process steps, and the report file is deleted
 * once the class ends.
 */
package tek.apps.dso.sda.SATA.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tek.apps.dso.sda.SATA.TestUi.onEdt;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tek.apps.dso.sda.SATA.TestDialogs;
import tek.apps.dso.sda.SATA.TestStart;
import tek.apps.dso.sda.SATA.TestUi;
import tek.apps.dso.sda.SATA.model.InputsModel;
import tek.apps.dso.sda.SATA.model.LimitsData;
import tek.apps.dso.sda.SATA.model.MeasurementsLimits;
import tek.apps.dso.sda.SATA.ui.meas.SelectAreaPanel;
import tek.apps.dso.sda.SATA.ui.results.ResultsDetailPanel;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.meas.CompositeAlgorithm;
import tek.apps.dso.sda.rg.ReportGeneratorPanel;
import tek.apps.dso.sda.util.RemoteVariableAccessor;

/**
 * After one Differential Skew run (behind the licence check, from a Ref source, Gen1i Tx limits),
 * the report the host generates holds the module's records, and a remote controller reads the
 * results through the module's result communicator on the dispatcher's port.
 */
public class ReportAndRemoteTest {
    /**
     * Every statistic of the m-file returns this value, so report cells and remote replies can be
     * compared with it; the tests expect it to pass the Gen1i Tx limits.
     */
    private static final double SKEW = 5.0E-12;

    @ClassRule
    public static TemporaryFolder mFiles = new TemporaryFolder();

    @BeforeClass
    public static void runOneMeasurement() throws Exception {
        TestStart.start();
        // The same six-value row serves as both current and all results: four copies of SKEW, then
        // 0 and 1.
        TestUi.write(new File(mFiles.getRoot(), "measDiffSkew.m"),
            "function [err, currentResults, allResults] = measDiffSkew(command)\nerr = 0\n"
            + "currentResults = " + TestUi.matlabRow(SKEW, SKEW, SKEW, SKEW, 0, 1) + "\n"
            + "allResults = " + TestUi.matlabRow(SKEW, SKEW, SKEW, SKEW, 0, 1) + "\n");
        // Set after the m-file exists, so the property already names a folder that holds
        // measDiffSkew.m.
        System.setProperty("matlab.path", mFiles.getRoot().getPath());
        InputsModel.getInstance().setSourceType("Ref");
        // The Eye button is clicked before Differential Skew; both clicks run on the event thread,
        // and the Callable form needs the trailing return null.
        onEdt(() -> {
            ((AbstractButton) TestUi.findOrFail(SelectAreaPanel.getSelectAreaPanel(), "SATAEyeButton")).doClick();
            ((AbstractButton) TestUi.findOrFail(SelectAreaPanel.getSelectAreaPanel(), "SATADifferentialSkewButton")).doClick();
            return null;
        });
        SataSequencingState state = (SataSequencingState) SDAApp.getApplication().getSdaSequencer().getSdaSequencingState();
        // The item steps run on a worker thread rather than the event thread, with earlier results
        // reset first; after 30 s get throws TimeoutException and the class setup fails.
        Executors.newSingleThreadExecutor().submit(() -> {
            CompositeAlgorithm.getInstance().reset();
            Integer item = Integer.valueOf(1);
            state.preProcessItem(item);
            state.processItem(item);
            state.postProcessItem(item);
            return null;
        }).get(30, TimeUnit.SECONDS);
    }

    @AfterClass
    public static void clearReport() {
        // The return value of delete is ignored, so a missing file is not an error here.
        new File(reportFile()).delete();
    }

    @Test
    public void theReportHoldsTheConfigurationAndTheSkewRecordsWithLimitsAndStatus() throws Exception {
        onEdt(() -> {
            ((JComboBox) TestUi.findOrFail(ResultsDetailPanel.getResultsDetailPanel(), "SATAResultsDetailMeasCombo"))
                .setSelectedItem("Differential Skew");
            TestUi.menuItem("Utilities", "Report").doClick();
            return null;
        });
        // Generate is pressed in a second event-thread task, so the events queued by the menu
        // click are handled before the report panel is searched.
        onEdt(() -> {
            TestDialogs.findButton(ReportGeneratorPanel.getReportGeneratorPanel(), "Generate").doClick();
            return null;
        });
        Map<String, String> records = new HashMap<String, String>();
        List<String> lines = Files.readAllLines(new File(reportFile()).toPath());
        assertEquals(SDAApp.getApplication().getActiveModule().getModuleName(), lines.get(0));
        for (String line : lines.subList(1, lines.size())) {
            String[] record = line.split("\t", 2);
            records.put(record[0], record.length > 1 ? record[1] : "");
        }
        // All ids 1 to 27 must be present as configuration records, whatever their values.
        for (int fid = 1; fid <= 27; fid++) {
            assertTrue("config record " + fid, records.containsKey(Integer.toString(fid)));
        }
        assertEquals("Ref", records.get("5"));
        assertEquals("SATA_0001", records.get("26"));
        // The limits key is the display name, "Tx" and the usage model run together, giving
        // "Differential SkewTxGen1i".
        MeasurementsLimits limits = (MeasurementsLimits) LimitsData.getLimitsData()
            .getLimitsForMeasStat("Differential SkewTxGen1i", "Mean");
        // The expected text starts with a space and joins lower and upper with ", ", both
        // formatted in seconds.
        assertEquals(" " + format(limits.getLower()) + ", " + format(limits.getUpper()), records.get("552"));
        assertEquals(format(SKEW), records.get("551"));
        assertEquals("PASS", records.get("553"));
        assertTrue(!records.containsKey("101"));
    }

    @Test
    public void aRemoteControllerReadsTheResultsOfAMeasurementAndUnknownForAnUnknownName() throws Exception {
        // The port returned by serve is the one the socket connects to.
        int port = RemoteVariableAccessor.getDispatcher().serve(0);
        // Autoflush is on, so each println goes out at once; try-with-resources closes the reader,
        // the writer and the socket.
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port);
             PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
             BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()))) {
            // "resultFor <name>" chooses the measurement and gets no reply line, so only the
            // queries ending in "?" are followed by a readLine.
            out.println("resultFor Differential Skew");
            out.println("resultForStatus?");
            assertEquals("Active", in.readLine());
            out.println("max?");
            assertEquals(Double.toString(SKEW), in.readLine());
            out.println("status?");
            assertEquals("Pass", in.readLine());
            // A name with no matching measurement gives "Unknown" as its status and "NA" for max.
            out.println("resultFor Skew");
            out.println("resultForStatus?");
            assertEquals("Unknown", in.readLine());
            out.println("max?");
            assertEquals("NA", in.readLine());
        }
    }

    private static String reportFile() {
        return "C:/TekApplications/tdsrt-eye/reports/SATA_Timing.txt";
    }

    /**
     * Uses the same formatter and unit "s" as the results tables, so the strings compare exactly.
     */
    private static String format(double v) {
        return tek.apps.dso.sda.model.ResultsFormatModel.getInstance().getCellStrForDouble(v, "s");
    }
}
