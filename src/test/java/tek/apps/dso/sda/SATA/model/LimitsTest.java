/*
 * These tests exercise the Serial ATA limits files through the running application. Before start,
 * two MATLAB functions returning fixed statistics are written into a class-wide temporary folder,
 * and matlab.path is pointed there. Executing Unit Interval and Bit Rate then gives known results,
 * which the default limits file judges. The other tests write edited copies of the default file,
 * re-sign them with an Adler-32 checksum line, and load them through Measurements > Limits >
 * Change and its file chooser. Each test then waits on the dialog's labels or the parser state
 * before asserting. Parser, limits data and dialog are singletons shared by all tests.
 */
package tek.apps.dso.sda.SATA.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tek.apps.dso.sda.SATA.TestUi.find;
import static tek.apps.dso.sda.SATA.TestUi.menuItem;
import static tek.apps.dso.sda.SATA.TestUi.onEdt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Adler32;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tek.apps.dso.sda.SATA.TestDialogs;
import tek.apps.dso.sda.SATA.TestStart;
import tek.apps.dso.sda.SATA.TestUi;
import tek.apps.dso.sda.SATA.interfaces.SATAConstants;
import tek.apps.dso.sda.SATA.ui.meas.SATALimitsDialog;
import tek.apps.dso.sda.SATA.ui.meas.SelectAreaPanel;
import tek.apps.dso.sda.SATA.ui.results.ResultsSummaryPanel;
import tek.apps.dso.sda.meas.CompositeAlgorithm;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;

/**
 * The limits files: the default one judges results, Measurements > Limits > Change takes a valid
 * file and refuses a modified or wrongly named one.
 */
public class LimitsTest {
    /**
     * Path of the default limits file. Tests read it as a template and compare the parser's
     * current file name against it.
     */
    private static final String DEFAULT = SATAConstants.SATA_LIMITS_7K_FULLPATH_FILENAME;

    /**
     * A class rule, so the folder that matlab.path points into lasts for the whole run of the
     * application started once.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Holds the previous matlab.path returned by setProperty, which is null if it was unset. It is
     * restored after the class.
     */
    private static String matlabPath;

    @BeforeClass
    public static void start() throws Exception {
        // Results of one run: [Mean StdDev Max Min Pk-Pk Population].
        mfile("measUnitInterval", "[6.68e-10 1e-13 6.69e-10 6.67e-10 2e-12 100]");
        mfile("measBitRate", "[1.6e9 1e6 1.61e9 1.59e9 2e7 100]");
        // Set before the application is started.
        matlabPath = System.setProperty("matlab.path", tmp.getRoot().getPath());
        TestStart.start();
    }

    @AfterClass
    public static void restorePath() {
        TestUi.restoreProperty("matlab.path", matlabPath);
    }

    @After
    public void defaultLimitsAgain() throws Exception {
        // Runs after every test, whichever file that test left loaded.
        LimitsFileParser.getLimitsFileParser().isLimitsFileValid();
    }

    @Test
    public void defaultLimitsGivePassAndFail() throws Exception {
        // At start the parser holds the default file.
        assertEquals(DEFAULT, LimitsFileParser.getLimitsFileParser().getLimitsFilename());
        onEdt(() -> {
            // Only Unit Interval and Bit Rate (the Eye group is on by default).
            for (String name : new String[] {"SATAEyeButton", "SATAUnitIntervalButton", "SATABitRateButton"}) {
                AbstractButton b = (AbstractButton) find(SelectAreaPanel.getSelectAreaPanel(), name);
                if (b.isSelected() == name.endsWith("EyeButton")) {
                    b.doClick();
                }
            }
            return null;
        });
        // What the sequencing state's processItem does for each, after the licence check.
        ((SdaAlgorithm) SdaMeasurement.getInstance().getAlgorithmNamed("Unit Interval")).execute();
        ((SdaAlgorithm) SdaMeasurement.getInstance().getAlgorithmNamed("Bit Rate")).execute();
        CompositeAlgorithm.getInstance().notifyExecuteCompletion();
        // Transmitter, Gen1i: unit interval 666.4333-670.2333 ps, bit rate up to 1.500525 Gb/s.
        assertEquals("PASS", status("Unit Interval"));
        assertEquals("FAIL", status("Bit Rate"));
    }

