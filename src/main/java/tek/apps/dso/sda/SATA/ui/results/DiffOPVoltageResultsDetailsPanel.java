/*
 * Shows a five-column details table for the Differential Voltage Amplitude measurement, which can
 * be switched between Minimum Voltage and Maximum Voltage views. Property-change events reach
 * propertyChange and are moved onto the event dispatch thread. There they drive
 * processPropertyEvent, which clears the table, refills names and limits through fillStatsName, or
 * copies result arrays into the Value and Status columns through updateResults. Which rows each
 * writer touches depends on the combo selection, the static OptionChange flag and the configured
 * option type, so the reset, fill and update steps must make the same choice. Events arrive only
 * after setListenerActive(true).
 */
package tek.apps.dso.sda.SATA.ui.results;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import tek.apps.dso.sda.SATA.interfaces.SATAConstants;
import tek.apps.dso.sda.SATA.meas.SATADifferentialVoltageAmplitude;
import tek.apps.dso.sda.SATA.model.LimitsData;
import tek.apps.dso.sda.SATA.model.ModuleSettingsModel;
import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.SATA.util.ResultNotifier;
import tek.apps.dso.sda.interfaces.MeasurementLimitsInterface;
import tek.apps.dso.sda.meas.CompositeAlgorithm;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.model.ResultsFormatModel;
import tek.apps.dso.sda.rg.ReportGeneratorPanel;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;
import tek.apps.dso.sda.ui.util.StatusPanel;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekLabel;
import tek.util.swing.DisplaySizeMapper;

/**
 * Class to display Voltage Amplitude results details
 */

