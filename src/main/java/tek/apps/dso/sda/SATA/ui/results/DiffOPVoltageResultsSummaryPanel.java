/*
 * Shows differential voltage amplitude results in a six-column table: measurement, pattern/stats,
 * value, lower limit, upper limit and PASS/FAIL status. Only the first five of its thirty rows are
 * filled: one minimum-voltage row and four maximum-voltage rows. Property change events from the
 * measurement, settings, results and sequencer singletons arrive in propertyChange, are moved onto
 * the event dispatch thread, and are dispatched by name in processPropertyEvent. fillStatsName
 * fills the label and limit cells from LimitsData, using a key built from the algorithm name, test
 * point and usage model. updateResults fills the value and status cells from the algorithm's
 * result arrays, and resetResults clears them. No events arrive until setListenerActive(true) is
 * called.
 */
package tek.apps.dso.sda.SATA.ui.results;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import tek.apps.dso.sda.SATA.meas.SATADifferentialVoltageAmplitude;
import tek.apps.dso.sda.SATA.model.LimitsData;
import tek.apps.dso.sda.SATA.model.ModuleSettingsModel;
import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.SATA.ui.meas.SATAModuleLoader;
import tek.apps.dso.sda.SATA.util.ResultNotifier;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.interfaces.MeasurementLimitsInterface;
import tek.apps.dso.sda.meas.CompositeAlgorithm;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.model.ResultsFormatModel;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;
import tek.apps.dso.sda.ui.util.StatusPanel;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekLabel;
import tek.util.swing.DisplaySizeMapper;

public class DiffOPVoltageResultsSummaryPanel extends JPanel implements PropertyChangeListener {

    /**
     * Replaced in jbInit by a fresh button that gets its own bounds, label, name and click
     * handler, so the instance created here is never shown.
     */
    private TekBlueWindowControlPushButton ivjDetailsButton = new TekBlueWindowControlPushButton();
    private JPanel diffOPVoltResultsPanel = new JPanel();
    private JTabbedPane diffOPVoltTabbedPane1 = new JTabbedPane();
    private JPanel DetailsPanel = new JPanel();
    private JPanel SummaryPanel = new JPanel();
    private TekLabel tekLabel1 = new TekLabel();

    private TekLabel diffOPVoltResultsLabel = new TekLabel();
    /**
     * Records whether this panel is registered on the event sources, so setListenerActive adds or
     * removes the listeners only when the requested state differs from the current one.
     */
    private boolean listenerActive = false;
    private JScrollPane diffResSumScrollPane = new JScrollPane();
    private JTable diffResSumTable = new JTable();
    /**
     * Set in initialize from the eye results panel singleton; the panel is not read anywhere else
     * in this class.
     */
    EyeResultsPanel anEyeResultsPanel = null;
    /**
     * Created lazily by getSummaryModel; every read and write of table cells goes through this
     * model.
     */
    private SummaryTableModel tableModel;
    /**
     * Instance returned by getDiffOPVoltageResultsSummaryPanel, created on its first call.
     */
    private static DiffOPVoltageResultsSummaryPanel aDiffOPVoltageResultsSummaryPanel;
    /**
     * Header texts, which are also the column identifiers that updateColWidths looks up with
     * JTable.getColumn. Their order fixes the column indexes written elsewhere: 2 is the value, 3
     * and 4 the lower and upper limits, 5 the status.
     */
    private static String columnNames[] = { "Measurement", "Pattern,Stats", "Value",
                    "Lower Lim", "Upper Lim", "Status"};
    private String NONE = "None";
    /**
     * Written to clear limit cells, and passed as the second argument of every getCellStrForDouble
     * call.
     */
    private String EMPTY = "";

    /**
     * Builds the components before initialize runs, so the table already sits in its scroll pane
     * when its model and column widths are set. An exception in either step is printed and the
     * constructor still returns a panel.
     */
    public DiffOPVoltageResultsSummaryPanel() {
        super();
        try {
            jbInit();
            initialize();
        } catch (Exception ivjExc) {
            ivjExc.printStackTrace();
        }
    }

    /**
     * Creates the panel on the first call and returns that same instance on every later call, so
     * all callers share one table and one listener registration.
     */
    public static DiffOPVoltageResultsSummaryPanel getDiffOPVoltageResultsSummaryPanel() {
        if (aDiffOPVoltageResultsSummaryPanel == null) {
            aDiffOPVoltageResultsSummaryPanel = new DiffOPVoltageResultsSummaryPanel();
        }
        return aDiffOPVoltageResultsSummaryPanel;
    }

