/*
 * Writes a MATLAB function into a temporary folder that returns fixed worst-case values, points
 * matlab.path at that folder and starts the application once for the class. The test then selects
 * the eye area, runs the Eye Height algorithm directly and signals completion. It opens Results >
 * Worst Case Eye from the menu and compares every table cell with the formatted WORST value, then
 * checks that a reset empties the table. The saved matlab.path is put back after all tests.
 */
package tek.apps.dso.sda.SATA.ui.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static tek.apps.dso.sda.SATA.TestUi.find;
import static tek.apps.dso.sda.SATA.TestUi.matlabRow;
import static tek.apps.dso.sda.SATA.TestUi.menuItem;
import static tek.apps.dso.sda.SATA.TestUi.onEdt;

import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tek.apps.dso.sda.SATA.TestStart;
import tek.apps.dso.sda.SATA.TestUi;
import tek.apps.dso.sda.SATA.ui.meas.SelectAreaPanel;
import tek.apps.dso.sda.meas.CompositeAlgorithm;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.model.ResultsFormatModel;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;
import tek.apps.dso.sda.ui.util.StatusPanel;

/**
 * Results > Worst Case Eye after an Eye Height run (begun behind the licence check).
 */
public class EyeResultsPanelTest {
    /**
     * Indexed [column][row]: each inner array is one table column (worst value, analysis window
     * start, CR window start, unit interval), and its five entries belong to the five rows in
     * names. The generated script returns exactly these rows, so the panel can be checked against
     * them.
     */
    private static final double[][] WORST = {
        {0.21, 0.19, 0.38, -0.37, 2.5e-11},
        {12, 40, 7, 93, 150},
        {2, 30, 0, 83, 140},
        {3.333e-10, 3.334e-10, 3.335e-10, 3.336e-10, 3.337e-10}};

    /**
     * A class rule creates the folder before start() writes the script into it and deletes it
     * after the last test of the class.
     */
    @ClassRule
    public static TemporaryFolder matlabDir = new TemporaryFolder();
    private static String matlabPath;

    @BeforeClass
    public static void start() throws Exception {
        // measEyeheight gives the results and the worst cases of one Eye Height run.
        TestUi.write(new File(matlabDir.getRoot(), "measEyeheight.m"), "function [err, currentResults, "
            + "allResults, worstValues, worstAnalysisWindowStart, worstCrWindowStart, worstUnitInterval] = "
            + "measEyeheight(command, bitType)\nerr = 0;\ncurrentResults = [0.2 100 0];\n"
            + "allResults = [0.2 0.19 0.21 0.01 5 0.02 100 0];\n" + "worstValues = " + matlabRow(WORST[0]) + ";\n"
            + "worstAnalysisWindowStart = " + matlabRow(WORST[1]) + ";\n"
            + "worstCrWindowStart = " + matlabRow(WORST[2]) + ";\n"
            + "worstUnitInterval = " + matlabRow(WORST[3]) + ";\n");
        // setProperty returns the previous value, or null when there was none; restorePath uses
        // it. The property is set before the application is started.
        matlabPath = System.setProperty("matlab.path", matlabDir.getRoot().getPath());
        TestStart.start();
    }

    @AfterClass
    public static void restorePath() {
        TestUi.restoreProperty("matlab.path", matlabPath);
    }

    @Test
    public void worstCaseEyeShowsTheFiveWorstCasesOfARun() throws Exception {
        // The button is clicked only when it is not yet selected, so an eye area that is already
        // chosen is left as it is.
        onEdt(() -> {
            AbstractButton eye = (AbstractButton) find(SelectAreaPanel.getSelectAreaPanel(), "SATAEyeButton");
            if (!eye.isSelected()) {
                eye.doClick();
            }
            return null;
        });
        // What the sequencing state's processItem does for Eye Height, after the licence check.
        ((SdaAlgorithm) SdaMeasurement.getInstance().getAlgorithmNamed("Eye Height")).execute();
        // The results are read only after completion has been signalled.
        CompositeAlgorithm.getInstance().notifyExecuteCompletion();

        // The panel is fetched before the menu click, so assertSame proves that the menu shows
        // this very instance as the first child of the application-specific panel.
        final EyeResultsPanel panel = EyeResultsPanel.getEyeResultsPanel();
        onEdt(() -> { menuItem("Results", "Worst Case Eye").doClick(); return null; });
        assertSame(panel, SDAMasterPanel.getSDAMasterPanel().getApplicationSpecificJPanel().getComponent(0));
        assertEquals("Menu: Results->Worst Case Eye", StatusPanel.getInstance().getMenuLabelText());

        String[] names = {"Top Margin", "Bottom Margin", "Upper Rail", "Lower Rail", "Jitter"};
        String[] units = {"V", "UI", "UI", "s"};
        ResultsFormatModel format = ResultsFormatModel.getInstance();
        for (int r = 0; r < 5; r++) {
            assertEquals(names[r], cell(panel, r, 0));
            for (int c = 0; c < 4; c++) {
                // Column 0 (the worst value) is in V, except in the Jitter row, where it is in s.
                // Columns 1 and 2 are in UI and column 3 is in s. For example, r=4, c=0 formats
                // 2.5e-11 with "s". The expected text comes from the same ResultsFormatModel, so
                // the test checks which value and unit reach each cell, not the number format.
                String u = (c == 0 && r == 4) ? "s" : units[c];
                // The failure message names the row and the zero-based value column, for example
                // "Jitter 0".
                assertEquals(names[r] + " " + c, format.getCellStrForDouble(WORST[c][r], u), cell(panel, r, c + 1));
            }
        }

        // After a reset, the first value cell is expected to be an empty string.
        CompositeAlgorithm.getInstance().reset();
        assertEquals("", cell(panel, 0, 1));
    }

    /** The table cell, read on the event thread after the queued updates. */
    private static Object cell(final EyeResultsPanel panel, final int row, final int col) throws Exception {
        return onEdt(() -> ((JTable) find(panel, "SATAEyeResultsTable")).getValueAt(row, col));
    }
}