public class DiffOPVoltageResultsDetailsPanel extends JPanel
        implements PropertyChangeListener {

    /**
     * Shared instance, created on the first call to getDiffOPVoltageResultsDetailsPanel and
     * returned by every later call.
     */
    private static DiffOPVoltageResultsDetailsPanel 
        diffOPVoltageResultsDetailsPanel;

    //GUI elements
    private TekBlueWindowControlPushButton summaryButton = 
        new TekBlueWindowControlPushButton();

    /** Label to display associated with the results details */
    private TekLabel diffOPVoltResultsDetailsLabel
        = new TekLabel();

    /** Listener active or not */
    private boolean listenerActive = false;

    /**
     * Holds "Minimum Voltage" and "Maximum Voltage". Its selected item decides which rows
     * fillStatsName and updateResults write, and changing it clears and rebuilds the whole table.
     */
    private JComboBox measurementComboBox = new JComboBox();

    /** Scroll pane for the table */
    private JScrollPane diffResDetailsScrollPane = new JScrollPane();

    private String NONE = "None";
    /**
     * Passed as the second argument to every getCellStrForDouble call in this class.
     */
    private String EMPTY = "";

    /**
     * Backing store for the table. Its row count is fixed by the length of the option-2
     * minimum-voltage names array, and its setValueAt only stores the value, so callers repaint
     * with updateUI after writing.
     */
    private DetailsResultTableModel tableModel
            = new DetailsResultTableModel();

    EyeResultsPanel anEyeResultsPanel = null;

    /** column names used as headers for the table */
    private static String[] columnNames =
            {"Pattern, Statistic", "Value", "Lower Lim",
            "Upper Lim", "Status"};

    /** Table to display the resuls */
    private JTable diffResDetailsTable = new JTable();
    /** Creates a new instance of OPVoltageResultsDetails */
    public DiffOPVoltageResultsDetailsPanel() {
        // jbInit must run first because it creates the summary button and sets the component
        // bounds that initialize rescales in mapToXGA. An exception in either step only prints a
        // stack trace, which can leave the panel partly built.
        try {
            jbInit();
            initialize();
        } // end try
        catch (Exception e) {
            e.printStackTrace();
        } // end catch
    }

    /**
     * Creates the panel on the first call and returns that same object afterwards, so every caller
     * shares one table and one listener registration state.
     */
    public static DiffOPVoltageResultsDetailsPanel
            getDiffOPVoltageResultsDetailsPanel () {
        if (diffOPVoltageResultsDetailsPanel == null)
            diffOPVoltageResultsDetailsPanel
                    = new DiffOPVoltageResultsDetailsPanel();
        return diffOPVoltageResultsDetailsPanel;
    }

    /**
     * Writes the HFTP results into the Value column. Rows 0 to 2 receive elements 0 to 2 of the
     * HFTP array, formatted by the shared ResultsFormatModel. When the array is null the rows are
     * left as they are, and no Status cell is set for these rows.
     */
    private void updateHFTPMinVoltageResults() {

        ResultsFormatModel resultsFormatModel =
                ResultsFormatModel.getInstance();

        SATADifferentialVoltageAmplitude diffOPVoltageMeasure =
                (SATADifferentialVoltageAmplitude) SdaMeasurement.
                getInstance().getAlgorithmNamed("Differential Voltage Amplitude");

        // The measurement lookup is cast and used without a null check; updateResults returns
        // before calling this method when the algorithm is missing.
        if (diffOPVoltageMeasure.getHftpResultValue() != null) {
        String txOrRx = "Z";
        String testPoint = ModuleSettingsModel
                    .getInstance().getTestPoint();
            // Any test point other than "Transmitter" selects the receiver key suffix "Rx".
            if (testPoint.equals("Transmitter")) {
                txOrRx = "Tx";
            } else {
                txOrRx = "Rx";
            }

            // The key has no separators: test point "Transmitter" with usage model value U gives
            // "Differential Voltage AmplitudeTx" followed by U. Every limits-related method in
            // this class builds the same key.
            String limitsKey = "Differential Voltage Amplitude" + txOrRx + SATAMeasParamsModel.getInstance().getUsageModel();
            MeasurementLimitsInterface limits = null;

            // Index i serves as both table row and array index, so the HFTP array needs at least 3
            // elements.
            for (int i = 0; i < 3; i++) {
                tableModel.setValueAt(resultsFormatModel.getCellStrForDouble(
                        diffOPVoltageMeasure.getHftpResultValue()[i],
                        EMPTY), i, 1);
            }
        }
        else
            return ;
    }

    /**
     * Writes the MFTP minimum results into rows 3 to 6, taking MFTP elements 0 to 3 (row i gets
     * element i - 3), so these rows follow the three HFTP rows. The rows are left untouched when
     * the MFTP array is null.
     */
    private void updateMFTPMinVoltageResults() {

        ResultsFormatModel resultsFormatModel =
                ResultsFormatModel.getInstance();
        SATADifferentialVoltageAmplitude diffOPVloatgeMeasure =
                (SATADifferentialVoltageAmplitude) SdaMeasurement.getInstance().
                    getAlgorithmNamed("Differential Voltage Amplitude");
        if (diffOPVloatgeMeasure.getMftpResultValue() != null) {
        String txOrRx = "Z";
        String testPoint = ModuleSettingsModel
                    .getInstance().getTestPoint();
            if (testPoint.equals("Transmitter")) {
                txOrRx = "Tx";
            } else {
                txOrRx = "Rx";
            }
        String limitsKey = "Differential Voltage Amplitude" + txOrRx + SATAMeasParamsModel.getInstance().getUsageModel();
            MeasurementLimitsInterface limits = null;

            double mftpMeasuredValue;
            // Example: i = 3 writes element 0 into row 3, and i = 6 writes element 3 into row 6.
            for (int i = 3; i < 7; i++) {
             tableModel.setValueAt(resultsFormatModel.getCellStrForDouble(
                            diffOPVloatgeMeasure.getMftpResultValue()[i -
                            3], EMPTY), i, 1);
            }
        }
        else
            return;
    }

    /**
     * Fills the Maximum Voltage view's MFTP block. Rows 0 to 5 receive MFTP elements 4 to 9.
     * Elements 8 and 9 are then tested against the "pu" and "pl" limits, and the verdicts go to
     * the Status column of rows 4 and 5, the rows that display those same two values.
     */
    private void updateMFTPMaxVoltageResults() {

        ResultsFormatModel resultsFormatModel =
                ResultsFormatModel.getInstance();

        SATADifferentialVoltageAmplitude diffOPVloatgeMeasure =
                (SATADifferentialVoltageAmplitude) SdaMeasurement.getInstance().
                getAlgorithmNamed("Differential Voltage Amplitude");

        if (diffOPVloatgeMeasure.getMftpResultValue() != null ) {
            String txOrRx = "Z";
            String testPoint = ModuleSettingsModel
                     .getInstance().getTestPoint();

            if (testPoint.equals("Transmitter")) {
                txOrRx = "Tx";
            } else {
                txOrRx = "Rx";
            }
            String limitsKey = "Differential Voltage Amplitude" + txOrRx + SATAMeasParamsModel.getInstance().getUsageModel();
            MeasurementLimitsInterface limits = null;

            double mftpMeasuredValue;
            // Row i gets element i + 4: i = 0 shows element 4 and i = 5 shows element 9, so the
            // MFTP array needs at least 10 elements.
            for (int i = 0; i < 6; i++) {
             tableModel.setValueAt(resultsFormatModel.getCellStrForDouble(
                        diffOPVloatgeMeasure.getMftpResultValue()[i + 4],
                        EMPTY),i,1);
            }
            mftpMeasuredValue = diffOPVloatgeMeasure.getMftpResultValue()[8];

            // A status is written only when a "pu" limit exists for the key; otherwise the Status
            // cell keeps whatever the reset or earlier updates left in it.
            limits = LimitsData.getLimitsData().getLimitsForMeasStat(limitsKey,"pu");
            if (limits != null) {
                String status = getStatus (mftpMeasuredValue , limits);
                tableModel.setValueAt(status, 4, 4);
            }
            // Element 9 is the value shown in row 5 and is judged against the "pl" limits.
            mftpMeasuredValue = diffOPVloatgeMeasure.getMftpResultValue()[9];
            limits = LimitsData.getLimitsData().getLimitsForMeasStat(limitsKey,"pl");
            if (limits != null) {
                String status = getStatus (mftpMeasuredValue, limits);
                tableModel.setValueAt(status , 5, 4);
            }
        }
        else
            return;
    }

    /**
     * Used for the option-1 Minimum Voltage layout. Rows 7 to 10 receive LBP elements 0 to 3.
     * Element 3, shown in row 10, is tested against the "VTest" limits, and the verdict is written
     * to row 10's Status column.
     */
    private void updateLBPMinVoltageResults() {

        ResultsFormatModel resultsFormatModel =
                ResultsFormatModel.getInstance();

        SATADifferentialVoltageAmplitude diffOPVloatgeMeasure =
                (SATADifferentialVoltageAmplitude) SdaMeasurement.getInstance().
                getAlgorithmNamed("Differential Voltage Amplitude");
        if (diffOPVloatgeMeasure.getLbpResultValue() != null ) {
        String txOrRx = "Z";
        String testPoint = ModuleSettingsModel
                    .getInstance().getTestPoint();
            if (testPoint.equals("Transmitter")) {
                txOrRx = "Tx";
            } else {
                txOrRx = "Rx";
            }
        String limitsKey = "Differential Voltage Amplitude" + txOrRx + SATAMeasParamsModel.getInstance().getUsageModel();
            MeasurementLimitsInterface limits = null;

            double mftpMeasuredValue;
            // Row i gets element i - 7, so i = 10 writes element 3, the same value checked against
            // VTest below.
            for (int i = 7; i < 11; i++) {
            tableModel.setValueAt(resultsFormatModel.getCellStrForDouble(
                    diffOPVloatgeMeasure.getLbpResultValue()[i - 7],
                    EMPTY),i,1);
            }
            mftpMeasuredValue = diffOPVloatgeMeasure.getLbpResultValue()[3];
            limits = LimitsData.getLimitsData().getLimitsForMeasStat(limitsKey,"VTest");
            if (limits != null) {
                String status = getStatus (mftpMeasuredValue , limits);
                tableModel.setValueAt(status, 10, 4);
            }

        }
            else
            return;


    }

    /**
     * Used for the option-2 Minimum Voltage layout. Rows 7 to 14 receive LFTP elements 0 to 7.
     * Element 7, shown in row 14, is judged against "VTest", and the verdict goes to row 14's
     * Status column. Writing row 14 requires the table's row count, taken from the option-2 names
     * array, to be at least 15.
     */
    private void updateLFTPMinVoltageResults() {

        ResultsFormatModel resultsFormatModel =
                ResultsFormatModel.getInstance();

        SATADifferentialVoltageAmplitude diffOPVloatgeMeasure =
                (SATADifferentialVoltageAmplitude) SdaMeasurement.getInstance().
                getAlgorithmNamed("Differential Voltage Amplitude");
        if (diffOPVloatgeMeasure.getLftpResultValue() != null) {
        String txOrRx = "Z";
        String testPoint = ModuleSettingsModel
                    .getInstance().getTestPoint();
            if (testPoint.equals("Transmitter")) {
                txOrRx = "Tx";
            } else {
                txOrRx = "Rx";
            }
        String limitsKey = "Differential Voltage Amplitude" + txOrRx + SATAMeasParamsModel.getInstance().getUsageModel();
            MeasurementLimitsInterface limits = null;

            double mftpMeasuredValue;
            // Example: i = 7 writes element 0 into row 7 and i = 14 writes element 7 into row 14,
            // so the LFTP array needs at least 8 elements here.
            for (int i = 7; i < 15; i++) {
             tableModel.setValueAt(resultsFormatModel.getCellStrForDouble(
                        diffOPVloatgeMeasure.getLftpResultValue()[i - 7],
                        EMPTY),i,1);
            }
            mftpMeasuredValue = diffOPVloatgeMeasure.getLftpResultValue()[7];
            limits = LimitsData.getLimitsData().getLimitsForMeasStat(limitsKey,"VTest");
            if (limits != null) {
                String status = getStatus (mftpMeasuredValue , limits);
                tableModel.setValueAt(status, 14, 4);
            }

        }
            else
            return;


    }

    /**
     * Fills the Maximum Voltage view's LFTP block. Rows 6 to 11 receive LFTP elements 8 to 13.
     * Elements 12 and 13, shown in rows 10 and 11, are judged against "pu" and "pl", which are the
     * rows where fillMaxVoltageStatsNameandLimits places those limits.
     */
    private void updateLFTPMaxVoltageResults() {

        ResultsFormatModel resultsFormatModel =
                ResultsFormatModel.getInstance();

        SATADifferentialVoltageAmplitude diffOPVloatgeMeasure =
                (SATADifferentialVoltageAmplitude) SdaMeasurement.getInstance().
                getAlgorithmNamed("Differential Voltage Amplitude");

        if (diffOPVloatgeMeasure.getLftpResultValue() != null) {

        String txOrRx = "Z";
        String testPoint = ModuleSettingsModel
                    .getInstance().getTestPoint();
            if (testPoint.equals("Transmitter")) {
                txOrRx = "Tx";
            } else {
                txOrRx = "Rx";
            }
        String limitsKey = "Differential Voltage Amplitude" + txOrRx + SATAMeasParamsModel.getInstance().getUsageModel();
            MeasurementLimitsInterface limits = null;

            double mftpMeasuredValue;
            // Row i gets element i + 2: i = 6 shows element 8 and i = 11 shows element 13, so this
            // view needs at least 14 LFTP elements.
            for (int i = 6; i < 12; i++) {
            tableModel.setValueAt(resultsFormatModel.getCellStrForDouble(
                    diffOPVloatgeMeasure.getLftpResultValue()[i + 2],
                    EMPTY),i,1);
            }
            mftpMeasuredValue = diffOPVloatgeMeasure.getLftpResultValue()[12];
            limits = LimitsData.getLimitsData().getLimitsForMeasStat(limitsKey,"pu");
            if (limits != null) {
                String status = getStatus (mftpMeasuredValue , limits);
                tableModel.setValueAt(status, 10, 4);
            }
            mftpMeasuredValue = diffOPVloatgeMeasure.getLftpResultValue()[13];
            limits = LimitsData.getLimitsData().getLimitsForMeasStat(limitsKey,"pl");
            if (limits != null) {
                String status = getStatus (mftpMeasuredValue, limits);
                tableModel.setValueAt(status , 11, 4);
            }

        }
            else
            return ;
    }

    /**
     * Updates results
     */
    private void updateResults() {
        // Looks up the measurement, rebuilds the layout if OptionChange is set, then calls the
        // block writers for the selected view. Minimum Voltage always writes the HFTP and MFTP
        // rows. It then writes the LFTP rows when OptionChange is set or the option type is not
        // "Option1", and the LBP rows otherwise. Maximum Voltage writes the MFTP and LFTP maximum
        // blocks.
        SATADifferentialVoltageAmplitude diffOPVolt =
                (SATADifferentialVoltageAmplitude) SdaMeasurement.getInstance().
                getAlgorithmNamed("Differential Voltage Amplitude");

        // Returning here keeps the block writers, which cast the same lookup without checking it,
        // from running when the algorithm is not registered.
        if (diffOPVolt == null) return;

        // get the test name
        String testName = (String) measurementComboBox.getSelectedItem();

        // OptionChange is a static flag on the measurement class. When it is set, the table is
        // cleared and the names refilled, so the option-2 layout chosen below starts from empty
        // rows.
        if (SATADifferentialVoltageAmplitude.OptionChange) {
            resetResults();
            fillStatsName();
        }

        // The combo box holds a selection once jbInit has added its items, so testName is not null
        // on the paths from this panel's handlers.
        if (testName.equals("Minimum Voltage")) {
            updateHFTPMinVoltageResults();
            updateMFTPMinVoltageResults();

            if (SATADifferentialVoltageAmplitude.OptionChange){
                updateLFTPMinVoltageResults();
            }
            else {
            // This test must match the ones in fillStatsName and automaticReportName; otherwise
            // values land in rows labeled for the other option.
            if (SATAMeasParamsModel.getInstance().getSataDiffOpVoltOptionType()
                    .equals("Option1")) {

                updateLBPMinVoltageResults();

               }
            else {
                updateLFTPMinVoltageResults();
                }
            }
         } else if (testName.equals("Maximum Voltage")) {
            updateMFTPMaxVoltageResults();
            updateLFTPMaxVoltageResults();
        }
        // Required because the table model fires no change events when cells are set.
        updateUI();
    }

    /**
     * Returns the field when it is already set, as it is after jbInit; a button is built here,
     * with its own text and bounds, only when the field is null. mapToXGA uses this accessor to
     * scale the button.
     */
    private TekBlueWindowControlPushButton getSummaryButton() {
        if (summaryButton == null) {
            summaryButton = new TekBlueWindowControlPushButton();
            summaryButton.setName("SATADiffResDetSummaryButton");
            summaryButton.setText("Details");
            summaryButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    summaryButton_actionPerformed(e);
                }
            });
            summaryButton.setBounds(new Rectangle(445, 104, 60, 30));
        }
        return summaryButton;
    }

    /**
     * Initializes the dialog. Creates needed data structures.
     * set attributes of panels and pop up canvas.    */
    private void initialize() {
        // Order matters: the model must be installed before updateColWidths, because the column
        // lookups there use headers taken from the model's column names.
        try {
            anEyeResultsPanel = EyeResultsPanel.getEyeResultsPanel();
            diffResDetailsTable.setModel(tableModel);
            diffResDetailsTable.setEnabled(false);
            diffResDetailsTable.setName("SATADiffResDetTable");
            updateColWidths(diffResDetailsTable);
            diffResDetailsTable.getTableHeader().setResizingAllowed(false);
            diffResDetailsTable.getTableHeader().setReorderingAllowed(false);
            // Sets the time units type on the shared ResultsFormatModel instance, so the change is
            // seen by every other user of that singleton, not just this panel.
            ResultsFormatModel.getInstance().setTimeUnitsType("Unit Interval");
            // The bounds set in jbInit are laid out for VGA; on an XGA display mapToXGA rescales
            // them once, at construction.
            if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
                mapToXGA();
            }

        } // end try
        catch (Exception e) {
            e.printStackTrace();
        } // end catch
    }

    /**
     * Updates the column width
     */
    private void updateColWidths(JTable table) {
        // Applies fixed per-column widths chosen by display size. The XGA widths 122, 112, 115,
        // 115 and 65 total 529 pixels; on other displays 118, 86, 86, 86 and 54 total 430.
        int vg = 0;

        boolean isXGA = ScopeInfo.getScopeInfo().isXVGADisplay();
        long wi = 0;

        TableColumn col = null;

        int preferredColumnWidth = 75;

        if (isXGA) {
            for (int i = columnNames.length - 1; i > -1; i--) {
                // getColumn finds columns by identifier, and a TableColumn with no explicit
                // identifier uses its header value, which comes from columnNames. These names must
                // therefore stay in step with the model's getColumnName.
                col = table.getColumn(columnNames[i]);
                wi = getPreferredWidthForColumn(table, col);

                if (i == 0) {
                    col.setPreferredWidth(122);
                    col.setWidth(122);
                }
                else if (i == 1) {
                    col.setPreferredWidth(112);
                    col.setWidth(112);
                } else if (i == 2) {
                    col.setPreferredWidth(115);
                    col.setWidth(115);
                } else if (i == 3) {
                    col.setPreferredWidth(115);
                    col.setWidth(115);
                }
                else if (i == 4) {
                     col.setPreferredWidth(65);
                     col.setWidth(65);
                }
            }
        } else {
            for (int i = columnNames.length - 1; i > -1; i--) {
                col = table.getColumn(columnNames[i]);
                wi = getPreferredWidthForColumn(table, col);
                if (i == 0) {
                    col.setPreferredWidth(118);
                    col.setWidth(118);
                } else if (i == 1) {
                    col.setPreferredWidth(86);
                    col.setWidth(86);
                } else if (i == 2) {
                    col.setPreferredWidth(86);
                    col.setWidth(86);
                } else if (i == 3) {
                    col.setPreferredWidth(86);
                    col.setWidth(86);
                }
                else if(i == 4){
                    col.setPreferredWidth(54);
                    col.setWidth(54);
            }
        }
        }

    }

    /**
     * Returns the larger of the header's and the widest cell's preferred widths; for example, a
     * 90-pixel header and a 60-pixel widest cell give 90.
     */
    private int getPreferredWidthForColumn(JTable aTable, TableColumn col) {
        int headerWidth = 0;
        int cellWidth = 0;
        headerWidth = columnHeaderWidth(aTable, col);
        cellWidth = widestCellInColumn(aTable, col);
        return (headerWidth > cellWidth ? headerWidth : cellWidth);
    }

    /**
     * Measures the header by rendering its value with the column's renderer, or the header's
     * default renderer, and adds 4 pixels. It falls back to 75 when no renderer is found or the
     * measurement throws.
     */
    private int columnHeaderWidth(JTable aTable, TableColumn col) {
        int width = 75;
        try {
            TableCellRenderer renderer = col.getHeaderRenderer();
            if (null == renderer) {
                renderer = aTable.getTableHeader().getDefaultRenderer();
            }
            if (null != renderer) {
                Component comp = renderer.getTableCellRendererComponent(aTable, col.getHeaderValue(), false, false, 0, 0);
                width = comp.getPreferredSize().width + 4;
            } else {
                System.err.println("columnHeaderWidth: col renderer is null");
            }
        } // end try
        catch (Exception e) {
            e.printStackTrace();
        } // end catch
        return width;
    }

    /**
     * Renders every row's value in the column and keeps the largest preferred width, never less
     * than 50. An exception stops the scan and returns the largest width found so far.
     */
    private int widestCellInColumn(JTable aTable, TableColumn col) {
        int r = 0;
        int rows = 0;
        Component comp = null;
        int width = 50;
        int temp = 0;
        try {
            int col_no = col.getModelIndex();
            int row = 0;

            for (r = 0; r < aTable.getRowCount(); r++) {
                // Uses the column's model index both for the renderer lookup and for getValueAt,
                // which take view indices; the two agree because column reordering is disabled in
                // initialize.
                comp = aTable.getCellRenderer(r, col_no).getTableCellRendererComponent(aTable, aTable.getValueAt(r, col_no), false, false, r, col_no);
                temp = comp.getPreferredSize().width;
                width = (temp > width ? temp : width);
            }
        } // end try
        catch (Exception e) {
            e.printStackTrace();
        } // end catch
        return width;
    }

    /**
     * Publishes this view's menu path to the shared StatusPanel's menu label.
     */
    public synchronized void updateMenuLabelText() {
        StatusPanel.getInstance().setMenuLabelText(
                "Menu: Results->Details");
    }

    /**
     * Builds the fixed layout: a 524 by 197 panel with absolute bounds holding the title label,
     * the combo box, the scroll pane with the table, and the summary button, whose click swaps in
     * the summary panel.
     */
    private void jbInit() throws Exception {
        summaryButton = new TekBlueWindowControlPushButton();
        summaryButton.setBounds(new Rectangle(442, 62, 60, 30));
        summaryButton.setText("Summary");
        summaryButton.setName("SATADiffResDetSummaryButton");
        this.setBounds(new Rectangle(0, 0, 524, 197));
        // With a null layout every child needs explicit bounds, and these are also what mapToXGA
        // rescales.
        this.setLayout(null);
        summaryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                summaryButton_actionPerformed(e);
            }
        });

        diffOPVoltResultsDetailsLabel.setHorizontalAlignment(SwingConstants.LEFT);
        diffOPVoltResultsDetailsLabel.setHorizontalTextPosition(SwingConstants.LEFT);

        diffOPVoltResultsDetailsLabel.setText("Result Details: Differential Voltage");
        diffOPVoltResultsDetailsLabel.setBounds(new Rectangle(3, 2, 272, 29));

        measurementComboBox.setName("SATADiffResDetMeasCombo");
        measurementComboBox.setBounds(new Rectangle(275, 7, 145, 20));       
        // The listener is attached before the items are added, so adding the first item, which
        // becomes the selection, already runs the change handler during construction.
        measurementComboBox.addItemListener(new java.awt.event.ItemListener()  {
            public void itemStateChanged(ItemEvent e)  {
                measurementComboBox_itemStateChanged(e);
            }
        });

        diffResDetailsScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        diffResDetailsScrollPane.setBounds(new Rectangle(7, 38, 412, 153));
        diffResDetailsScrollPane.setName("SATADiffResDetScrollPane");

        this.add(summaryButton, null);
        measurementComboBox.addItem("Minimum Voltage");
        measurementComboBox.addItem("Maximum Voltage");

        this.add(diffOPVoltResultsDetailsLabel, null);
        this.add(measurementComboBox, null);
        this.add(diffResDetailsScrollPane, null);
        // Placing the table in the scroll pane's viewport lets the scroll pane also show the table
        // header.
        diffResDetailsScrollPane.getViewport().add(diffResDetailsTable, null);

    }

    /**
     * Points the report generator's file chooser at the option-2 location when OptionChange is set
     * or the option type is not "Option1", and at the option-1 location otherwise. This is the
     * same choice that fillStatsName and updateResults make.
     */
    private void automaticReportName() {
        SATADifferentialVoltageAmplitude diffOPVloatgeMeasure =
            (SATADifferentialVoltageAmplitude) SdaMeasurement.
            getInstance().getAlgorithmNamed("Differential Voltage Amplitude");

        if (SATADifferentialVoltageAmplitude.OptionChange){
            ReportGeneratorPanel.getReportGeneratorPanel().
                    pointSATAFileChooserForDiffVoltOpt2();
        }

        else if (SATAMeasParamsModel.getInstance().getSataDiffOpVoltOptionType()
                .equals("Option1")) {
            ReportGeneratorPanel.getReportGeneratorPanel().
                    pointSATAFileChooserForDiffVoltOpt1();
        } else {
            ReportGeneratorPanel.getReportGeneratorPanel().
                    pointSATAFileChooserForDiffVoltOpt2();
        }
    }

    /**
     * Handles property changes on the event dispatch thread, rescheduling
     * them there when they arrive from another thread.
     */
    public void propertyChange(final PropertyChangeEvent evt) {
        // A null event is ignored; any exception only prints the class name, and the event is
        // dropped.
        try {
            if (null != evt) {
                final PropertyChangeEvent thisEvt = evt;
                if (SwingUtilities.isEventDispatchThread()) {
                    processPropertyEvent(thisEvt);
                } else {
                    // Off the dispatch thread, the event is queued with invokeLater and handled
                    // later, in order with other queued events. The final copy is what the
                    // Runnable captures, and Thread.yield only hints that the thread may be
                    // rescheduled.
                    javax.swing.SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            processPropertyEvent(thisEvt);
                        }
                    });
                    Thread.yield();
                }
            } // end if
        } // end try
        catch (Exception e) {
            System.out.println(this.getClass().getName() + ".propertyChange:");
        } // end catch
    }

    /**
     * Dispatches by property name. Activation of this measurement and the option, usage-model,
     * test-point and reset events clear the table and refill names and limits. "Diff O/P results
     * changed" fills in values. Deactivation and names with no branch, such as "timeUnitsType",
     * have no effect.
     */
    private void processPropertyEvent(PropertyChangeEvent evt) {
        try {
            if (null != evt) {

                if (null != evt.getPropertyName()) {

                    String propName = evt.getPropertyName();
                    if (propName.equals("measurementActivated")) {
                        String algorithmName = (String)evt.getNewValue();
                        SdaAlgorithm algorithm =
                                (SdaAlgorithm) SdaMeasurement.getInstance().
                                getAlgorithmNamed(algorithmName);
                        // The algorithm is looked up and its display name read before checking
                        // that it is this measurement; if the lookup returns null, this call
                        // throws and the outer catch prints the trace.
                        String algorithmDisplayName = algorithm.getDisplayName();

                        if(algorithmName.equals("Differential Voltage Amplitude")) {
                            SATADifferentialVoltageAmplitude diffOPVoltMeas=
                                (SATADifferentialVoltageAmplitude)SdaMeasurement.
                                getInstance().getAlgorithmNamed(algorithmName);

                            resetResults();
                            fillStatsName();
                        }
                        else return;

                    }

                    else if(propName.equals("sataDiffOpVoltOptionTypeChanged")){
                        SATADifferentialVoltageAmplitude diffop =
                                (SATADifferentialVoltageAmplitude)SdaMeasurement.getInstance().getAlgorithmNamed("Differential Voltage Amplitude");
                        // Clears the measurement's stored results as well as the table, then
                        // retargets the report file chooser, before refilling names and limits for
                        // the new option's layout.
                        diffop.resetResults();
                        resetResults();
                        automaticReportName();
                        fillStatsName();

                    }
                    else if (propName.equals("measurementDeactivated")) {
                        // nothing to do

                    } else if (propName.equals("Diff O/P results changed")) {
                        // Errors from updateResults, such as a result array shorter than the rows
                        // expect, are printed here instead of reaching the outer catch.
                        try {
                            updateResults();
                        } // end try
                        catch (Exception e) {
                            System.err.println(this.getClass().getName() + ".processPropertyEvent: Error in displaying the results");
                            e.printStackTrace();
                        } // end catch
                    } else if (propName.equals("reset")) {
                        resetResults();
                        fillStatsName();

                    } else if (propName.equals("Diff O/P results reset")) {
                        resetResults();
                        fillStatsName();

                    } else if (propName.equals("sataUsageModel")){
                        String usageModel = (String)evt.getNewValue();
                        resetResults();
                        fillStatsName();

                    }
                    else if (propName.equals("testPoint")) {
                                   String newTestPointValue = (String) evt.getNewValue();
                                           resetResults();
                                           fillStatsName();
                              }
                }
            } // end if
        } // end try
        catch (Exception e) {
            e.printStackTrace();
        } // end catch
    }

    /**
     * Writes an empty string into every cell, names and limits included, so each caller follows it
     * with fillStatsName to restore the row labels.
     */
    private void resetResults() {
        String EMPTY =  "";
        String NONE = "-";
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            for (int j = 0; j < tableModel.getColumnCount(); j++) {
                tableModel.setValueAt(EMPTY, i, j);
            }
        }
        updateUI();
    }

    /**
     * This method is to Activate and De-Activate the listener
     */
    public void setListenerActive(boolean active) {
        // Registers or removes this panel only when the requested state differs from
        // listenerActive, so repeated calls with the same value do nothing and no listener is
        // added twice.
        try {
            if (active != listenerActive) {
                SdaMeasurement measurement = SdaMeasurement.getInstance();

                if (active == true) {
                    measurement.addPropertyChangeListener("measurementActivated", this);
                    measurement.addPropertyChangeListener("measurementDeactivated", this);
                    CompositeAlgorithm.getInstance().addPropertyChangeListener("reset", this);
                    ResultsFormatModel.getInstance().addPropertyChangeListener("timeUnitsType", this);
                    SATAMeasParamsModel.getInstance().addPropertyChangeListener("sataDiffOpVoltOptionTypeChanged", this);
                    // Registered without a property name, so every property this notifier fires
                    // reaches propertyChange.
                    ResultNotifier.getNotifier().addPropertyChangeListener(this);
                    SATAMeasParamsModel.getInstance().addPropertyChangeListener("sataUsageModel",this);
                    ModuleSettingsModel.getInstance().addPropertyChangeListener("testPoint", this);
                } else {

                    measurement.removePropertyChangeListener("measurementActivated", this);
                    measurement.removePropertyChangeListener("measurementDeactivated", this);
                    CompositeAlgorithm.getInstance().removePropertyChangeListener("allExecuteComplete", this);
                    CompositeAlgorithm.getInstance().removePropertyChangeListener("reset", this);
                    ResultsFormatModel.getInstance().removePropertyChangeListener("timeUnitsType", this);
                    SATAMeasParamsModel.getInstance().removePropertyChangeListener("sataDiffOpVoltOptionTypeChanged", this);
                    ResultNotifier.getNotifier().removePropertyChangeListener(this);
                    SATAMeasParamsModel.getInstance().removePropertyChangeListener("sataUsageModel", this);
                    ModuleSettingsModel.getInstance().removePropertyChangeListener("testPoint", this);
                }
                // Updated only after all the add or remove calls succeed; if one of them throws,
                // the flag keeps its old state.
                listenerActive = active;
            } // end if
        } // end try
        catch (Exception e) {
            e.printStackTrace();
        } // end catch
    }

    /**
     * Replaces the content of the master panel's application area with the shared summary panel,
     * marks that panel active, updates its menu label text and repaints.
     */
    private void summaryButton_actionPerformed(ActionEvent e) {
        //Add the summary results panel in place of the details panel
        JPanel applicationSpecificPanel =
                SDAMasterPanel.getSDAMasterPanel().getApplicationSpecificJPanel();
        applicationSpecificPanel.removeAll();
        applicationSpecificPanel.add(
                DiffOPVoltageResultsSummaryPanel.getDiffOPVoltageResultsSummaryPanel());
        SDAMasterPanel.getSDAMasterPanel().setActiveAppComponent(
                DiffOPVoltageResultsSummaryPanel.getDiffOPVoltageResultsSummaryPanel());
        DiffOPVoltageResultsSummaryPanel.getDiffOPVoltageResultsSummaryPanel().updateMenuLabelText();
        applicationSpecificPanel.repaint();
    }

    /**
     * Writes the option-1 statistic names into column 0. It then writes the active VTest lower and
     * upper limits into the Lower Lim and Upper Lim columns of the last named row. The names array
     * must not be longer than the table's row count.
     */
    private void fillMinVoltageOption1StatsNameandLimits() {

        ResultsFormatModel resultsFormatModel =
                    ResultsFormatModel.getInstance();

        String txOrRx = "Z";
        String testPoint = ModuleSettingsModel
                .getInstance().getTestPoint();
        if (testPoint.equals("Transmitter")) {
            txOrRx = "Tx";
        } else {
            txOrRx = "Rx";
        }
        String limitsKey = "Differential Voltage Amplitude" + txOrRx + SATAMeasParamsModel.getInstance().getUsageModel();
        MeasurementLimitsInterface limits = null;

//Set stats name
        int noOfStats = SATAConstants.DIFF_MIN_VOLTAGE_OPTION1_STATS_NAME.length;

        // Row i takes name i, so the length of the names array decides how many labeled rows this
        // layout has.
        for (int i = 0; i < noOfStats; i++) {
            tableModel.setValueAt(SATAConstants.DIFF_MIN_VOLTAGE_OPTION1_STATS_NAME[i], i, 0);
        }
// set limits
        limits = LimitsData.getLimitsData().getLimitsForMeasStat(limitsKey,"VTest");
       // Each limit cell is filled only when that side is active; an inactive side stays as the
       // reset left it, empty.
       if (limits != null) {
           if (limits.isLowerActive())
               tableModel.
                       setValueAt(resultsFormatModel.getCellStrForDouble(limits.getLower(),
                       EMPTY),noOfStats -1,2);
           if (limits.isUpperActive()) {
               tableModel.
                       setValueAt(resultsFormatModel.getCellStrForDouble(limits.getUpper(),
                       EMPTY),noOfStats -1,3);
           }
       }
    }

    /**
     * Works like the option-1 fill but uses the option-2 names. Their length also sets the table's
     * row count, so this layout labels every row and the VTest limits go to the final row.
     */
    private void fillMinVoltageOption2StatsNameandLimits() {

        ResultsFormatModel resultsFormatModel =
                    ResultsFormatModel.getInstance();

       String txOrRx = "Z";
       String testPoint = ModuleSettingsModel
               .getInstance().getTestPoint();
       if (testPoint.equals("Transmitter")) {
           txOrRx = "Tx";
       } else {
           txOrRx = "Rx";
       }
       String limitsKey = "Differential Voltage Amplitude" + txOrRx + SATAMeasParamsModel.getInstance().getUsageModel();
       MeasurementLimitsInterface limits = null;

//Set stats name
       int noOfStats = SATAConstants.DIFF_MIN_VOLTAGE_OPTION2_STATS_NAME.length;


       for (int i = 0; i < noOfStats; i++) {
           tableModel.setValueAt(SATAConstants.DIFF_MIN_VOLTAGE_OPTION2_STATS_NAME[i], i, 0);
       }
// set limits
       limits = LimitsData.getLimitsData().getLimitsForMeasStat(limitsKey,"VTest");
       if (limits != null) {
           if (limits.isLowerActive()) {
               tableModel.
                       setValueAt(resultsFormatModel.getCellStrForDouble(limits.getLower(),
                          EMPTY), noOfStats - 1, 2);
           }
           if (limits.isUpperActive()) {
               tableModel.
                       setValueAt(resultsFormatModel.getCellStrForDouble(limits.getUpper(),
                          EMPTY), noOfStats - 1, 3);
           }
       }
    }

    /**
     * Writes the Maximum Voltage names, then shows the "pu" limits on rows 4 and 10 and the "pl"
     * limits on rows 5 and 11. These are the rows whose statuses the two maximum-voltage writers
     * set from the same limits.
     */
    private void fillMaxVoltageStatsNameandLimits() {

        ResultsFormatModel resultsFormatModel =
                    ResultsFormatModel.getInstance();

       String txOrRx = "Z";
       String testPoint = ModuleSettingsModel
               .getInstance().getTestPoint();
       if (testPoint.equals("Transmitter")) {
           txOrRx = "Tx";
       } else {
           txOrRx = "Rx";
       }
       String limitsKey = "Differential Voltage Amplitude" + txOrRx + SATAMeasParamsModel.getInstance().getUsageModel();
       MeasurementLimitsInterface limits = null;
//Set stats name
       int noOfStats = SATAConstants.DIFF_MAX_VOLTAGE_STATS_NAME.length;

       for (int i = 0; i < noOfStats; i++) {
           tableModel.setValueAt(SATAConstants.DIFF_MAX_VOLTAGE_STATS_NAME[i], i, 0);
       }
// set limits
         limits = LimitsData.getLimitsData().getLimitsForMeasStat(limitsKey,"pu");
       if (limits != null) {
           if (limits.isLowerActive()) {
               tableModel.
                          setValueAt(resultsFormatModel.getCellStrForDouble(limits.getLower(),EMPTY),4,2);
               tableModel.
                          setValueAt(resultsFormatModel.getCellStrForDouble(limits.getLower(),EMPTY),10,2);
           }
           if (limits.isUpperActive()) {
               tableModel.
                          setValueAt(resultsFormatModel.getCellStrForDouble(limits.getUpper(),EMPTY),4,3);
               tableModel.
                           setValueAt(resultsFormatModel.getCellStrForDouble(limits.getUpper(),EMPTY),10,3);
           }
       }

          limits = LimitsData.getLimitsData().getLimitsForMeasStat(limitsKey,"pl");
       if (limits != null) {
           if (limits.isLowerActive()) {
               tableModel.
                          setValueAt(resultsFormatModel.getCellStrForDouble(limits.getLower(),EMPTY),5,2);
               tableModel.
                         setValueAt(resultsFormatModel.getCellStrForDouble(limits.getLower(),EMPTY),11,2);
           }
           if (limits.isUpperActive()) {
               tableModel.
                          setValueAt(resultsFormatModel.getCellStrForDouble(limits.getUpper(),EMPTY),5,3);
               tableModel.
                         setValueAt(resultsFormatModel.getCellStrForDouble(limits.getUpper(),EMPTY),11,3);
           }
       }

    }

    /**
     * Fills the statistic names and limits for the selected measurement.
     */
    private void fillStatsName() {
        // Chooses the names-and-limits fill for the current view using the same option rule as
        // updateResults: OptionChange or a type other than "Option1" selects option 2.
        String measName = (String) measurementComboBox.getSelectedItem();
        if (measName.equals("Minimum Voltage")) {
            SATADifferentialVoltageAmplitude diffOPVolt =
                    (SATADifferentialVoltageAmplitude) SdaMeasurement.getInstance().
                    getAlgorithmNamed("Differential Voltage Amplitude");
            if (SATADifferentialVoltageAmplitude.OptionChange) {
                fillMinVoltageOption2StatsNameandLimits();
            } else {
            if (SATAMeasParamsModel.getInstance().getSataDiffOpVoltOptionType().
                equals("Option1")) {
            fillMinVoltageOption1StatsNameandLimits();
            }
            else {
                fillMinVoltageOption2StatsNameandLimits();
                }
            }
        } else if (measName.equals("Maximum Voltage")) {
            fillMaxVoltageStatsNameandLimits();
        }
        // Repaints because the model writes above fire no table events.
        updateUI();
    }

    /**
     * Returns "PASS" or "FAIL" using strict comparisons, and null when neither limit is active.
     * With lower 0.4 and upper 0.6, a value of 0.5 passes, while 0.4 or 0.6 fails, because
     * equality counts as outside.
     */
    private String getStatus(double value, MeasurementLimitsInterface limits) {
        double lower = 0.0;
        double upper = 0.0;
        String status = null;

        // The both-active check comes first because either single-side branch alone would ignore
        // the other bound.
        if (limits.areBothActive()) {
            lower = limits.getLower();
            upper = limits.getUpper();
            if (value > lower && value < upper) {
                status = "PASS";
            } else {
                status = "FAIL";
            }
        } else if (limits.isLowerActive()) {
            if (value > limits.getLower()) {
                status = "PASS";
            } else {
                status = "FAIL";
            }
        } else if (limits.isUpperActive()) {
            if (value < limits.getUpper()) {
                status = "PASS";
            } else {
                status = "FAIL";
            }
        }
        // Callers write a null result into the Status cell as it is.
        return status;
    }


    /**
     * Swaps the shared EyeResultsPanel into the master panel's application area and marks it
     * active, like the summary swap but without updating the menu label.
     */
    private void eyeButton_actionPerformed(ActionEvent e) {
        //Add the eye results panel in place of the details panel
        JPanel applicationSpecificPanel =
                SDAMasterPanel.getSDAMasterPanel().getApplicationSpecificJPanel();
        applicationSpecificPanel.removeAll();
        applicationSpecificPanel.add(
                EyeResultsPanel.
                getEyeResultsPanel());

        SDAMasterPanel.getSDAMasterPanel().setActiveAppComponent(
                EyeResultsPanel.
                getEyeResultsPanel());
        applicationSpecificPanel.repaint();
    }

    /**
     * Standalone harness: installs the Phoenix look and feel and shows the shared panel in a frame
     * that exits the VM when closed.
     */
    public static void main(String[] args) {
        try {
            UIManager.getLookAndFeel();

            UIManager.setLookAndFeel(new PhoenixLookAndFeel());
            JFrame frame = new JFrame();
            DiffOPVoltageResultsDetailsPanel diffOPVoltResults = getDiffOPVoltageResultsDetailsPanel();
            frame.setContentPane(diffOPVoltResults);
            frame.setSize(diffOPVoltResults.getSize());

            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    System.exit(0);
                }
            });
            frame.show();

            // The insets are known only once the frame is shown, so the size is grown afterwards
            // to keep the panel's full area inside the window borders.
            Insets insets = frame.getInsets();
            frame.setSize(frame.getWidth() + insets.left + insets.right,
                    frame.getHeight() + insets.top + insets.bottom);

            frame.setVisible(true);
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }

     /**
      * Scales the bounds of the panel and each child from VGA to XGA coordinates, and raises the
      * row height to 22 for the larger display.
      */
     private void mapToXGA() {
        DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
        mapper.mapPanelBoundsVGAToXGA(this);
        mapper.mapButtonBoundsVGAToXGA(getSummaryButton());
        mapper.mapPanelBoundsVGAToXGA(diffOPVoltResultsDetailsLabel);
        mapper.mapPanelBoundsVGAToXGA(diffResDetailsScrollPane);
        mapper.mapPanelBoundsVGAToXGA(measurementComboBox);
        diffResDetailsTable.setRowHeight(22);

      }

    /**
     * Runs for both the deselect and the select event of one combo change, so the clear, fill and
     * update cycle runs twice with unchanged state in between.
     */
    void measurementComboBox_itemStateChanged(ItemEvent e) {
        try {
            resetResults();
            fillStatsName();
            updateResults();
        } // end try
        catch (Exception ex) {
            System.err.println(this.getClass().getName() + ".MeasurementCombo_itemStateChanged: Error in displaying the results");
            ex.printStackTrace();
        } // end catch
    }

    /** Table model for the differential voltage results details table */
    private class DetailsResultTableModel extends DefaultTableModel {

        /** no of rows */
        final int NO_OF_ROWS = SATAConstants.DIFF_MIN_VOLTAGE_OPTION2_STATS_NAME.length;

        /** no of columns */
        final int NO_OF_COLS = columnNames.length;

        /** Data for the table */
        Object[][] data = new Object[NO_OF_ROWS][NO_OF_COLS];

        /**
         *  Creates an empty table model
         */
        public DetailsResultTableModel() {
        }

        /**  Returns column count of this table */
        public int getColumnCount() {
            // Fixed at the length of columnNames, which is 5.
            return NO_OF_COLS;
        }

        /** Returns row count of this table */
        public int getRowCount() {
            // A fixed count taken from the option-2 names array, independent of the layout
            // currently shown.
            return NO_OF_ROWS;
        }

        /** Returns colum names */
        public String getColumnName(int column) {
            return columnNames[column];
        }

        /** Returns cell value at the specified indices*/
        public Object getValueAt(int i, int j) {
            // Cells hold null until resetResults or a fill method writes them.
            return data[i][j];
        }

        /** Sets the cell value at the specified indices */
        public void setValueAt(Object val, int i, int j) {

            // Only stores the value and fires no TableModelEvent, unlike the inherited
            // DefaultTableModel method. An index outside the fixed array throws
            // ArrayIndexOutOfBoundsException.
            data[i][j] = val;
        }
    }
}
