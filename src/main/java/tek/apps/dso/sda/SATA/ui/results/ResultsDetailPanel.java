/*
 * Shows the detailed results of one selected measurement in a fixed twelve-row, five-column table,
 * with a combo box listing the measurements that can be shown. The panel is a lazily created
 * shared instance. Once setListenerActive(true) registers it with the measurement, parameter,
 * sequencing, settings and format models, propertyChange moves each event onto the Swing event
 * thread. There processPropertyEvent keeps the measurement combo and the measCodes map in step and
 * calls updateDetailResults. That method finds the algorithm for the selected display name, clears
 * the table, writes row labels and limits, then values and PASS/FAIL status, with separate paths
 * for OOB gap measurements and jitter measurements; buttons swap the shared application panel to
 * the summary or worst-case eye view, or cycle the plots.
 */
package tek.apps.dso.sda.SATA.ui.results;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.EventObject;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import tek.apps.dso.sda.SATA.model.LimitsData;
import tek.apps.dso.sda.SATA.model.MeasurementsLimits;
import tek.apps.dso.sda.SATA.model.ModuleSettingsModel;
import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.SATA.model.SATAModule;
import tek.apps.dso.sda.interfaces.MeasurementLimitsInterface;
import tek.apps.dso.sda.interfaces.ResultsInterface;
import tek.apps.dso.sda.meas.CompositeAlgorithm;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.model.ResultsFormatModel;
import tek.apps.dso.sda.rg.ReportGeneratorPanel;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;
import tek.apps.dso.sda.ui.util.StatusPanel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledComboBox;
import tek.util.swing.DisplaySizeMapper;

/**
 * Lists out all the measurements and their detailed results.
 */
public class ResultsDetailPanel extends JPanel implements PropertyChangeListener {

    /**
     * Created lazily by getIvjEyeButton while jbInit lays out the panel; setWorstEyeState uses the
     * field directly, so it needs jbInit to have run first.
     */
    private TekBlueWindowControlPushButton ivjEyeButton = null;
    /**
     * Also created in jbInit through its getter; disableDuringSequencing and enableAfterSequencing
     * read the field directly, while setShowPlotState goes through the getter.
     */
    private TekBlueWindowControlPushButton showPlotButton = null;
    private TekBlueWindowControlPushButton ivjSummaryButton = null;
    /**
     * Shared instance handed out by getResultsDetailPanel; it is created on the first call and
     * reused afterwards.
     */
    private static ResultsDetailPanel resultsDetailPanel = null;
    /**
     * The labelled combo wraps a JComboBox; items are added to the inner box in initialize, and
     * both the wrapper and the inner box have listeners that redraw the table.
     */
    private TekLabelledComboBox unitsCombo = new TekLabelledComboBox();
    private JScrollPane resultsDetailScrollPane = new JScrollPane();
    private JTable resultsDetailTable = new JTable();
    /**
     * Mirrors whether this panel is currently registered with the models, so setListenerActive can
     * skip a request that matches the state it is already in.
     */
    private boolean listenerActive = false;
    /**
     * Maps each display name shown in measurementCombo to its algorithm name; keys are added and
     * removed together with the combo items, and MeasurementCombo_itemStateChanged ignores
     * selections whose name is not yet a key.
     */
    private Hashtable measCodes = new Hashtable();

    /**
     * Fixed-size model of twelve rows and five columns that every update method writes into by row
     * and column index.
     */
    private DetailsResultTableModel tableModel = new DetailsResultTableModel();

    private JComboBox measurementCombo = new JComboBox();
    private TekLabel detailsLabel = new TekLabel();
    /**
     * Fetched once in initialize and put into the application panel when the worst-case eye button
     * is pressed.
     */
    EyeResultsPanel anEyeResultsPanel = null;
    /**
     * Header texts; the table model takes its column count and names from this array, and
     * updateColWidths finds each column by these same strings, so renaming an entry affects both.
     */
    private static String[] columnNames = { "Result, Statistic", "Value", "Lower Lim", "Upper Lim", "Status" };

    // Column Indices
    private static final int col_RowLabel = 0;
    /**
     * Column indexes into the model; the current value and the accumulated statistic both address
     * column 1, the Value column.
     */
    private static final int col_Current = 1;
    private static final int col_AllStat = 1;
    /**
     * Lower Lim, Upper Lim and Status follow in the same order as the entries of columnNames.
     */
    private static final int col_Limit = 2;
    private static final int col_MaxLimit = 3;
    private static final int col_Status = 4;

    private boolean isExecutionComplete = false;

    /**
     * Filler written for a limit that is not enabled when both limits share one cell as "lower,
     * upper".
     */
    private static final String BIGPAD = "      ---      ";
    private static final String PAD = "";

    /**
     * Each row buffer is cut back to this length after its row is written, so the next row starts
     * with only PAD in it.
     */
    private static final int PADLENGTH = PAD.length();
    /**
     * Marker written into a value cell that has no statistic to show.
     */
    private static final String NA = "        -";
    /**
     * Upper limit shown for a Mask Hits row, whose status passes only at zero hits.
     */
    private static final String ZERO = " 0";
    private static final String ATBER = " @ BER";
    /**
     * Prefix used to nest component rows under their total in JITTER_RESULT_NAMES.
     */
    private static final String INDENT = "   ";
    /**
     * Eight fixed row labels used instead of the result's own current names for both jitter
     * measurements: eye opening, total jitter with random and deterministic parts nested under it,
     * and three parts nested under deterministic; the last row explains the asterisks and also
     * receives the count written after the jitter value rows.
     */
    private static final String[] JITTER_RESULT_NAMES = {
        "Eye Opening @ BER", "Total Jitter @ BER*", INDENT + "Random **", INDENT + "Deterministic*",
        INDENT + INDENT + "Data Dependent*", INDENT + INDENT + "Duty Cycle*", INDENT + INDENT + "Periodic*", "* Pk-Pk, ** RMS"
    };

    /**
     * The ResultsDetailPanel constructor comment.
     */
    public ResultsDetailPanel() {

        // jbInit builds the components and layout before initialize attaches the model and the
        // units; any exception is only printed, so a partly built panel can still reach the
        // caller.
        super();

        try {
            jbInit();
            initialize();
        } catch (Exception ivjExc) {
            ivjExc.printStackTrace();
        }
    }

    private void initialize() {

        // Cached so the eye button always shows this same instance.
        anEyeResultsPanel = EyeResultsPanel.getEyeResultsPanel();

        // The table is display only: it is disabled, and its header can neither be resized nor
        // reordered because updateColWidths sets the widths and widestCellInColumn treats a
        // column's model index as its view index.
        resultsDetailTable.setModel(tableModel);
        resultsDetailTable.setEnabled(false);
        resultsDetailTable.setName("SATAResultsDetailTable");
        resultsDetailTable.getTableHeader().setResizingAllowed(false);
        resultsDetailTable.getTableHeader().setReorderingAllowed(false);
        resultsDetailTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

        // Initialize Units
        unitsCombo.getComboBox().addItem("Unit Interval");
        unitsCombo.getComboBox().addItem("Seconds");
        unitsCombo.getComboBox().setSelectedItem("Unit Interval");
        // UnitsComboEventListener pushes later choices into ResultsFormatModel; the next line sets
        // the model to match the starting selection, since setSelectedItem ran before this
        // listener was attached.
        unitsCombo.getComboBox().addActionListener(new UnitsComboEventListener());
        ResultsFormatModel.getInstance().setTimeUnitsType("Unit Interval");
    }

    /** Update the menu label in the status bar */
    public synchronized void updateMenuLabelText() {

        // Writes the fixed status-bar text for this screen; the summary and eye panels' own
        // versions are called when the buttons switch to them.
        StatusPanel.getInstance().setMenuLabelText("Menu: Results->Details");
    }

    /**
     * Initialize the GUI
     *
     * @exception java.lang.Exception The exception description.
     */