    /**
     * Returns the Details button, creating it if needed.
     * 
     * @return tek.swing.support.TekBlueWindowControlPushButton
     */
    private TekBlueWindowControlPushButton getIvjDetailsButton() {
        // The field is already set when it is declared and again in jbInit, so in this class the
        // method returns that existing button. mapToXGA calls it to get the button whose bounds it
        // rescales.
        if (ivjDetailsButton == null) {
            ivjDetailsButton = new TekBlueWindowControlPushButton();
            ivjDetailsButton.setName("SATADiffResSumDetailsButton");
            ivjDetailsButton.setText("Details");
            ivjDetailsButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    ivjDetailsButton_actionPerformed(e);
                };
            });
            ivjDetailsButton.setBounds(new java.awt.Rectangle(445, 104, 60, 30));
        }

        return ivjDetailsButton;
    }

    /**
     * getSummaryModel must run before updateColWidths. JTable.getColumn throws
     * IllegalArgumentException when no column has the given identifier, and the headers only exist
     * once the model is installed. The time units type is set on the shared ResultsFormatModel, so
     * the setting also applies outside this panel.
     */
    private void initialize() {
        try {
            anEyeResultsPanel = EyeResultsPanel.getEyeResultsPanel();
            getSummaryModel(); // initialize the model
            initializeSummaryLimitsTable();
            updateColWidths(diffResSumTable);
            // With reordering turned off, view and model column indexes stay equal.
            // widestCellInColumn relies on this when it passes a model index as a view column, and
            // it keeps the fixed widths attached to the same headers.
            diffResSumTable.getTableHeader().setResizingAllowed(false);
            diffResSumTable.getTableHeader().setReorderingAllowed(false);
            ResultsFormatModel.getInstance().setTimeUnitsType("Unit Interval");  
        } catch (Exception ivjExc) {
            ivjExc.printStackTrace();
        }

    }

    /**
     * Installs the summary model on the table. An exception is printed, and the table then keeps
     * whatever model it had before.
     */
    private void initializeSummaryLimitsTable() {
        try {
            diffResSumTable.setModel(getSummaryModel());
            diffResSumTable.setName("SATADiffResSumTable");
        } catch (Exception ivjExc) {
            ivjExc.printStackTrace();
        }        
    }

    /**
     * Sets fixed column widths, using larger widths on an xvga display.
     */
    private void updateColWidths(JTable table) {
        TableColumn col = null;

        // The XVGA branch uses wider columns. They total 601 pixels, against 532 pixels on the
        // smaller display.
        boolean xvgaDisplay = ScopeInfo.getScopeInfo().isXVGADisplay();

        int preferredWidth = 0;

        int defaultWidth = 75;

        if (xvgaDisplay) {
            // Looks up each column by header text from the last column to the first, then sets
            // both its preferred and its current width from a fixed value chosen by index.
            for (int i = (columnNames.length - 1); i > -1; i--) {
                col = table.getColumn(columnNames[i]);
                preferredWidth = getPreferredWidthForColumn(table, col);

                if (i == 0) {
                    col.setPreferredWidth(142);
                    col.setWidth(142);
                } else if (i == 1) {
                    col.setPreferredWidth(107);
                    col.setWidth(107);
                } else if (i == 2) {
                    col.setPreferredWidth(80);
                    col.setWidth(80);
                } else if (i == 3) {
                    col.setPreferredWidth(96);
                    col.setWidth(96);
                } else if (i == 4) {
                    col.setPreferredWidth(96);
                    col.setWidth(96);
                } else if (i == 5) {
                    col.setPreferredWidth(80);
                    col.setWidth(80);
                }
            }
        } else {
            // Same loop as above with narrower widths: 132, 92, 74, 84, 84 and 66 pixels for
            // columns 0 through 5.
            for (int i = (columnNames.length - 1); i > -1; i--) {
                col = table.getColumn(columnNames[i]);
                preferredWidth = getPreferredWidthForColumn(table, col);

                if (i == 0) {
                    col.setPreferredWidth(132);
                    col.setWidth(132);
                } else if (i == 1) {
                    col.setPreferredWidth(92);
                    col.setWidth(92);
                } else if (i == 2) {
                    col.setPreferredWidth(74);
                    col.setWidth(74);
                } else if (i == 3) {
                    col.setPreferredWidth(84);
                    col.setWidth(84);
                } else if (i == 4) {
                    col.setPreferredWidth(84);
                    col.setWidth(84);
                } else if (i == 5) {
                    col.setPreferredWidth(66);
                    col.setWidth(66);
                }
            }
        }
    }

    /**
     * Determines the width a column should show.
     */
    private int getPreferredWidthForColumn(JTable table, TableColumn col) {
        // Takes the larger of the header width and the widest cell. For example, a 79-pixel header
        // over cells no wider than 50 gives 79.
        int headerWidth = columnHeaderWidth(table, col);
        int cellWidth = widestCellInColumn(table, col);

        return (headerWidth > cellWidth) ? headerWidth : cellWidth;
    }

    /**
     * Determines the width of the header column. This routine gets called to
     * construct the proper column width.
     */
    private int columnHeaderWidth(JTable table, TableColumn col) {
        // Returned unchanged when no renderer can be found or rendering throws.
        int width = 75; // nothing shown, pick an arbitrary number
        TableCellRenderer renderer;

        try {
            renderer = col.getHeaderRenderer();

            // default to table header renderer if none.
            if (null == renderer) {
                // A column without its own header renderer is measured with the renderer the table
                // header uses for all columns.
                renderer = table.getTableHeader().getDefaultRenderer();
            }

            if (null != renderer) {
                Component comp =
                                renderer.getTableCellRendererComponent(table, col.getHeaderValue(),
                                                false, false, 0, 0);
                // Four pixels of padding are added to the rendered width; a header rendering at 60
                // pixels gives 64.
                width = comp.getPreferredSize().width + 4;
            } else {
                System.err.println("columnHeaderWidth: col renderer is null");
            }

        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return width;
    }

    /**
     * Determines the width of the widest cell in the column, at least 50.
     */
    private int widestCellInColumn(JTable table, TableColumn col) {
        // Lower bound for the result, so a column with narrow or empty cells still reports 50.
        int width = 50;

        Object valueObject;

        TableCellRenderer renderer;

        try {
            int modelIndex = col.getModelIndex();

            // Renders every one of the model's thirty rows, including the null cells beyond the
            // five filled rows, and keeps the largest preferred width seen.
            for (int row = 0; row < table.getRowCount(); row++) {
                renderer = table.getCellRenderer(row, modelIndex);

                valueObject = table.getValueAt(row, modelIndex);

                Component comp =
                                renderer.getTableCellRendererComponent(table, valueObject, false,
                                                false, row, modelIndex);

                int w = comp.getPreferredSize().width;
                width = (w > width ? w : width);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return width;
    }

    /**
     * Shows the Results->Summary path in the shared status panel's menu label.
     */
    public synchronized void updateMenuLabelText() {
        // Set the Menu label to display the current path
        StatusPanel.getInstance().setMenuLabelText("Menu: Results->Summary");
    }

    /**
     * Builds the components and lays them out.
     */
    private void jbInit() throws java.lang.Exception {
        // This button replaces the one created with the field, so its bounds, name and click
        // handler are the ones in effect. jbInit runs only from the constructor, so the handler is
        // attached once.
        ivjDetailsButton = new TekBlueWindowControlPushButton();
        ivjDetailsButton.setBounds(new java.awt.Rectangle(442, 62, 60, 30));
        ivjDetailsButton.setText("Details");
        ivjDetailsButton.setName("SATADiffResSumDetailsButton");
        this.setBounds(new java.awt.Rectangle(0, 0, 524, 197));
        // Null layout: every child is placed by the absolute bounds set in this method. On an XVGA
        // display those bounds are rescaled by mapToXGA.
        this.setLayout(null);
        ivjDetailsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                ivjDetailsButton_actionPerformed(e);
            };
        });
        diffOPVoltResultsPanel.setBackground(new java.awt.Color(58, 108, 161));
        diffOPVoltResultsPanel.setBounds(new java.awt.Rectangle(87, 419, 419, 125));
        diffOPVoltResultsPanel.setLayout(null);
        diffOPVoltTabbedPane1.setBackground(new java.awt.Color(54, 108, 161));
        diffOPVoltTabbedPane1.setBounds(new java.awt.Rectangle(38, 377, 418, 122));
        DetailsPanel.setLayout(null);
        SummaryPanel.setLayout(null);
        tekLabel1.setText("tekLabel1");
        tekLabel1.setBounds(new java.awt.Rectangle(14, 10, 71, 19));
        diffOPVoltResultsLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        diffOPVoltResultsLabel.setText("Result Summary: Differential Voltage");
        diffOPVoltResultsLabel.setBounds(new java.awt.Rectangle(18, 7, 292, 16));
        diffResSumScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        diffResSumScrollPane.setBounds(new java.awt.Rectangle(7, 38, 412, 153));
        diffResSumScrollPane.setName("SATADiffResSumScrollPane");
        add(ivjDetailsButton, null);
        // Rescales the panel, button, label and scroll pane bounds. The label and scroll pane are
        // added afterwards, but they already carry the rescaled bounds when they are added.
        if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
            mapToXGA();
        }

        add(diffOPVoltTabbedPane1, null);
        diffOPVoltTabbedPane1.add(DetailsPanel, "Details");
        DetailsPanel.add(tekLabel1, null);
        diffOPVoltTabbedPane1.add(SummaryPanel, "Summary");
        add(diffOPVoltResultsPanel, null);
        add(diffOPVoltResultsLabel, null);
        add(diffResSumScrollPane, null);
        // The table becomes the scroll pane's view, so the scroll pane supplies its header and
        // scrolling.
        diffResSumScrollPane.getViewport().add(diffResSumTable, null);

    }

    /**
     * Handles property changes on the event dispatch thread.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // Processing runs on the event dispatch thread. An event raised on that thread is handled
        // before this method returns, while one from another thread is queued with invokeLater and
        // handled later. Null events are dropped.
        try {
            if (null != evt) {

                final PropertyChangeEvent thisEvt = evt;
                if (SwingUtilities.isEventDispatchThread()) {
                    processPropertyEvent(thisEvt);
                } else {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            processPropertyEvent(thisEvt);
                        }
                    });

                    // Only lets other threads run; the queued task may still be pending when this
                    // method returns.
                    Thread.yield();
                }
            }
        } catch (Exception e) {
            // Only the class name is printed here; the exception itself is not.
            System.out.println(this.getClass().getName() + ".propertyChange:");
        }
    }

    private void processPropertyEvent(PropertyChangeEvent evt) {
        try {
            // Events without a property name cannot match any branch below, so they are dropped at
            // once.
            if (null == evt || null == evt.getPropertyName()) {
                return;
            }

            String propName = evt.getPropertyName();

            // Only activation of the differential voltage amplitude algorithm changes the table.
            // It clears the old values and statuses, then rewrites the labels and limits for the
            // current settings. Activating any other algorithm does nothing here.
            if (propName.equals("measurementActivated")) { // measurement activated

                String name = (String) evt.getNewValue();                

                // If the lookup or the cast throws, the outer catch prints the exception and the
                // event is dropped.
                String displayName =
                                ((SdaAlgorithm) SdaMeasurement.getInstance().getAlgorithmNamed(
                                                name)).getDisplayName();

                if (name.equals("Differential Voltage Amplitude")) {
                    SATADifferentialVoltageAmplitude diffOpAmplitudeAlgo =
                                    (SATADifferentialVoltageAmplitude) SdaMeasurement.getInstance()
                                                    .getAlgorithmNamed(name);
                    // reset display
                    resetResults();
                    fillStatsName();                    
                }

                return;
            } else if (propName.equals("sataDiffOpVoltOptionTypeChanged")) {
                resetResults();
                return;
            } else if (propName.equals("measurementDeactivated")) {
                return;
            } else if (propName.equals("Diff O/P results changed")) {
                try {
                    updateResults();
                } catch (Exception e) {
                    System.err
                                    .println(this.getClass().getName()
                                                    + ".processPropertyEvent: Error in displaying the results");
                    e.printStackTrace();
                }
                return;
            } else if (propName.equals("reset")) {                
                resetResults();
            } else if (propName.equals("Diff O/P results reset")) {              
                resetResults();
                return;
            } else if (propName.equals("sataUsageModel")) {
                String value = (String) evt.getNewValue();                
                resetResults();
                fillStatsName();
                return;
            } else if (propName.equals("testPoint")) {
                String value = (String) evt.getNewValue();                
                resetResults();
                fillStatsName();
                return;
            } else if (propName.equals("sequencerState")) {
                String sequencer = (String) evt.getNewValue();

                SdaMeasurement measInstance = SdaMeasurement.getInstance();

                // show this panel when sequencing starts with this measurement active
                if (measInstance.isActiveAlgorithm("Differential Voltage Amplitude")) {
                    // The panel is loaded only when all of these hold: sequencing starts with this
                    // measurement active, the current algorithm is not Ref Levels, and neither
                    // this summary nor the results detail panel is already showing. This keeps it
                    // from replacing a results view the user already has open.
                    if (sequencer.equals("Sequencing")) {                    	
                    						
                        if (!"Ref Levels".equals(measInstance.getAlgorithm().getName())
                                        && !isShowing()
                                        && !(ResultsDetailPanel.getResultsDetailPanel()
                                                        .isShowing())) {
                            SATAModuleLoader.getSATAModuleLoader().loadPanel(this);                            
                        }                       
                    }
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    private void resetResults() {
        // Clears only the value (column 2) and status (column 5) cells, across all thirty rows.
        // Measurement names, stats labels and limits stay in place.
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            tableModel.setValueAt("", i, 2);
            tableModel.setValueAt("", i, 5);
        }
        // The model's setValueAt fires no table events, so the UI is refreshed explicitly to show
        // the cleared cells.
        this.updateUI();
    }

    private void fillStatsName() {
        ResultsFormatModel resultsModel = ResultsFormatModel.getInstance();

        String testPoint;

        // Any test point other than Transmitter is treated as Rx.
        if ((ModuleSettingsModel.getInstance().getTestPoint()).equals("Transmitter")) {
            testPoint = "Tx";
        } else {
            testPoint = "Rx";
        }

        String usageModel = SATAMeasParamsModel.getInstance().getUsageModel();

        String algoName = "Differential Voltage Amplitude";

        // For example, with test point Transmitter and usage model U, the key is "Differential
        // Voltage AmplitudeTxU". That key, combined with a stat name of VTest, pu or pl, selects
        // each limit.
        String limitsName = algoName + testPoint + usageModel;
        
        // The limit columns are cleared first, so a limit that is inactive or missing for this
        // configuration shows none.
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            tableModel.setValueAt(EMPTY, i, 3);
            tableModel.setValueAt(EMPTY, i, 4);
        }

        // Row 0 is the minimum voltage row, read against the VTest limit. Both option types give
        // it the same label.
        tableModel.setValueAt("Minimum Voltage", 0, 0);
        if (SATAMeasParamsModel.getInstance().getSataDiffOpVoltOptionType().equals("Option1")) 
            tableModel.setValueAt("VTest", 0, 1);
        else {
            tableModel.setValueAt("VTest", 0, 1);
        }   
        

        MeasurementLimitsInterface limit =
                        (LimitsData.getLimitsData()).getLimitsForMeasStat(limitsName,
                                        "VTest");

        // A limit cell is written only when that limit is active. An inactive limit leaves the
        // cell empty.
        if (limit != null) {
            if (limit.isLowerActive()) {
                tableModel
                                .setValueAt(
                                                resultsModel.getCellStrForDouble(limit
                                                                .getLower(), EMPTY), 0, 3);
            }

            if (limit.isUpperActive()) {
                tableModel
                                .setValueAt(
                                                resultsModel.getCellStrForDouble(limit
                                                                .getUpper(), EMPTY), 0, 4);
            }
        }
        
        // Rows 1 and 3 (MFTP and LFTP, pu) share the pu limit, and rows 2 and 4 (pl) share the pl
        // limit, so each limit read below is written into two rows.
        tableModel.setValueAt("Maximum Voltage", 1, 0);
        tableModel.setValueAt("MFTP,pu", 1, 1);

        tableModel.setValueAt("Maximum Voltage", 2, 0);
        tableModel.setValueAt("MFTP,pl", 2, 1);
        
        tableModel.setValueAt("Maximum Voltage", 3, 0);
        tableModel.setValueAt("LFTP,pu", 3, 1);

        tableModel.setValueAt("Maximum Voltage", 4, 0);
        tableModel.setValueAt("LFTP,pl", 4, 1);

        // A null result leaves both pu rows with the empty limit cells written by the clearing
        // loop.
        limit = (LimitsData.getLimitsData()).getLimitsForMeasStat(limitsName, "pu");

        if (limit != null) {
            if (limit.isLowerActive()) {
                tableModel
                                .setValueAt(
                                                resultsModel.getCellStrForDouble(limit
                                                                .getLower(), EMPTY), 1, 3);
                tableModel
                                .setValueAt(
                                                resultsModel.getCellStrForDouble(limit
                                                                .getLower(), EMPTY), 3, 3);
            }

            if (limit.isUpperActive()) {
                tableModel
                                .setValueAt(
                                                resultsModel.getCellStrForDouble(limit
                                                                .getUpper(), EMPTY), 1, 4);
                tableModel
                                .setValueAt(
                                                resultsModel.getCellStrForDouble(limit
                                                                .getUpper(), EMPTY), 3, 4);
            }
        }

        // Same pattern as pu, writing the pl limits into rows 2 and 4.
        limit = LimitsData.getLimitsData().getLimitsForMeasStat(limitsName, "pl");

        if (limit != null) {
            if (limit.isLowerActive()) {
                tableModel
                                .setValueAt(
                                                resultsModel.getCellStrForDouble(limit
                                                                .getLower(), EMPTY), 2, 3);
                tableModel
                                .setValueAt(
                                                resultsModel.getCellStrForDouble(limit
                                                                .getLower(), EMPTY), 4, 3);
            }

            if (limit.isUpperActive()) {
                tableModel
                                .setValueAt(
                                                resultsModel.getCellStrForDouble(limit
                                                                .getUpper(), EMPTY), 2, 4);
                tableModel
                                .setValueAt(
                                                resultsModel.getCellStrForDouble(limit
                                                                .getUpper(), EMPTY), 4, 4);
            }
        }
    }

    /**
     * Returns PASS or FAIL against whichever limits are active. When neither limit is active it
     * returns null, and that null is stored in the status cell.
     */
    private String getStatus(double statVal, MeasurementLimitsInterface limit) {
        double lLimit = 0.0, uLimit = 0.0;

        String status = null;
        
        // Both bounds are exclusive. With lower 0.4 and upper 0.6, a value of 0.5 passes, while
        // exactly 0.4 or 0.6 fails.
        if (limit.areBothActive()) {
            lLimit = limit.getLower();
            uLimit = limit.getUpper();

            if (statVal > lLimit && statVal < uLimit) {
                status = "PASS";
            } else {
                status = "FAIL";
            }
        } else if (limit.isLowerActive()) {
            // With only a lower limit of 0.4, a value of 0.4 fails and 0.41 passes.
            if (statVal > limit.getLower()) {
                status = "PASS";
            } else {
                status = "FAIL";
            }
        } else if (limit.isUpperActive()) {
            // With only an upper limit of 0.6, a value of 0.6 fails and 0.59 passes.
            if (statVal < limit.getUpper()) {
                status = "PASS";
            } else {
                status = "FAIL";
            }
        }

        return status;
    }

    private void updateResults() {
        // Looks the algorithm up by name on every call, so results always come from the instance
        // currently registered with SdaMeasurement.
        SATADifferentialVoltageAmplitude diffOpAmplitudeAlgo =
                        (SATADifferentialVoltageAmplitude) SdaMeasurement.getInstance()
                                        .getAlgorithmNamed("Differential Voltage Amplitude");

        // Without the algorithm nothing is written and the UI is not refreshed.
        if (diffOpAmplitudeAlgo == null)
            return;

        double currResVal = 0.0;

        String testPoint;

        if ((ModuleSettingsModel.getInstance().getTestPoint()).equals("Transmitter")) {
            testPoint = "Tx";
        } else {
            testPoint = "Rx";
        }

        String usageModel = SATAMeasParamsModel.getInstance().getUsageModel();
        
        String algoName = "Differential Voltage Amplitude";

        // Built the same way as in fillStatsName, so each status is judged against the limit shown
        // in the same row.
        String limitsName = algoName + testPoint + usageModel;

        ResultsFormatModel resultsModel = ResultsFormatModel.getInstance();

         
        // The MFTP array fills rows 1 and 2 from its elements at indexes 8 and 9, judged against
        // the pu and pl limits. A null array leaves those rows with their earlier values.
        if (diffOpAmplitudeAlgo.getMftpResultValue() != null) {
            tableModel.setValueAt(resultsModel.getCellStrForDouble(diffOpAmplitudeAlgo
                            .getMftpResultValue()[8], EMPTY), 1, 2);
            tableModel.setValueAt(resultsModel.getCellStrForDouble(diffOpAmplitudeAlgo
                            .getMftpResultValue()[9], EMPTY), 2, 2);

            currResVal = diffOpAmplitudeAlgo.getMftpResultValue()[8];
            MeasurementLimitsInterface limit =
                            (LimitsData.getLimitsData()).getLimitsForMeasStat(limitsName,
                                            "pu");
            // With no limit stored for this key, the status cell is left as it was.
            if (null != limit) {
                String testStatus = getStatus(currResVal, limit);
                tableModel.setValueAt(testStatus, 1, 5);
            }

            currResVal = diffOpAmplitudeAlgo.getMftpResultValue()[9];
            limit = (LimitsData.getLimitsData()).getLimitsForMeasStat(limitsName, "pl");
            if (null != limit) {
                String testStatus = getStatus(currResVal, limit);
                tableModel.setValueAt(testStatus, 2, 5);
            }
        }
        
        // The LFTP array fills rows 3 and 4 from its elements at indexes 12 and 13, using the same
        // pu and pl limits as the MFTP rows.
        if (diffOpAmplitudeAlgo.getLftpResultValue() != null) {
            tableModel.setValueAt(resultsModel.getCellStrForDouble(diffOpAmplitudeAlgo
                            .getLftpResultValue()[12], EMPTY), 3, 2);
            tableModel.setValueAt(resultsModel.getCellStrForDouble(diffOpAmplitudeAlgo
                            .getLftpResultValue()[13], EMPTY), 4, 2);

            currResVal = diffOpAmplitudeAlgo.getLftpResultValue()[12];
            MeasurementLimitsInterface limit =
                            (LimitsData.getLimitsData()).getLimitsForMeasStat(limitsName,
                                            "pu");
            if (null != limit) {
                String testStatus = getStatus(currResVal, limit);
                tableModel.setValueAt(testStatus, 3, 5);
            }

            currResVal = diffOpAmplitudeAlgo.getLftpResultValue()[13];
            limit = (LimitsData.getLimitsData()).getLimitsForMeasStat(limitsName, "pl");
            if (null != limit) {
                String testStatus = getStatus(currResVal, limit);
                tableModel.setValueAt(testStatus, 4, 5);
            }
        }

        // Row 0 is chosen in this order. When the static OptionChange flag is set, it comes from
        // the LFTP array at index 7. Otherwise Option1 takes the LBP array at index 3, and every
        // other option type takes the LFTP array at index 7. All three cases are judged against
        // the VTest limit.
        if (SATADifferentialVoltageAmplitude.OptionChange) {

           if (diffOpAmplitudeAlgo.getLftpResultValue() != null) {
               tableModel.setValueAt(resultsModel.getCellStrForDouble(diffOpAmplitudeAlgo
                               .getLftpResultValue()[7], EMPTY), 0, 2);

               currResVal = diffOpAmplitudeAlgo.getLftpResultValue()[7];
               MeasurementLimitsInterface limit =
                               (LimitsData.getLimitsData()).getLimitsForMeasStat(limitsName,
                                               "VTest");
               if (null != limit) {
                   String testStatus = getStatus(currResVal, limit);
                   tableModel.setValueAt(testStatus, 0, 5);
               }
           }
        } else {
            if (SATAMeasParamsModel.getInstance().getSataDiffOpVoltOptionType().equals(
                "Option1")) {
                
                if (diffOpAmplitudeAlgo.getLbpResultValue() != null) {
                    tableModel.setValueAt(resultsModel.getCellStrForDouble(diffOpAmplitudeAlgo
                                    .getLbpResultValue()[3], EMPTY), 0, 2);
                    
                    currResVal = diffOpAmplitudeAlgo.getLbpResultValue()[3];
                    MeasurementLimitsInterface limit =
                                    (LimitsData.getLimitsData()).getLimitsForMeasStat(limitsName,
                                                    "VTest");
                    if (null != limit) {
                        String testStatus = getStatus(currResVal, limit);
                        tableModel.setValueAt(testStatus, 0, 5);
                    }
                }
            } else {
                if (diffOpAmplitudeAlgo.getLftpResultValue() != null) {
                    tableModel.setValueAt(resultsModel.getCellStrForDouble(diffOpAmplitudeAlgo
                                    .getLftpResultValue()[7], EMPTY), 0, 2);
                    
                    currResVal = diffOpAmplitudeAlgo.getLftpResultValue()[7];
                    MeasurementLimitsInterface limit =
                                    (LimitsData.getLimitsData()).getLimitsForMeasStat(limitsName,
                                                    "VTest");
                    if (null != limit) {
                        String testStatus = getStatus(currResVal, limit);
                        tableModel.setValueAt(testStatus, 0, 5);
                    }
                }
            }
        }
        
        // Needed because the model's setValueAt fires no table change events.
        this.updateUI();
    }

    /**
     * Adds or removes this panel as a property change listener on the
     * measurement, results, settings and sequencer sources.
     */
    public void setListenerActive(boolean active) {
        try {
            // Repeating the current state does nothing, so a listener is never added twice or
            // removed when it was not added.
            if (active != listenerActive) {
                SdaMeasurement measurement = SdaMeasurement.getInstance();

                // ResultNotifier and the sequencer get this panel as a listener for all of their
                // properties; every other source gets it for named properties only. timeUnitsType
                // events reach processPropertyEvent but match no branch there.
                if (active) {
                    measurement.addPropertyChangeListener("measurementActivated", this);
                    measurement.addPropertyChangeListener("measurementDeactivated", this);
                    (CompositeAlgorithm.getInstance()).addPropertyChangeListener("reset", this);
                    (ResultsFormatModel.getInstance()).addPropertyChangeListener("timeUnitsType",
                                    this);
                    SDAApp.getApplication().getSdaSequencer().addPropertyChangeListener(this);
                    SATAMeasParamsModel.getInstance().addPropertyChangeListener("sataDiffOpVoltOptionTypeChanged", this);
                    (ResultNotifier.getNotifier()).addPropertyChangeListener(this);
                    SATAMeasParamsModel.getInstance().addPropertyChangeListener("sataUsageModel", this);
                    ModuleSettingsModel.getInstance().addPropertyChangeListener("testPoint",
                                    this);
                } else {
                    measurement.removePropertyChangeListener("measurementActivated", this);
                    measurement.removePropertyChangeListener("measurementDeactivated", this);
                    (SATAMeasParamsModel.getInstance()).removePropertyChangeListener(
                                    "sataDiffOpVoltOptionTypeChanged", this);
                    (ResultNotifier.getNotifier()).removePropertyChangeListener(this);
                    (CompositeAlgorithm.getInstance()).removePropertyChangeListener("reset", this);
                    (ResultsFormatModel.getInstance()).removePropertyChangeListener(
                                    "timeUnitsType", this);
                    SDAApp.getApplication().getSdaSequencer().removePropertyChangeListener(this);
                    SATAMeasParamsModel.getInstance().removePropertyChangeListener("sataUsageModel", this);
                    ModuleSettingsModel.getInstance().removePropertyChangeListener("testPoint",
                                    this);

                }

                // Updated only after every add or remove call succeeds. If one throws, the
                // exception is printed and the flag keeps its old value.
                listenerActive = active;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the differential voltage details panel in the master panel's
     * application area.
     */
    private void ivjDetailsButton_actionPerformed(java.awt.event.ActionEvent actionEvent) {
        // Get a pointer to the cards panel in the master panel.
        JPanel cardsPanel = SDAMasterPanel.getSDAMasterPanel().getApplicationSpecificJPanel();

        // Don't create a new ResultsPanel, just change the shown panel.
        cardsPanel.removeAll();
        // Empties the master panel's card area and puts the details panel singleton in it, so this
        // summary panel leaves the card area.
        cardsPanel.add(DiffOPVoltageResultsDetailsPanel.getDiffOPVoltageResultsDetailsPanel());

        // Registers the details panel as the active application component, then has it set its own
        // menu path, before the card area is repainted.
        SDAMasterPanel.getSDAMasterPanel().setActiveAppComponent(
                        DiffOPVoltageResultsDetailsPanel.getDiffOPVoltageResultsDetailsPanel());

        // force an update of the path
        DiffOPVoltageResultsDetailsPanel.getDiffOPVoltageResultsDetailsPanel()
                        .updateMenuLabelText();
        cardsPanel.repaint();
    }

    /**
     * Works like the Details handler, but puts the eye results panel singleton into the master
     * panel's card area.
     */
    private void eyeButton_actionPerformed(java.awt.event.ActionEvent actionEvent) {
        // Get a pointer to the cards panel in the master panel.
        JPanel cardsPanel = SDAMasterPanel.getSDAMasterPanel().getApplicationSpecificJPanel();

        // Don't create a new ResultsPanel, just change the shown panel.
        cardsPanel.removeAll();
        cardsPanel.add(EyeResultsPanel.getEyeResultsPanel());

        SDAMasterPanel.getSDAMasterPanel().setActiveAppComponent(
                        EyeResultsPanel.getEyeResultsPanel());
        cardsPanel.repaint();
    }

    /**
     * main entry point - starts the part when it is run as an application
     * 
     * @param args java.lang.String[]
     */
    public static void main(java.lang.String args[]) {
        try {
            // Override the default look and feel with PhoenixLookAndFeel. The first line
            // lets the UIManager load itself first.
            UIManager.getLookAndFeel();
            // Installs the look and feel before any component is created, so the panel built below
            // uses it.
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());

            JFrame frame = new JFrame();
            DiffOPVoltageResultsSummaryPanel aDiffOPVoltageResultsSummaryPanel;
            aDiffOPVoltageResultsSummaryPanel = getDiffOPVoltageResultsSummaryPanel();
            frame.setContentPane(aDiffOPVoltageResultsSummaryPanel);
            // Sizes the frame to the panel's bounds set in jbInit: 524 by 197, or the rescaled
            // size on an XVGA display.
            frame.setSize(aDiffOPVoltageResultsSummaryPanel.getSize());
            // Add a window listener for close event
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            frame.show();
            // Insets are read only after the frame is shown, and then added to the size, so the
            // content area matches the panel.
            java.awt.Insets insets = frame.getInsets();
            frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight()
                            + insets.top + insets.bottom);
            frame.setVisible(true);
        } catch (Throwable exception) {
            exception.printStackTrace(System.out);
        }

    }

    /**
     * Creates the model on the first call and returns the same model afterwards. initialize and
     * initializeSummaryLimitsTable therefore share one instance.
     */
    private SummaryTableModel getSummaryModel() {
        if (null == tableModel) {
            tableModel = new SummaryTableModel(columnNames);
        }
        return tableModel;
    }

    /**
     * Map some of our components to XGA coordinates
     */
    private void mapToXGA() {
        // Uses the shared display mapper to rescale the panel, Details button, title label and
        // scroll pane for the XVGA display; row height is fixed at 22 pixels.
        DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();
        dsm.mapPanelBoundsVGAToXGA(this);
        dsm.mapButtonBoundsVGAToXGA(getIvjDetailsButton());
        dsm.mapPanelBoundsVGAToXGA(diffOPVoltResultsLabel);
        dsm.mapPanelBoundsVGAToXGA(diffResSumScrollPane);
        diffResSumTable.setRowHeight(22);
    }

    // model class representing data
    private class SummaryTableModel extends DefaultTableModel {
        /**
         * Fixed at 30 rows and 6 columns (the length of columnNames). These sizes replace
         * DefaultTableModel's own row and column storage.
         */
        final int NO_OF_ROWS = 30;

        final int NO_OF_COLS = columnNames.length;
        
        /**
         * Allocated when the model is created, with every cell null until written. Rows beyond the
         * five filled ones stay null.
         */
        Object[][] data = new Object[NO_OF_ROWS][NO_OF_COLS];
   
        String[] myColumnNames;       

        /**
         * Keeps the header names that getColumnName returns. JTable also uses them as column
         * identifiers, which is what lets updateColWidths find columns by header text.
         */
        public SummaryTableModel(String[] myColumnNames) {
            this.myColumnNames = myColumnNames;

        }

        public int getColumnCount() {
            return NO_OF_COLS;
        }

        /**
         * Always 30, whatever has been written, so the loops in resetResults and fillStatsName
         * cover all thirty rows.
         */
        public int getRowCount() {
            return NO_OF_ROWS;
        }

        /**
         * An index of 6 or more, or one outside the stored names, gives an empty string.
         */
        public String getColumnName(int col) {
            if (col < NO_OF_COLS) {
                try {
                    return myColumnNames[col];
                } catch (Exception e) {
                    return "";
                }
            } else
                return "";
        }

        /**
         * Returns null for unwritten cells. An index past the bounds also gives null, as does one
         * that makes the array access throw.
         */
        public Object getValueAt(int row, int col) {
            Object objectToReturn = null;

            if (row < NO_OF_ROWS && col < NO_OF_COLS) {
                try {

                    objectToReturn = data[row][col];

                } catch (Exception e) {
                }
            }
            return objectToReturn;
        }

        /**
         * Writes are stored directly in the array and fire no table model events. Callers refresh
         * the view themselves with updateUI.
         */
        public void setValueAt(Object value, int row, int col) {
            if (row < NO_OF_ROWS && col < NO_OF_COLS && data != null) {
                data[row][col] = value;
            }
        }     
    }
}