    @Test
    public void refusedFileLeavesTheLastValidFileInForce() throws Exception {
        List<String> lines = Files.readAllLines(new File(DEFAULT).toPath());
        // Finds the transmitter Gen1i bit-rate mean line and raises its upper limit to 1.7e9, so
        // the loaded file can be told from the default later.
        int bitRate = lines.indexOf("Bit Rate,Tx,Gen1i,Mean,1.492018e+09,1.500525e+09");
        lines.set(bitRate, "Bit Rate,Tx,Gen1i,Mean,1.492018e+09,1.7e+09");
        // A name starting SerialATA- is accepted, unlike Limits.lim in wrongNameIsRefused.
        File mine = write("SerialATA-mine.lim", signed(lines));
        // The first Change is expected to open the chooser in the limits folder.
        change(mine, new File(SATAConstants.SATA_LIMITS_FOLDER));
        // Waits until the dialog shows the chosen file's path as a label.
        waitForLabel(mine.getPath());
        // The same file with one limit edited by hand: its checksum fails.
        lines.set(bitRate, "Bit Rate,Tx,Gen1i,Mean,1.492018e+09,1.8e+09");
        // This time the chooser is expected to open in the temporary folder, where the last chosen
        // file lay. The file is written unsigned, so its checksum line no longer matches its
        // edited content.
        change(write("SerialATA-bad.lim", lines), tmp.getRoot());
        // Two messages appear one after the other, and each must be acknowledged in this order.
        TestDialogs.press("OK", "Invalid/Modified limits file", 10000);
        TestDialogs.press("OK", "Not a valid Serial ATA limits file!", 10000);
        // After the message the dialog loads the parser's last valid file again.
        long end = System.currentTimeMillis() + 10000;
        while (null == LimitsData.getLimitsData().getLimitsForMeasStat("Bit RateTxGen1i", "Mean")
            && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue(labels().toString(), labels().contains(mine.getPath()));
        assertEquals(mine.getPath(), LimitsFileParser.getLimitsFileParser().getLimitsFilename());
        // An upper limit of 1.7e9 proves the earlier file is back in force, not the default
        // (1.500525e9) and not the refused one (1.8e9).
        assertEquals(1.7e9, LimitsData.getLimitsData().getLimitsForMeasStat("Bit RateTxGen1i", "Mean")
            .getUpper(), 0);
    }

    @Test
    public void fileWithOptionNumberLoads() throws Exception {
        List<String> lines = Files.readAllLines(new File(DEFAULT).toPath());
        // The first line becomes Version,2.1 and an OptionNumber line is inserted second. Signing
        // happens afterwards, so the checksum covers both.
        lines.set(0, "Version,2.1");
        lines.add(1, "OptionNumber,2");
        File file = write("SerialATA-opt.lim", signed(lines));
        change(file, new File(SATAConstants.SATA_LIMITS_FOLDER));
        // Waits for the version label, the last of the values asserted next.
        waitForLabel("2.1");
        assertTrue(labels().toString(), labels().containsAll(List.of(file.getPath(), "Serial ATA", "2.1")));
        assertEquals(file.getPath(), LimitsFileParser.getLimitsFileParser().getLimitsFilename());
    }

    @Test
    public void wrongNameIsRefused() throws Exception {
        // The content is byte-for-byte the default file. Only the name differs, and the name alone
        // is refused, so the parser keeps the default.
        File file = new File(tmp.getRoot(), "Limits.lim");
        Files.copy(new File(DEFAULT).toPath(), file.toPath());
        change(file, new File(SATAConstants.SATA_LIMITS_FOLDER));
        TestDialogs.press("OK", "Not a valid Serial ATA limits file!", 10000);
        assertEquals(DEFAULT, LimitsFileParser.getLimitsFileParser().getLimitsFilename());
    }

    /** Measurements > Limits, then Change, choosing file in the chooser, which opens on folder. */
    private static void change(final File file, File folder) throws Exception {
        // Opens the limits dialog, then presses Change in the dialog whose text contains Serial
        // ATA.
        onEdt(() -> { menuItem("Measurements", "Limits").doClick(); return null; });
        TestDialogs.press("Change", "Serial ATA", 10000);
        long end = System.currentTimeMillis() + 10000;
        JFileChooser chooser = null;
        // Polls every 100 ms, for up to 10 s, for a JFileChooser inside any showing dialog.
        while (null == chooser && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            chooser = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    Component c = w instanceof Dialog && w.isShowing() ? find(w, JFileChooser.class) : null;
                    if (null != c) {
                        return (JFileChooser) c;
                    }
                }
                return null;
            });
        }
        assertEquals(folder.getAbsoluteFile(), chooser.getCurrentDirectory().getAbsoluteFile());
        final JFileChooser open = chooser;
        // Queued without waiting, because approving closes the chooser and may lead to modal
        // messages that the caller must answer next.
        SwingUtilities.invokeLater(() -> {
            open.setSelectedFile(file);
            open.approveSelection();
        });
    }

    /** The lines with their checksum line made valid. */
    private static List<String> signed(List<String> lines) throws Exception {
        // The checksum covers every line but the last, joined with CRLF and with no trailing
        // separator. The last line is then replaced by Checksum= followed by the value.
        String sum = String.join("\r\n", lines.subList(0, lines.size() - 1));
        Adler32 adler = new Adler32();
        adler.update(sum.getBytes("US-ASCII"));
        List<String> signed = new ArrayList<String>(lines);
        signed.set(lines.size() - 1, "Checksum=" + adler.getValue());
        return signed;
    }

    private static void waitForLabel(String text) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s and never fails on its own. The caller's assertions report a missing
        // label.
        while (!labels().contains(text) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
    }

    private static List<String> labels() throws Exception {
        // Gathers the text of every JLabel in the limits dialog on the event thread. Labels are
        // not searched further, and other containers are searched recursively.
        return onEdt(() -> {
            List<String> texts = new ArrayList<String>();
            collect(SATALimitsDialog.getSATALimitsDialog(), texts);
            return texts;
        });
    }

    private static void collect(Container root, List<String> texts) {
        for (Component c : root.getComponents()) {
            if (c instanceof JLabel) {
                texts.add(((JLabel) c).getText());
            } else if (c instanceof Container) {
                collect((Container) c, texts);
            }
        }
    }

    /** The Status cell of the summary row of the measurement, read after the queued updates. */
    private static Object status(final String meas) throws Exception {
        // Returns column 5 of the first row whose column 0 equals meas, or null when no row
        // matches.
        return onEdt(() -> {
            JTable table = (JTable) find(ResultsSummaryPanel.getResultsSummaryPanel(), "SATAResSumLimitsTable");
            for (int r = 0; r < table.getRowCount(); r++) {
                if (meas.equals(table.getValueAt(r, 0))) {
                    return table.getValueAt(r, 5);
                }
            }
            return null;
        });
    }

    private static void mfile(String name, String allResults) throws Exception {
        // The generated function sets err to 0 and returns the same vector as both currentResults
        // and allResults.
        TestUi.write(new File(tmp.getRoot(), name + ".m"), "function [err, currentResults, allResults] = "
            + name + "(command)\nerr = 0;\ncurrentResults = " + allResults + ";\nallResults = " + allResults
            + ";\n");
    }

    private static File write(String name, List<String> lines) throws Exception {
        File file = new File(tmp.getRoot(), name);
        // Each line is written followed by the platform line separator.
        Files.write(file.toPath(), lines);
        return file;
    }
}