    private void jbInit() throws java.lang.Exception {

        try {
            // Null layout: every child is placed by absolute bounds given for a VGA screen, and
            // mapToXGA rescales them afterwards on an XGA display.
            setName("ResultsDetailsPanel");
            setLayout(null);
            setSize(new Dimension(524, 197));

            // Units Combo
            unitsCombo.setTitle("Time Units");
            unitsCombo.setName("SATAResultsDetailTimeUnits");
            unitsCombo.setToolTipText("");
            unitsCombo.setBounds(new Rectangle(425, 145, 94, 47));
            // A selection made through the labelled wrapper redraws the table in the current
            // units.
            unitsCombo.addTekLabelledComboBoxListener(
                new tek.swing.support.TekLabelledComboBoxListener(
                    ) {
                    public void actionPerformed(EventObject e) {
                        unitsCombo_actionPerformed(e);
                    }
                });

            // Results Details scroll pane.
            resultsDetailScrollPane.setBounds(new Rectangle(7, 38, 412, 153));
            resultsDetailScrollPane.setName("SATAResultsDetailsScrollPane");

            // Meas Combo
            measurementCombo.setName("SATAResultsDetailMeasCombo");
            measurementCombo.setBounds(new Rectangle(234, 7, 177, 20));
            // Selection changes in the measurement list clear or redraw the table through
            // MeasurementCombo_itemStateChanged.
            measurementCombo.addItemListener(new java.awt.event.ItemListener() {
                    public void itemStateChanged(ItemEvent e) {
                        MeasurementCombo_itemStateChanged(e);
                    }
                });
            detailsLabel.setHorizontalAlignment(SwingConstants.LEFT);
            detailsLabel.setText("Result Details: Select Measurement");
            detailsLabel.setBounds(new Rectangle(5, 9, 254, 17));
            // The three buttons are created by their getters on first use, here while being added;
            // they sit in a column at x 442, Show Plot at y 20, the eye button at y 62 and Summary
            // at y 104.
            add(getShowPlotButton(), null);
            add(getIvjEyeButton(), null);
            add(getIvjSummaryButton(), null);
            add(unitsCombo, null);
            add(resultsDetailScrollPane, null);

            add(measurementCombo, null);

            add(detailsLabel, null);

            // The table goes into the scroll pane's viewport, which lets the scroll pane show the
            // header row above it.
            resultsDetailScrollPane.getViewport().add(resultsDetailTable, null);
            ivjEyeButton.setEnabled(true);
            showPlotButton.setEnabled(true);

            // Map to XGA display
            if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
                mapToXGA();
            }

        } catch (java.lang.Throwable ivjExc) {
            ivjExc.printStackTrace();
        }
    }

    /**
     * Creates the button on the first call only; if creation throws, the exception is printed and
     * the field may stay null for the caller.
     */
    private TekBlueWindowControlPushButton getIvjEyeButton() {
        if (ivjEyeButton == null) {
            try {
                ivjEyeButton = new TekBlueWindowControlPushButton();

                ivjEyeButton.setName("SATAResultsDetDetailsButton");
                ivjEyeButton.setBounds(new Rectangle(442, 62, 60, 30));
                ivjEyeButton.setText("Worst Case", "Eye");
                ivjEyeButton.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent e) {
                            ivjEyeButton_actionPerformed(e);
                        }
                    });

            } catch (Exception ivjExc) {
                ivjExc.printStackTrace();
            }
        }

        return ivjEyeButton;
    }

    /**
     * Built lazily like the eye button; pressing it cycles the plot state through
     * showPlotButton_actionPerformed.
     */
    private TekBlueWindowControlPushButton getShowPlotButton() {
        if (showPlotButton == null) {
            try {
                showPlotButton = new TekBlueWindowControlPushButton();

                showPlotButton.setName("SATAResultsDetShowPlotButton");
                showPlotButton.setText("Show Plot");
                showPlotButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent arg1) {
                            showPlotButton_actionPerformed(arg1);
                        }
                    });
                showPlotButton.setBounds(new Rectangle(442, 20, 60, 30));

            } catch (Exception ivjExc) {
                ivjExc.printStackTrace();
            }
        }

        return showPlotButton;
    }

    /**
     * Built lazily; pressing it replaces this panel with the results summary panel in the shared
     * application panel.
     */
    private TekBlueWindowControlPushButton getIvjSummaryButton() {
        if (ivjSummaryButton == null) {
            try {
                ivjSummaryButton = new TekBlueWindowControlPushButton();

                ivjSummaryButton.setName("SATAResultsDetSummaryButton");
                ivjSummaryButton.setText("Summary");
                ivjSummaryButton.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent e) {
                            ivjSummaryButton_actionPerformed(e);
                        }
                    });
                ivjSummaryButton.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent e) {
                            ivjSummaryButton_actionPerformed(e);
                        }
                    });
                ivjSummaryButton.setBounds(new Rectangle(442, 104, 60, 30));

            } catch (Exception ivjExc) {
                ivjExc.printStackTrace();
            }
        }

        return ivjSummaryButton;
    }

    /**
     * Get an instance of ResultsDetailPanel
     *
     * @return tek.apps.dso.sda.SATA.ui.results.ResultsDetailPanel
     */
    public static ResultsDetailPanel getResultsDetailPanel() {

        // Builds the panel on the first call and returns the same instance afterwards; the
        // constructor catches and prints its own exceptions.
        if (resultsDetailPanel == null) {
            try {
                resultsDetailPanel = new ResultsDetailPanel();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return resultsDetailPanel;
    }

    private void ivjSummaryButton_actionPerformed(java.awt.event.ActionEvent actionEvent) {

        // Empties the shared application panel before adding the summary panel, so only one screen
        // occupies it, then records the summary panel as the active component and updates its
        // status text before repainting.
        JPanel applicationSpecificJPanel = SDAMasterPanel.getSDAMasterPanel().getApplicationSpecificJPanel();
        applicationSpecificJPanel.removeAll();
        applicationSpecificJPanel.add(ResultsSummaryPanel.getResultsSummaryPanel());
        SDAMasterPanel.getSDAMasterPanel().setActiveAppComponent(ResultsSummaryPanel.getResultsSummaryPanel());
        ResultsSummaryPanel.getResultsSummaryPanel().updateMenuLabelText();
        applicationSpecificJPanel.repaint();
    }

    private void automaticReportName(String algoName) {

        // Points the report generator's file chooser at a preset chosen from the algorithm name
        // and, for the three COM tests, the OOB type. For example COMRESET Test with OOB type Out
        // Of Spec selects the COMRESET out-of-spec preset; Differential Voltage Amplitude picks
        // option 1 only for Option1 and option 2 for any other value; six timing measurements
        // share one preset. A name that matches no branch, or a COM test with another OOB type,
        // changes nothing.
        SATAMeasParamsModel paramsModel = SATAMeasParamsModel.getInstance();
        String oobType = paramsModel.getSataOOBType();

        if (algoName.equals("COMINIT Test")) {
            if (oobType.equals("In Spec")) {
                ReportGeneratorPanel.getReportGeneratorPanel().pointSATAFileChooserForComInitInspec();
            } else if (oobType.equals("Inter Burst")) {
                ReportGeneratorPanel.getReportGeneratorPanel().pointSATAFileChooserForComInitInterBurst();
            } else if (oobType.equals("Out Of Spec")) {
                ReportGeneratorPanel.getReportGeneratorPanel().pointSATAFileChooserForComInitOutSpec();
            }

        } else if (algoName.equals("COMRESET Test")) {
            if (oobType.equals("In Spec")) {
                ReportGeneratorPanel.getReportGeneratorPanel().pointSATAFileChooserForComResetInspec();
            } else if (oobType.equals("Inter Burst")) {
                ReportGeneratorPanel.getReportGeneratorPanel().pointSATAFileChooserForComResetInterBurst();
            } else if (oobType.equals("Out Of Spec")) {
                ReportGeneratorPanel.getReportGeneratorPanel().pointSATAFileChooserForComResetOutSpec();
            }
        } else if (algoName.equals("COMWAKE Test")) {
            if (oobType.equals("In Spec")) {
                ReportGeneratorPanel.getReportGeneratorPanel().pointSATAFileChooserForComWakeInspec();
            } else if (oobType.equals("Inter Burst")) {
                ReportGeneratorPanel.getReportGeneratorPanel().pointSATAFileChooserForComWakeInterBurst();
            } else if (oobType.equals("Out Of Spec")) {
                ReportGeneratorPanel.getReportGeneratorPanel().pointSATAFileChooserForComWakeOutSpec();
            }
        } else if (algoName.equals("AC CM Voltage")) {
            ReportGeneratorPanel.getReportGeneratorPanel().pointSATAFileChooserForCM();
        } else if (algoName.equals("Jitter @ 5 UI BER")) {
            ReportGeneratorPanel.getReportGeneratorPanel().pointSATAFileChooserForNPeriod();
        } else if (algoName.equals("Differential Voltage Amplitude")) {
            if (paramsModel.getSataDiffOpVoltOptionType().equals("Option1")) {
                ReportGeneratorPanel.getReportGeneratorPanel().pointSATAFileChooserForDiffVoltOpt1();
            } else {
                ReportGeneratorPanel.getReportGeneratorPanel().pointSATAFileChooserForDiffVoltOpt2();
            }
        } else if (algoName.equals("Eye Height") || algoName.equals("Unit Interval") || algoName.equals("Bit Rate") || algoName.equals("Differential Skew") || algoName.equals("Rise Time") || algoName.equals("Fall Time")) {

            ReportGeneratorPanel.getReportGeneratorPanel().pointSATAFileChooserForTiming();
        }
    }

    private void MeasurementCombo_itemStateChanged(ItemEvent e) {

        // JComboBox reports a change as a DESELECTED event for the old item and a SELECTED event
        // for the new one; the deselect blanks the table so an item being removed leaves nothing
        // stale behind.
        if (e.getStateChange() == ItemEvent.DESELECTED) {
            clearResultsDetailTable();

            updateUI();

            return;
        }

        // A name not yet in measCodes is still being added by processPropertyEvent, whose addItem
        // and setSelectedIndex fire selections before measCodes.put; ignoring them leaves the
        // drawing to the updateDetailResults call that processPropertyEvent makes itself.
        if (!measCodes.containsKey((String) e.getItem())) {
            return;
        }

        // Errors while filling the table are printed, and the table keeps whatever was written
        // before the failure.
        try {
            updateDetailResults();
        } catch (Exception ex) {
            System.err.println(getClass().getName() + ".MeasurementCombo_itemStateChanged: Error in displaying the results");
            ex.printStackTrace();
        }
    }

    /**
     * Checks if the measurement is OOB.
     *
     * @return boolean
     */
    public boolean isOOB(String algoName) {

        // If the measurement is Host Interburst return true
        if (algoName.equals("Host COMRESET Inter-burst")) {
            // Twelve display names count as OOB: four inter-burst names and eight in-spec or
            // out-of-spec names, six for host and six for drive. The same two groups select the
            // one-row Timing layout or the two-row gap layout in the OOB table methods.
            return true;
        }

        if (algoName.equals("Host COMWAKE Inter-burst")) {
            return true;
        }

        // If the measurement is Host Inspec return true
        if (algoName.equals("Host In-Spec COMINIT")) {
            return true;
        }

        if (algoName.equals("Host In-Spec COMWAKE")) {
            return true;
        }


        // If the measurement is Host Outspec return true
        if (algoName.equals("Host Out-Of-Spec COMINIT")) {
            return true;
        }

        if (algoName.equals("Host Out-Of-Spec COMWAKE")) {
            return true;
        }

        // If the measurement is Drive Interburst return true
        if (algoName.equals("Drive COMINIT Inter-burst")) {
            return true;
        }

        if (algoName.equals("Drive COMWAKE Inter-burst")) {
            return true;
        }

        // If the measurement is Drive Inspec return true
        if (algoName.equals("Drive In-Spec COMRESET")) {
            return true;
        }

        if (algoName.equals("Drive In-Spec COMWAKE")) {
            return true;
        }


        // If the measurement is Drive Outspec return true
        if (algoName.equals("Drive Out-Of-Spec COMRESET")) {
            return true;
        }

        if (algoName.equals("Drive Out-Of-Spec COMWAKE")) {
            return true;
        }

        return false;
    }

    /**
     * In addition to our listeners being added to the interesting models/event generators this will also update
     * internal state.
     *
     * @param flag boolean <code>true</code> if the screen is being displayed and <code>false</code> otherwise
     */
    public void setListenerActive(boolean flag) {

        // Registers this panel for nine property names on five models when flag is true, and
        // removes the same nine when it is false; the removal list has to stay in step with the
        // addition list, or the panel keeps receiving events after it is switched off.
        try {

            // check if we're already in the state we want to be...
            if (flag != listenerActive) {

                // The comparison above keeps repeated calls with the same flag from adding or
                // removing this listener again.
                SdaMeasurement sdaM = SdaMeasurement.getInstance();

                // add our listener to the appropriate models
                if (flag) {

                    // Listen to measurement events
                    sdaM.addPropertyChangeListener("measurementActivated", this);
                    sdaM.addPropertyChangeListener("measurementDeactivated", this);
                    SATAMeasParamsModel.getInstance().addPropertyChangeListener("sataDeviceTypeChanged", this);
                    SATAMeasParamsModel.getInstance().addPropertyChangeListener("sataOOBTypeChanged", this);
                    CompositeAlgorithm.getInstance().addPropertyChangeListener("allExecuteComplete", this);
                    CompositeAlgorithm.getInstance().addPropertyChangeListener("reset", this);
                    SATAMeasParamsModel.getInstance().addPropertyChangeListener("sataUsageModel", this);
                    ModuleSettingsModel.getInstance().addPropertyChangeListener("testPoint", this);
                    ResultsFormatModel.getInstance().addPropertyChangeListener("timeUnitsType", this);
                }
                // remove our listener from the models
                else {

                    sdaM.removePropertyChangeListener("measurementActivated", this);
                    sdaM.removePropertyChangeListener("measurementDeactivated", this);
                    SATAMeasParamsModel.getInstance().removePropertyChangeListener("sataDeviceTypeChanged", this);
                    SATAMeasParamsModel.getInstance().removePropertyChangeListener("sataOOBTypeChanged", this);
                    CompositeAlgorithm.getInstance().removePropertyChangeListener("allExecuteComplete", this);
                    CompositeAlgorithm.getInstance().removePropertyChangeListener("reset", this);
                    SATAMeasParamsModel.getInstance().removePropertyChangeListener("sataUsageModel", this);
                    ModuleSettingsModel.getInstance().removePropertyChangeListener("testPoint", this);
                    ResultsFormatModel.getInstance().removePropertyChangeListener("timeUnitsType", this);
                }

                // turn the new state flag on
                listenerActive = flag;
            }
        } catch (Exception genExpt) {
            // If a call throws part way, listenerActive keeps its old value while some
            // registrations may already have changed.
            genExpt.printStackTrace();
        }
    }

    /**
     * determine if this is an active listener
     *
     * @return boolean <code>true</code> if this is an active listener and <code>false</code> otherwise
     */
    public boolean isListenerActive() {
        return listenerActive;
    }

    /**
     * react to a property change
     *
     * @param evt java.beans.PropertyChangeEvent
     */
    public void propertyChange(java.beans.PropertyChangeEvent evt) {

        // Model events can arrive on any thread; those off the Swing event thread are handed to
        // invokeLater, with the event copied into a final local so the Runnable can read it, while
        // events already on that thread are handled at once. A null event is ignored.
        try {
            if (null != evt) {
                final java.beans.PropertyChangeEvent thisEvt = evt;
                if (!javax.swing.SwingUtilities.isEventDispatchThread()) {
                    javax.swing.SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                processPropertyEvent(thisEvt);
                            }
                        });

                    // do a yield for good measure...
                    Thread.yield();
                } else {

                    // handle it now
                    processPropertyEvent(thisEvt);
                }
            }
        } catch (Exception genExpt) {
            // Only the class and method name are printed; the exception itself is not shown.
            System.out.println(this.getClass().getName() + ".propertyChange:");
        }
    }

    /**
     * Processes events triggered by changes to interesting models or property event generators.  This should be called
     * from the event dispatch thread.
     *
     * @param evt java.beans.PropertyChangeEvent
     */
    private void processPropertyEvent(java.beans.PropertyChangeEvent evt) {

        // Dispatches on the property name, dropping events with a null name; every branch that
        // changes what the table shows ends by calling updateDetailResults.
        try {
            // validate the event and get the property name
            if (null != evt && null != evt.getPropertyName()) {
                String property = evt.getPropertyName();

                // handle the appropriate type of event
                if (property.equals("measurementActivated")) {

                    // get the algorithm name from the event
                    String algoName = (String) evt.getNewValue();
                    // The event carries the algorithm name, which measCodes stores as the value,
                    // while the combo and the measCodes keys use that algorithm's display name.
                    String measDisplayName = ((SdaAlgorithm) SdaMeasurement.getInstance().getAlgorithmNamed(algoName)).getDisplayName();

                    // Point the report file chooser at this measurement
                    automaticReportName(algoName);

                    // For the three COM test algorithms, a display name equal to one of the bare
                    // test names ends handling here and nothing is listed. Otherwise the combo is
                    // emptied so the OOB measurement replaces every listed entry: if COMWAKE Test
                    // has the display name Drive In-Spec COMWAKE, only that entry remains.
                    if ((algoName.equals("COMINIT Test")) || (algoName.equals("COMRESET Test")) || (algoName.equals("COMWAKE Test"))) {

                        if ((measDisplayName.equals("COMINIT Test")) || (measDisplayName.equals("COMRESET Test")) || (measDisplayName.equals("COMWAKE Test"))) {
                            return;
                        }

                        measurementCombo.removeAllItems();
                        measCodes.clear();
                    }

                    // Duplicates are skipped, so activating a measurement that is already listed
                    // neither adds a second entry nor redraws the table.
                    if (!measCodes.containsKey(measDisplayName)) {

                        // add it to our combo box
                        measurementCombo.addItem(measDisplayName);
                        measurementCombo.setEnabled(true);

                        // select the event and update the results...
                        measurementCombo.setSelectedIndex(measurementCombo.getItemCount() - 1);
                        // measCodes.put comes after addItem and the selection, so the item events
                        // they fire are ignored by MeasurementCombo_itemStateChanged and the
                        // updateDetailResults call below draws the table once.
                        measCodes.put(measDisplayName, algoName);

                        isExecutionComplete = false;
                        // The units combo is disabled while AC CM Voltage is listed; deactivating
                        // that measurement enables it again.
                        if (measDisplayName.equals("AC CM Voltage")) {
                            unitsCombo.setEnabled(false);
                        }
                        updateDetailResults();
                    }
                } else if (property.equals("measurementDeactivated")) {

                    String algoName = (String) evt.getNewValue();
                    // The display name is looked up the same way as on activation, so an entry is
                    // removed only if the algorithm still has the display name it was listed
                    // under.
                    String measDisplayName = ((SdaAlgorithm) SdaMeasurement.getInstance().getAlgorithmNamed(algoName)).getDisplayName();

                    if (measCodes.containsKey(measDisplayName)) {

                        // remove it from our combo box
                        measurementCombo.removeItem(measDisplayName);

                        // After the last item goes, the combo is disabled; removing the selected
                        // item moves the selection to a remaining item or to none, and
                        // updateDetailResults then redraws or blanks the table.
                        if (0 == measurementCombo.getItemCount()) {
                            measurementCombo.setEnabled(false);
                        }

                        measCodes.remove(measDisplayName);

                        if (measDisplayName.equals("AC CM Voltage")) {
                            unitsCombo.setEnabled(true);
                        }
                        updateDetailResults();
                    }
                } else if (property.equals("sataDeviceTypeChanged")) {

                    // A device-type change re-lists the first active algorithm under its current
                    // display name, with the same replace-or-add steps as activation but without
                    // the AC CM Voltage units handling. With no active algorithm, next() throws
                    // NoSuchElementException, which the outer catch prints.
                    SdaAlgorithm activeAlgorithm = (SdaAlgorithm) SdaMeasurement.getInstance().getActiveAlgorithms().listIterator().next();
                    String algoName = activeAlgorithm.getName();
                    String measDisplayName = activeAlgorithm.getDisplayName();
                    automaticReportName(algoName);

                    // An OOB measurement replaces whatever is listed in the combo box

                    if ((algoName.equals("COMINIT Test")) || (algoName.equals("COMRESET Test")) || (algoName.equals("COMWAKE Test"))) {

                        if ((measDisplayName.equals("COMINIT Test")) || (measDisplayName.equals("COMRESET Test")) || (measDisplayName.equals("COMWAKE Test"))) {
                            return;
                        }

                        measurementCombo.removeAllItems();
                        measCodes.clear();
                    }
                    if (!measCodes.containsKey(measDisplayName)) {

                        // add it to our combo box
                        measurementCombo.addItem(measDisplayName);
                        measurementCombo.setEnabled(true);

                        // select the event and update the results...
                        measurementCombo.setSelectedIndex(measurementCombo.getItemCount() - 1);
                        measCodes.put(measDisplayName, algoName);

                        isExecutionComplete = false;
                        updateDetailResults();
                    }
                }

                else if (property.equals("sataOOBTypeChanged")) {

                    // Same steps as the device-type branch, run when the OOB type changes; the
                    // report chooser is re-pointed as well because automaticReportName depends on
                    // the OOB type.
                    SdaAlgorithm activeAlgorithm = (SdaAlgorithm) SdaMeasurement.getInstance().getActiveAlgorithms().listIterator().next();
                    String algoName = activeAlgorithm.getName();
                    String measDisplayName = activeAlgorithm.getDisplayName();
                    automaticReportName(algoName);

                    // An OOB measurement replaces whatever is listed in the combo box

                    if ((algoName.equals("COMINIT Test")) || (algoName.equals("COMRESET Test")) || (algoName.equals("COMWAKE Test"))) {
                        if ((measDisplayName.equals("COMINIT Test")) || (measDisplayName.equals("COMRESET Test")) || (measDisplayName.equals("COMWAKE Test"))) {
                            return;
                        }
                        measurementCombo.removeAllItems();
                        measCodes.clear();
                    }

                    if (!measCodes.containsKey(measDisplayName)) {

                        // add it to our combo box
                        measurementCombo.addItem(measDisplayName);
                        measurementCombo.setEnabled(true);

                        // select the event and update the results...
                        measurementCombo.setSelectedIndex(measurementCombo.getItemCount() - 1);
                        measCodes.put(measDisplayName, algoName);

                        isExecutionComplete = false;
                        updateDetailResults();
                    }
                } else if (property.equals("sataUsageModel")) {

                    String usageModel = (String) evt.getNewValue();
                    // The limits key is the display name plus Tx or Rx plus the usage model, so a
                    // usage model or test point change needs a full redraw to pick up the limits
                    // that now apply.
                    updateDetailResults();
                } else if (property.equals("testPoint")) {

                    String testPoint = (String) evt.getNewValue();
                    updateDetailResults();
                } else if (property.equals("allExecuteComplete")) {
                    try {
                        // Marks the run finished and redraws with the final results.
                        isExecutionComplete = true;
                        updateDetailResults();
                    } catch (Exception ex) {
                        System.err.println(getClass().getName() + ".processPropertyEvent: Error in displaying the results");
                        ex.printStackTrace();
                    }
                } else if (property.equals("reset")) {
                    // A reset redraws the table; results that report isReset get labels and limits
                    // only.
                    updateDetailResults();
                } else if (property.equals("timeUnitsType")) {
                    String timeUnits = (String) evt.getNewValue();
                    // Keeps the combo in step with a units change made elsewhere; selecting the
                    // item fires UnitsComboEventListener, which unregisters this panel before
                    // setting the model so the change does not loop back here.
                    unitsCombo.getComboBox().setSelectedItem(timeUnits);
                    updateDetailResults();
                }
            }
        } catch (Exception e) {
            // Any failure in a branch is printed and the rest of that branch is skipped.
            e.printStackTrace();
        }
    }

    /**
     * Update the details information based on the combo selection
     */
    private void updateDetailResults() {

        // make sure we have something to work with
        if (measurementCombo.getSelectedItem() == null) {
            // No selection, one of the bare COM test names, or Differential Voltage Amplitude each
            // leave a blank table: the cells are cleared and updateUI is called without filling
            // anything.
            clearResultsDetailTable();

            updateUI();

            return;
        }

        if (((String) (measurementCombo.getSelectedItem())).equals("COMINIT Test") || ((String) (measurementCombo.getSelectedItem())).equals("COMRESET Test") || ((String) (measurementCombo.getSelectedItem())).equals("COMWAKE Test")) {
            clearResultsDetailTable();
            updateUI();
            return;

        }

        if (((String) measurementCombo.getSelectedItem()).equals("Differential Voltage Amplitude")) {
            clearResultsDetailTable();
            updateUI();
            return;

        }

        CompositeAlgorithm sata = null;
        SdaAlgorithm sdaAlgorithm = null;

        // Gaps are OOB
        String displayName = (String) (measurementCombo.getSelectedItem());

        // OOB display names are not looked up by name; the first active algorithm supplies their
        // results, while any other name is matched with getAlgorithmByDisplayName.
        if (isOOB(displayName)) {
            sdaAlgorithm = (SdaAlgorithm) SdaMeasurement.getInstance().getActiveAlgorithms().listIterator().next();
        } else {
            sdaAlgorithm = (SdaAlgorithm) SdaMeasurement.getInstance().getAlgorithmByDisplayName(displayName);
        }


        // A display name with no matching algorithm blanks the table.
        if (null == sdaAlgorithm) {
            clearResultsDetailTable();
            updateUI();
            return;
        }

        ResultsInterface results = sdaAlgorithm.getResults();
        // The format model is re-initialised before any cell text is produced with it.
        ResultsFormatModel.getInstance().init();

        // clear the table before filling it again
        clearResultsDetailTable();

        // update the table labels and limits
        if (isOOB(displayName)) {
            // Clearing first matters because measurements fill different numbers of rows; without
            // it, cells from the measurement shown before would stay below the new rows. Labels
            // and limits are written before values and status, each into its own columns.
            updateOOBTableStatNamesAndLimits(results, displayName);
        } else {
            updateTableStatNamesAndLimits(results);
        }
        // update the table stats
        if (results.isReset()) {
            // updateTableForZeroPop has no body, so results that report isReset show labels and
            // limits with empty value and status cells.
            updateTableForZeroPop(results);
        } else {
            if (isOOB(displayName)) {
                updateOOBTableStatsAndStatus(results, displayName);
            } else {
                updateTableStatsAndStatus(results);
            }
        }

        // The model stores values without firing table events, so column widths are recomputed and
        // the panel is validated and repainted here to make the new cells appear.
        updateColWidths(resultsDetailTable);
        validate();
        repaint();
    }

    /**
     * update the labels for the table
     *
     * @param results tek.apps.dso.sda.interfaces.ResultsInterface
     */
    private void updateTableStatNamesAndLimits(ResultsInterface results) {

        // Limits are looked up per statistic with a key made of the display name, Tx for the
        // Transmitter test point or Rx for any other, and the usage model; a display name Rise
        // Time at the Transmitter gives Rise TimeTx followed by the usage model.
        String testPoint = (ModuleSettingsModel.getInstance().getTestPoint().equals("Transmitter")) ? "Tx" : "Rx";
        String model = SATAMeasParamsModel.getInstance().getUsageModel();
        String measName = results.getParent().getDisplayName();
        String measNameNew = measName + testPoint + model;

        String[] allStatNames = results.getAllNames();
        // All-statistics rows are the standard set in ResultsInterface.STATS, or none when
        // all-results are inactive.
        int numAllStats = (results.isAllResultsActive()) ? ResultsInterface.STATS.length : 0;
        ResultsFormatModel rfm = ResultsFormatModel.getInstance();

        String[] currentNames = null;
        int numCurrentStats = -1;

        int indexOfMean = -1;

        // When isCurrentStats is false, current names become rows too, and the first is merged
        // into the Mean row; when true, currentNames stays null and numCurrentStats stays -1, so
        // only all-statistics rows are labelled.
        if (!results.isCurrentStats()) {

            // Jitter Results
            if (results.getParent().getName().equalsIgnoreCase("Jitter @ 5 UI BER") || results.getParent().getName().equalsIgnoreCase("Jitter @ 250 UI BER")) {
                // Both jitter measurements use the fixed JITTER_RESULT_NAMES and drop
                // all-statistics rows, giving eight label rows for
                // updateTableStatsAndStatusForJitter to fill.
                currentNames = JITTER_RESULT_NAMES;

                numAllStats = 0;
            }
            // All others
            else {
                currentNames = results.getCurrentNames();
            }

            numCurrentStats = currentNames.length;

            indexOfMean = results.getIndexOfStatNamed("Mean");

        }

        String units = results.getUnits();

        int tableRow = 0;
        int i, j;
        LimitsData limitsData = LimitsData.getLimitsData();

        StringBuffer labelBuff = new StringBuffer(" ");
        StringBuffer limitBuff = new StringBuffer(PAD);
        StringBuffer maxLimitBuff = new StringBuffer(PAD);

        // Loop through all the stats
        for (i = 0, j = 0; i < numAllStats || j < numCurrentStats; tableRow++) {

            // Each pass writes one row: standard statistics first, then the remaining current
            // names. For example, with statistics Max, Min, Mean, Mean at index 2 and current
            // names Value and Mask Hits, the rows read Max, Min, then "Value, Mean", then Mask
            // Hits.
            if (i < numAllStats) {
                String statName = allStatNames[i];

                // put the current cycle name in front of the mean
                if (i == indexOfMean && j < numCurrentStats) {
                    labelBuff.append(currentNames[j]).append(",").append(" ");
                    j++;
                }
                labelBuff.append(statName);
                MeasurementsLimits currentLimits = (MeasurementsLimits) limitsData.getLimitsForMeasStat(measNameNew, statName);
                if ((null != currentLimits) &&
                    (currentLimits.isLowerActive() ||
                        currentLimits.isUpperActive())) {
                    // With the five-column model the lower limit goes in Lower Lim and the upper
                    // in Upper Lim; otherwise both share Lower Lim as "lower, upper", with BIGPAD
                    // standing in for the side that is not enabled.
                    if (5 == tableModel.getColumnCount()) {

                        if (currentLimits.isLowerActive()) {
                            limitBuff.append(rfm.getCellStrForDouble(currentLimits.getLower(), units));
                        }
                        if (currentLimits.isUpperActive()) {
                            maxLimitBuff.append(rfm.getCellStrForDouble(currentLimits.getUpper(), units));
                        }
                    } else {

                        // Add both min and max values
                        if (currentLimits.isLowerActive()) {
                            limitBuff.append(rfm.getCellStrForDouble(currentLimits.getLower(), units));
                        } else if (currentLimits.isUpperActive()) {

                            // don't show a lower limit if it isn't enabled
                            limitBuff.append(BIGPAD);

                            // Two extra spaces are added for results in seconds while the format
                            // model reports unit-interval display.
                            if (units.equalsIgnoreCase("s") &&
                                ResultsFormatModel.getInstance().isUnitsUI()) {
                                limitBuff.append(" ").append(" ");
                            }
                        }
                        limitBuff.append(",").append(" ");
                        if (currentLimits.isUpperActive()) {
                            limitBuff.append(rfm.getCellStrForDouble(currentLimits.getUpper(), units));
                        } else if (currentLimits.isLowerActive()) {

                            // don't show an upper limit if it isn't enabled
                            limitBuff.append(BIGPAD);
                        }
                    }
                }
                i++;
            } else {
                labelBuff.append(currentNames[j]);
                // A current-name row called Mask Hits gets a fixed upper limit of 0 instead of a
                // value from the limits data.
                if (currentNames[j].equalsIgnoreCase("Mask Hits")) {
                    if (5 == tableModel.getColumnCount()) {
                        maxLimitBuff.append(ZERO);
                    } else {
                        limitBuff.append(BIGPAD).append(", 0");
                    }
                }
                j++;
            }

            // Only twelve rows exist; a row index past them throws ArrayIndexOutOfBoundsException
            // from the model's backing array.
            tableModel.setValueAt(labelBuff.toString(), tableRow, col_RowLabel);
            tableModel.setValueAt(limitBuff.toString(), tableRow, col_Limit);
            if (5 == tableModel.getColumnCount()) {
                tableModel.setValueAt(maxLimitBuff.toString(), tableRow, col_MaxLimit);
            }

            // Buffers are cut back to their starting text instead of being rebuilt, so each row
            // begins with a single space in the label and PAD in the limits.
            labelBuff.setLength(" ".length());
            limitBuff.setLength(PADLENGTH);
            maxLimitBuff.setLength(PADLENGTH);
        }
    }

    /**
     * update the labels for the table
     *
     * @param results tek.apps.dso.sda.interfaces.ResultsInterface
     */
    private void updateOOBTableStatNamesAndLimits(ResultsInterface results, String measName) {

        double hTempMin = 0;
        double hTempMax = 0;
        String hres0 = "";
        String hres1 = "";
        String hres2 = "";
        String hres3 = "";
        String hres4 = "";
        String hres5 = "";

        // The limits key is built from the display name, Tx or Rx, and the usage model, the same
        // as for other measurements.
        String units = results.getUnits();

        String testPoint = (ModuleSettingsModel.getInstance().getTestPoint().equals("Transmitter")) ? "Tx" : "Rx";

        String model = SATAMeasParamsModel.getInstance().getUsageModel();

        // The four inter-burst names get one Timing row, with the limits from the Timing entry
        // placed on that row.
        if (measName.equals("Host COMRESET Inter-burst") || measName.equals("Host COMWAKE Inter-burst") || measName.equals("Drive COMINIT Inter-burst") || measName.equals("Drive COMWAKE Inter-burst")) {

            String labelString = "Timing";
            tableModel.setValueAt(labelString, 0, 0);

            MeasurementLimitsInterface currentLimits = LimitsData.getLimitsData().getLimitsForMeasStat((measName + testPoint + model), labelString);
            // Only the enabled limits are written; a missing entry leaves both limit cells as
            // cleared.
            if (null != currentLimits) {

                // The Limit values
                if (currentLimits.areBothActive()) {
                    double limit = currentLimits.getLower();
                    String cellData = ResultsFormatModel.getInstance().getCellStrForDouble(limit, units);
                    tableModel.setValueAt(cellData, 0, col_Limit);
                    limit = currentLimits.getUpper();
                    cellData = ResultsFormatModel.getInstance().getCellStrForDouble(limit, units);
                    tableModel.setValueAt(cellData, 0, col_MaxLimit);
                } else if (currentLimits.isLowerActive()) {
                    double limit = currentLimits.getLower();
                    String cellData = ResultsFormatModel.getInstance().getCellStrForDouble(limit, units);
                    tableModel.setValueAt(cellData, 0, col_Limit);
                } else if (currentLimits.isUpperActive()) {
                    double limit = currentLimits.getUpper();
                    String cellData = ResultsFormatModel.getInstance().getCellStrForDouble(limit, units);
                    tableModel.setValueAt(cellData, 0, col_MaxLimit);
                }
            }
        } else if (measName.equals("Host In-Spec COMINIT") || measName.equals("Host In-Spec COMWAKE") || measName.equals("Drive In-Spec COMRESET") || measName.equals("Drive In-Spec COMWAKE") || measName.equals("Drive Out-Of-Spec COMRESET") || measName.equals("Drive Out-Of-Spec COMWAKE") || measName.equals("Host Out-Of-Spec COMINIT") || measName.equals("Host Out-Of-Spec COMWAKE")) {

            // The eight in-spec and out-of-spec names get two rows, Min Gap and Max Gap, sharing
            // one Gap limits entry: its lower limit appears on the Min Gap row and its upper limit
            // on the Max Gap row.
            final String MIN_STRING = "Min Gap";
            final String MAX_STRING = "Max Gap";

            tableModel.setValueAt(MIN_STRING, 0, 0);
            tableModel.setValueAt(MAX_STRING, 1, 0);

            MeasurementLimitsInterface currentLimits = LimitsData.getLimitsData().getLimitsForMeasStat(measName + testPoint + model, "Gap");

            String cellData = null;

            if (null != currentLimits) {
                if (currentLimits.areBothActive()) {
                    // The Limit values
                    double mLo = currentLimits.getLower();
                    cellData = ResultsFormatModel.getInstance().getCellStrForDouble(mLo, units);
                    tableModel.setValueAt(cellData, 0, col_Limit);

                    double mHi = currentLimits.getUpper();
                    cellData = ResultsFormatModel.getInstance().getCellStrForDouble(mHi, units);
                    tableModel.setValueAt(cellData, 1, col_MaxLimit);
                } else if (currentLimits.isLowerActive()) {
                    // The Limit values
                    double mLo = currentLimits.getLower();
                    cellData = ResultsFormatModel.getInstance().getCellStrForDouble(mLo, units);
                    tableModel.setValueAt(cellData, 0, col_Limit);
                } else if (currentLimits.isUpperActive()) {
                    // The Limit values
                    double mHi = currentLimits.getUpper();
                    cellData = ResultsFormatModel.getInstance().getCellStrForDouble(mHi, units);
                    tableModel.setValueAt(cellData, 1, col_MaxLimit);
                }
            }
        }
    }

    /**
     * update the state for the table
     *
     * @param results tek.apps.dso.sda.interfaces.ResultsInterface
     */
    private void updateTableStatsAndStatus(ResultsInterface results) {

        // Jitter tests have their own display format.
        if (results.getParent().getName().equalsIgnoreCase("Jitter @ 5 UI BER") || results.getParent().getName().equalsIgnoreCase("Jitter @ 250 UI BER")) {
            // Jitter results pair current and all-statistics values by index and so take their own
            // layout.
            updateTableStatsAndStatusForJitter(results);
            return;
        }

        // Same limits key as in updateTableStatNamesAndLimits, so status is judged against the
        // limits shown in the same rows.
        String testPoint = (ModuleSettingsModel.getInstance().getTestPoint().equals("Transmitter")) ? "Tx" : "Rx";
        String model = SATAMeasParamsModel.getInstance().getUsageModel();
        String measName = results.getParent().getDisplayName();
        String measNameNew = measName + testPoint + model;

        String[] allStatNames = results.getAllNames();
        Object[] allStatResults = results.getAllResults();
        Object[] currentStatResults = results.getCurrentResults();
        ResultsFormatModel rfm = ResultsFormatModel.getInstance();

        int indexOfMean = -1;

        if (!results.isCurrentStats()) {
            // With separate current results, the Mean row is the only standard row that shows a
            // current value, matching the label method's merge of the first current name into that
            // row.
            indexOfMean = results.getIndexOfStatNamed("Mean");
        }

        String units = results.getUnits();
        int tableRow = 0;
        int i;
        LimitsData limitsData = LimitsData.getLimitsData();

        StringBuffer currentBuff = new StringBuffer(PAD);
        StringBuffer allBuff = new StringBuffer(PAD);
        StringBuffer statusBuff = new StringBuffer(PAD);

        // Must match the count used by updateTableStatNamesAndLimits so values land on the rows
        // that were labelled for them.
        int numAllStats = (results.isAllResultsActive()) ? ResultsInterface.STATS.length : 0;

        for (i = 0; i < numAllStats; i++, tableRow++) {

            // all current stats
            if (!results.isCurrentStats()) {
                // With separate current results the Mean row shows the first current result and
                // every other standard row shows NA; otherwise current results line up with the
                // statistics by index.
                if (i == indexOfMean) {
                    currentBuff.append(rfm.getCellStrForObject(currentStatResults[0], units));
                } else {
                    currentBuff.append(NA);
                }
            } else {
                currentBuff.append(rfm.getCellStrForObject(currentStatResults[i], units));
            }

            allBuff.append(rfm.getCellStrForObject(allStatResults[i], units));

            // Status is PASS unless the accumulated value is below an enabled lower limit or above
            // an enabled upper limit, so a value equal to a limit passes: with limits 1.0 and 2.0,
            // 2.0 passes and 2.1 fails. Rows without an enabled limit get no PASS or FAIL text.
            MeasurementsLimits currentLimits = (MeasurementsLimits) limitsData.getLimitsForMeasStat(measNameNew, allStatNames[i]);

            if ((null != currentLimits) && (currentLimits.isLowerActive() || currentLimits.isUpperActive())) {
                // The cast requires each accumulated result on a limited row to be a Double.
                double allResVal = ((Double) allStatResults[i]).doubleValue();

                String passFail = "PASS";

                // check against a lower, upper, or both limits
                if (currentLimits.isLowerActive() && allResVal < currentLimits.getLower()) {
                    passFail = "FAIL";
                }
                if (currentLimits.isUpperActive() && allResVal > currentLimits.getUpper()) {
                    passFail = "FAIL";
                }

                statusBuff.append(" ").append(passFail);
            }

            // result at beginning of cycle
            tableModel.setValueAt(currentBuff.toString(), tableRow, col_Current);

            // result over all stats
            tableModel.setValueAt(allBuff.toString(), tableRow, col_AllStat);
            tableModel.setValueAt(statusBuff.toString(), tableRow, col_Status);
            currentBuff.setLength(PADLENGTH);
            allBuff.setLength(PADLENGTH);
            statusBuff.setLength(PADLENGTH);
        }

        // remaining current stats
        if (!results.isCurrentStats() && (results.getCurrentNames().length > 0)) {

            // Starts at index 1 when all-results are active because the label method merged the
            // first current name into the Mean row; with no all-statistics rows every current name
            // gets its own row starting at row 0.
            int startIndex = (results.isAllResultsActive()) ? 1 : 0;
            int counter = results.getCurrentNames().length;

            String[] currentNames = results.getCurrentNames();
            for (i = startIndex; i < counter; i++) {
                // Mask entries are shown as whole counts, and only when the Mask UI Count result
                // is above zero; otherwise the value cell keeps just PAD.
                if (currentNames[i].startsWith("Mask")) {
                    if (0 < ((Double) (results.getCurrentResult("Mask UI Count"))).intValue()) {
                        currentBuff.append(rfm.getCellStrForInt(((Double) currentStatResults[i]).intValue()));
                    }
                } else {
                    currentBuff.append(rfm.getCellStrForObject(currentStatResults[i], units));
                }

                // result at beginning of cycle
                tableModel.setValueAt(currentBuff.toString(), tableRow, col_Current);

                // not all stats
                currentBuff.setLength(PADLENGTH);
                tableModel.setValueAt(NA, tableRow, col_AllStat);
                tableModel.setValueAt("", tableRow, col_Status);
                tableRow++;
            }
        }

        // Accumulated results beyond the standard statistics are written from row numAllStats
        // onward, the rows the label method gives to current names, and are formatted as whole
        // numbers.
        if ((results.isAllResultsActive()) && (numAllStats < results.getAllNames().length)) {

            // the extra all-stats results start right after the standard statistics
            for (i = numAllStats, tableRow = numAllStats; i < results.getAllNames().length; i++, tableRow++) {
                if (allStatNames[i].startsWith("Mask")) {
                    if (0 < ((Double) (results.getCurrentResult("Mask UI Count"))).intValue()) {
                        allBuff.append(rfm.getCellStrForInt(((Double) allStatResults[i]).intValue()));

                        // Mask Hits passes only at exactly zero hits and gets a status only when
                        // the Mask UI Count is above zero.
                        if (allStatNames[i].equalsIgnoreCase("Mask Hits")) {
                            if (0 == ((Double) allStatResults[i]).intValue()) {
                                statusBuff.append(" ").append("PASS");
                            } else {
                                statusBuff.append(" ").append("FAIL");
                            }
                        }
                    }
                } else {
                    allBuff.append(rfm.getCellStrForInt(((Double) allStatResults[i]).intValue()));
                }
                tableModel.setValueAt(allBuff.toString(), tableRow, col_AllStat);
                tableModel.setValueAt(statusBuff.toString(), tableRow, col_Status);
                allBuff.setLength(PADLENGTH);
                statusBuff.setLength(PADLENGTH);
            }
        }
    }

    /**
     * This method updates the table for the Jitter measurements.
     *
     * @param results ResultsInterface
     */
    private void updateTableStatsAndStatusForJitter(ResultsInterface results) {

        // Each current result gets one row, paired by index with the accumulated result of the
        // same index and with the statistic name used for the limits lookup. Any failure, such as
        // a cast that does not fit, is printed and leaves the rows written so far.
        try {

            String testPoint = (ModuleSettingsModel.getInstance().getTestPoint().equals("Transmitter")) ? "Tx" : "Rx";
            String model = SATAMeasParamsModel.getInstance().getUsageModel();
            String measName = results.getParent().getDisplayName();
            String measNameNew = measName + testPoint + model;

            String[] allStatNames = results.getAllNames();
            Object[] allStatResults = results.getAllResults();
            Object[] currentStatResults = results.getCurrentResults();
            ResultsFormatModel rfm = ResultsFormatModel.getInstance();

            int indexOfMean = -1;

            if (!results.isCurrentStats()) {
                indexOfMean = results.getIndexOfStatNamed("Mean");
            }

            String units = results.getUnits();
            int tableRow = 0;
            int i;
            LimitsData limitsData = LimitsData.getLimitsData();

            StringBuffer currentBuff = new StringBuffer(PAD);
            StringBuffer allBuff = new StringBuffer(PAD);
            StringBuffer statusBuff = new StringBuffer(PAD);

            // the current names should line up with the all names
            int numCurrentResults = currentStatResults.length;

            for (i = 0; i < numCurrentResults; i++, tableRow++) {

                currentBuff.append(rfm.getCellStrForObject(currentStatResults[i], units));

                allBuff.append(rfm.getCellStrForObject(allStatResults[i], units));

                MeasurementsLimits currentLimits = (MeasurementsLimits) limitsData.getLimitsForMeasStat(measNameNew, allStatNames[i]);

                // Unlike the general path, any limits entry found yields a status, even one with
                // neither limit enabled, which then reads PASS.
                if (null != currentLimits) {
                    double allResVal = ((Double) allStatResults[i]).doubleValue();
                    String passFail = "PASS";
                    // check against a lower, upper, or both limits
                    if (currentLimits.isLowerActive() && allResVal < currentLimits.getLower()) {
                        passFail = "FAIL";
                    }
                    if (currentLimits.isUpperActive() && allResVal > currentLimits.getUpper()) {
                        passFail = "FAIL";
                    }
                    statusBuff.append(" ").append(passFail);
                }

                // result at beginning of cycle
                tableModel.setValueAt(currentBuff.toString(), tableRow, col_Current);

                // result over all stats
                tableModel.setValueAt(allBuff.toString(), tableRow, col_AllStat);
                tableModel.setValueAt(statusBuff.toString(), tableRow, col_Status);
                currentBuff.setLength(PADLENGTH);
                allBuff.setLength(PADLENGTH);
                statusBuff.setLength(PADLENGTH);
            }

            // The last result is shown as a count on the next row
            allBuff.setLength(PADLENGTH);
            // The last accumulated result must be a Long and goes, with no units, in the Value
            // column of the row after the last current row; with seven current results that is row
            // 7, labelled by the last JITTER_RESULT_NAMES entry.
            allBuff.append(rfm.getCellStrForObject((Long) allStatResults[allStatResults.length - 1], ""));
            tableModel.setValueAt(allBuff.toString(), tableRow, col_AllStat);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * update the state for the table
     *
     * @param results tek.apps.dso.sda.interfaces.ResultsInterface
     */
    private void updateOOBTableStatsAndStatus(ResultsInterface results, String measName) {

        double hTempMin = 0;
        String hres0 = "";
        double hTempMax = 0;
        String hres1 = "";
        String hres2 = "";
        String hres3 = "";
        double hTempAvg = 0;
        double hTempCount = 0;
        String hres4 = "";
        String hres5 = "";
        String hres6 = "";
        String hres7 = "";

        String units = results.getUnits();

        String testPoint = (ModuleSettingsModel.getInstance().getTestPoint().equals("Transmitter")) ? "Tx" : "Rx";
        String model = SATAMeasParamsModel.getInstance().getUsageModel();

        // Inter-burst names show the accumulated Mean as their Timing value on row 0 and judge it
        // against the Timing limits.
        if (measName.equals("Host COMRESET Inter-burst") || measName.equals("Host COMWAKE Inter-burst") || measName.equals("Drive COMINIT Inter-burst") || measName.equals("Drive COMWAKE Inter-burst")) {

            double timing = ((Double) results.getAllResult("Mean")).doubleValue();

            tableModel.setValueAt(ResultsFormatModel.getInstance().getCellStrForDouble(timing, units), 0, col_Current);
            MeasurementLimitsInterface currentLimits = LimitsData.getLimitsData().getLimitsForMeasStat((measName + testPoint + model), "Timing");

            // Comparisons here are strict, so a value equal to an enabled limit fails: with limits
            // 10 and 20, 10 fails and 15 passes. A missing limits entry leaves the status as
            // cleared.
            if (null != currentLimits) {
                if (currentLimits.areBothActive()) {
                    double mLo = currentLimits.getLower();
                    double mHi = currentLimits.getUpper();

                    String passFail = "FAIL";
                    if (timing > mLo && timing < mHi) {
                        passFail = "PASS";
                    }
                    tableModel.setValueAt(passFail, 0, col_Status);
                } else if (currentLimits.isLowerActive()) {
                    double mLo = currentLimits.getLower();
                    String passFail = "FAIL";
                    if (timing > mLo) {
                        passFail = "PASS";
                    }
                    tableModel.setValueAt(passFail, 0, col_Status);
                } else if (currentLimits.isUpperActive()) {
                    double mHi = currentLimits.getUpper();
                    String passFail = "FAIL";
                    if (timing < mHi) {
                        passFail = "PASS";
                    }
                    tableModel.setValueAt(passFail, 0, col_Status);

                }
            }
        } else if (measName.equals("Host In-Spec COMINIT") || measName.equals("Host In-Spec COMWAKE") || measName.equals("Drive In-Spec COMRESET") || measName.equals("Drive In-Spec COMWAKE") || measName.equals("Drive Out-Of-Spec COMRESET") || measName.equals("Drive Out-Of-Spec COMWAKE") || measName.equals("Host Out-Of-Spec COMINIT") || measName.equals("Host Out-Of-Spec COMWAKE")) {

            String minPassFail;
            String maxPassfail;

            // For the gap measurements only the accumulated Min and Max results are checked, each
            // row passing unless its value is exactly zero; no gap limits are compared and nothing
            // is written to the Value column.
            if (((Double) results.getAllResult("Min")).doubleValue() == 0) {
                minPassFail = "FAIL";
            } else {
                minPassFail = "PASS";
            }

            if (((Double) results.getAllResult("Max")).doubleValue() == 0) {
                maxPassfail = "FAIL";
            } else {
                maxPassfail = "PASS";
            }
            tableModel.setValueAt(minPassFail, 0, col_Status);
            tableModel.setValueAt(maxPassfail, 1, col_Status);
        }
    }

    /**
     * update the state for the table
     *
     * @param results tek.apps.dso.sda.interfaces.ResultsInterface
     */
    private void updateTableForZeroPop(ResultsInterface results) {
    }

    /** Action when the eye button is pressed */
    private void ivjEyeButton_actionPerformed(java.awt.event.ActionEvent e) {

        // Replaces the contents of the shared application panel with the eye results panel, then
        // updates its status text and makes it the active component before repainting.
        JPanel applicationSpecificJPanel = SDAMasterPanel.getSDAMasterPanel().getApplicationSpecificJPanel();

        // remove panels from parent
        applicationSpecificJPanel.removeAll();

        // add the eye results panel
        applicationSpecificJPanel.add(anEyeResultsPanel);

        // update the menu label and active app component
        anEyeResultsPanel.updateMenuLabelText();
        SDAMasterPanel.getSDAMasterPanel().setActiveAppComponent(anEyeResultsPanel);
        applicationSpecificJPanel.repaint();
    }

    /**
     * Clear all values from the Results Detail Table
     */
    private void clearResultsDetailTable() {

        // Writes an empty string into every cell, row labels included, so a redraw starts from a
        // blank grid; it does not repaint, so callers follow it with updateUI or repaint.
        for (int row = 0; row < tableModel.getRowCount(); row++) {
            for (int col = 0; col < tableModel.getColumnCount(); col++) {
                tableModel.setValueAt("", row, col);
            }
        }
    }

    private void unitsCombo_actionPerformed(EventObject e) {

        // Redraws the table in the newly chosen units.
        updateDetailResults();
    }

    private void showPlotButton_actionPerformed(ActionEvent actionEvent) {

        // switch the plots off and on again
        SATAModule.getInstance().getPlotInterface().setPlotsState("Off");
        SATAModule.getInstance().getPlotInterface().setPlotsState("On");
    }

    /**
     * Update column widths to accomodate the widest item
     *
     * @param theTable JTable
     */
    private void updateColWidths(JTable theTable) {

        // Sizes each column, last to first, to the larger of its header width and its widest cell;
        // getColumn finds columns by header text, so each columnNames entry must match a header.
        TableColumn currTableCol = null;
        int defaultsize = 100;

        for (int i = columnNames.length - 1; i > -1; i--) {
            currTableCol = theTable.getColumn(columnNames[i]);
            int size = getPreferredWidthForColumn(theTable, currTableCol);
            currTableCol.setPreferredWidth(size);
            currTableCol.setWidth(size);
        }
    }

    /**
     * Return the correct column width for a column
     *
     * @param theTable JTable
     * @param theCol TableColumn
     * @return int
     */
    private int getPreferredWidthForColumn(JTable theTable, TableColumn theCol) {

        // For example a header 80 pixels wide over cells whose widest is 120 gives 120.
        int headerWidth = columnHeaderWidth(theTable, theCol);
        int widestCellInTheCol = widestCellInColumn(theTable, theCol);

        return (headerWidth > widestCellInTheCol) ? headerWidth : widestCellInTheCol;
    }

    /**
     * Return header width for a column
     *
     * @param theTable tte table with the column
     * @param theCol TableColumn
     * @return int int hw
     */
    private int columnHeaderWidth(JTable theTable, TableColumn theCol) {

        // 75 pixels is returned when no renderer is available or rendering throws; otherwise the
        // rendered header's preferred width plus 4.
        int hw = 75;
        try {

            // get renderer for the header
            TableCellRenderer r = theCol.getHeaderRenderer();
            if (null == r) {

                // if no custom renderer is specified use the default one
                r = theTable.getTableHeader().getDefaultRenderer();
            }

            if (null != r) {

                Component c = r.getTableCellRendererComponent(theTable, theCol.getHeaderValue(), false, false, 0, 0);

                // width plus extra space for layout
                int paddingSpace = 4;

                hw = c.getPreferredSize().width + paddingSpace;
            } else {

                System.err.println("columnHeaderWidth: col renderer is null");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return hw;
    }

    /**
     * return the width of the widest cell in the column
     *
     * @param theTable tte table with the column
     * @return int
     */
    private int widestCellInColumn(JTable theTable, TableColumn theCol) {

        // Starts at 50 so a column is never sized below that: cells 30 and 70 wide give 70, cells
        // all 20 wide give 50.
        int widestCellNowInThisCol = 50;
        try {

            // The model index is used as the view column, which holds because reordering is turned
            // off in initialize.
            int col = theCol.getModelIndex();
            {

                int widestCellThisRow = 0;
                for (int row = 0; row < theTable.getRowCount(); row++) {

                    Component c = theTable.getCellRenderer(row, col).getTableCellRendererComponent(theTable, theTable.getValueAt(row, col), false, false, row, col);
                    widestCellThisRow = c.getPreferredSize().width;

                    widestCellNowInThisCol = (widestCellThisRow > widestCellNowInThisCol) ? widestCellThisRow : widestCellNowInThisCol;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return widestCellNowInThisCol;
    }

    /**
     * The Show Plot button is disabled during the Auto-Sequencing
     */
    public void disableDuringSequencing() {

        // Relies on jbInit having created the button.
        showPlotButton.setEnabled(false);

    }

    /**
     * The Show Plot button is enabled after the Auto-Sequencing when Eye Height is active
     */
    public void enableAfterSequencing() {

        // The button is enabled again only if Eye Height is an active measurement; otherwise its
        // state is left as it was.
        if (SdaMeasurement.getInstance().isActiveAlgorithm("Eye Height")) {
            showPlotButton.setEnabled(true);

        }

    }

    /**
     * Maps the base panel, controls and sub panels to XGA display
     */
    private void mapToXGA() {

        // Scales the panel and each child from VGA to XGA bounds, buttons through their own
        // mapping; on the larger screen the eye button gets a 13-point font and table rows become
        // 22 pixels high.
        DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();
        dsm.mapPanelBoundsVGAToXGA(this);

        // buttons
        dsm.mapButtonBoundsVGAToXGA(getIvjEyeButton());
        dsm.mapButtonBoundsVGAToXGA(getIvjSummaryButton());
        dsm.mapButtonBoundsVGAToXGA(getShowPlotButton());

        // labels
        dsm.mapPanelBoundsVGAToXGA(detailsLabel);

        // results detail table
        dsm.mapPanelBoundsVGAToXGA(resultsDetailScrollPane);

        // comboboxes
        dsm.mapPanelBoundsVGAToXGA(unitsCombo);
        dsm.mapPanelBoundsVGAToXGA(measurementCombo);

        // change fonts
        ivjEyeButton.setFont(new Font("Arial", Font.PLAIN, 13));
        resultsDetailTable.setRowHeight(22);

    }

    /**
     * Standalone harness that shows the shared panel in its own frame and exits the JVM when the
     * window closes.
     */
    public static void main(java.lang.String[] args) {

        try {

            UIManager.getLookAndFeel();
            UIManager.setLookAndFeel(new tek.swing.plaf.PhoenixLookAndFeel());

            // create the frame & add the panel
            JFrame mainFrame = new JFrame();

            ResultsDetailPanel panel = getResultsDetailPanel();

            mainFrame.setContentPane(panel);
            mainFrame.setSize(panel.getSize());

            // add light weight event handlers
            mainFrame.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });

            mainFrame.show();

            Insets insets = mainFrame.getInsets();

            // After show the frame has real insets, so it is grown by them to make the content
            // area match the panel: a 524 by 197 panel with insets 23 top and 4 elsewhere becomes
            // 532 by 224.
            mainFrame.setSize(mainFrame.getWidth() + insets.left + insets.right, mainFrame.getHeight() + insets.top + insets.bottom);
            mainFrame.setVisible(true);
        } catch (Throwable exception) {
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Sets the showPlotButton state to enabled or disabled
     *
     * @param state Boolean
     */
    public void setShowPlotState(boolean state) {

        // Goes through the getter, so it also works if the button has not been created yet.
        getShowPlotButton().setEnabled(state);
    }

    /**
     * Sets the Worst Case results button to enabled or disabled (State)
     *
     * @param state Boolean
     */
    public void setWorstEyeState(boolean state) {

        // Uses the field directly, so the panel must have been built by jbInit.
        ivjEyeButton.setEnabled(state);
    }

    // ===============================sub class inheriting data
    // model================================

    private class DetailsResultTableModel extends DefaultTableModel {

        /**
         * Fixed grid behind the results table: twelve rows and as many columns as columnNames,
         * stored in a plain array.
         */
        final int NO_OF_ROWS;
        final int NO_OF_COLS;
        Object[][] data;

        { // This initializer block initializes two attributes

            // This block must stay ahead of the one allocating data, because the array size reads
            // these two finals.
            NO_OF_ROWS = 12;
            NO_OF_COLS = columnNames.length;
        }

        {

            // Cells start as null until clearResultsDetailTable or an update method writes them.
            data = new Object[NO_OF_ROWS][NO_OF_COLS];
        }

        public DetailsResultTableModel() {

            super();
        }

        public int getColumnCount() {

            // Row and column counts are final, so the table never grows, whatever the results
            // hold.
            return NO_OF_COLS;
        }

        public int getRowCount() {

            return NO_OF_ROWS;
        }

        public String getColumnName(int col) {

            return columnNames[col];
        }

        public Object getValueAt(int row, int col) {

            return data[row][col];
        }

        public void setValueAt(Object val, int row, int col) {

            // Stores without firing a table-model event, which is why updateDetailResults
            // validates and repaints; indexes outside the grid throw
            // ArrayIndexOutOfBoundsException.
            data[row][col] = val;
        }
    }

    // ===============================custom classes==============================
    // UNITS COMBO EVENT LISTENER
    private class UnitsComboEventListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            // Only selections from the inner combo are handled here.
            if (e.getSource().equals(unitsCombo.getComboBox())) {
                String selection = (String) unitsCombo.getComboBox().getSelectedItem();
                ResultsFormatModel resFM = ResultsFormatModel.getInstance();
                // The panel unregisters itself around setTimeUnitsType so the resulting
                // timeUnitsType event does not come back through processPropertyEvent and redraw
                // again; it then redraws once itself.
                resFM.removePropertyChangeListener("timeUnitsType", ResultsDetailPanel.this);
                resFM.setTimeUnitsType(selection);
                resFM.addPropertyChangeListener("timeUnitsType", ResultsDetailPanel.this);
                updateDetailResults();
            }
        }
    }

    // file filter accepting directories and CSV files
    private class CSVFilter extends FileFilter {

        public boolean accept(File f) {

            // Directories are accepted so the chooser can browse into them.
            if (f.isDirectory()) {
                return true;
            }
            boolean csvFile = false;
            // Matches a name ending in csv or CSV with no dot required, so mixed case such as Csv
            // is rejected.
            if (f.getName().endsWith("csv") || f.getName().endsWith("CSV")) {
                csvFile = true;
            }
            if (csvFile) {
                return true;
            }
            return false;
        }

        public String getDescription() {

            // Text shown for this filter in the chooser's file-type list.
            return "CSV Files (*.csv)";
        }
    }

}
