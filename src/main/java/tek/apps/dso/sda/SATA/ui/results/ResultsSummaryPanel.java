/*
 * Shows a fixed 30-row, six-column table of measurement name, statistic, value, lower and upper
 * limit and PASS/FAIL status for the active SATA measurement algorithms, plus buttons that switch
 * the master application panel or restart plots. setListenerActive registers this panel with the
 * measurement, sequencer and settings models. Their property changes are moved onto the event
 * dispatch thread and routed by processPropertyEvent, which usually ends in updateSummaryResults.
 * A rebuild clears every cell, then makes one pass that writes names and limits and a second pass
 * that writes values and status. Both passes number rows on their own, so they must skip and count
 * algorithms and statistics the same way. The first active algorithm decides whether the fixed
 * out-of-band layout or the per-statistic layout is used.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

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

import tek.apps.dso.sda.SATA.model.LimitsData;
import tek.apps.dso.sda.SATA.model.ModuleSettingsModel;
import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.SATA.model.SATAModule;
import tek.apps.dso.sda.SATA.ui.meas.SATAModuleLoader;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.interfaces.MeasurementLimitsInterface;
import tek.apps.dso.sda.interfaces.ResultsInterface;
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
import tek.swing.support.TekLabelledComboBox;
import tek.util.swing.DisplaySizeMapper;

/**
 *  The ResultsSummaryPanel shows results for the active SATA measurements in
 *  a scrollable table.
 */ 
public class ResultsSummaryPanel extends JPanel implements PropertyChangeListener
{
	/**
	 * Created on first use by getSummaryModel; the update methods read this field directly, so
	 * initialize must have created it before any rebuild.
	 */
	private SummaryTableModel summaryModel;
    private TekBlueWindowControlPushButton ivjEyeButton = null;
    private TekBlueWindowControlPushButton ivjDetailsButton = null;
	private TekBlueWindowControlPushButton showPlotButton = null;
    /**
     * Singleton instance, created on the first call to getResultsSummaryPanel.
     */
    private static ResultsSummaryPanel resultsSummaryPanel  = null;
    private TekLabelledComboBox unitsCombo = new TekLabelledComboBox();
    private JScrollPane resultsSummaryScrollPane = new JScrollPane();
    private JTable summaryLimitsTable = new JTable();
    /**
     * Records whether this panel is currently registered, so setListenerActive adds or removes its
     * listeners only when the state actually changes.
     */
    private boolean listenerActive = false;
	public static final String CABLE = "Cable";
	/**
	 * Fetched in initialize and shown in place of this panel when the eye button is pressed.
	 */
	EyeResultsPanel anEyeResultsPanel = null;
    
    /**
     * These headers also serve as the keys that updateColWidths passes to JTable.getColumn,
     * because the columns JTable builds from the model take their identifiers from getColumnName;
     * each entry must stay unique.
     */
    private static String[] columnNames = 
		{  "Measurement", 
		   "Statistic", 
		   "Value", 
		   "Lower Lim", 
		   "Upper Lim", 
		   "Status" };

	/**
	 * Index constants that match the positions in columnNames and the width arrays in
	 * updateColWidths.
	 */
	private static final int col_Meas = 0;
	private static final int col_Stat = 1;
	private static final int col_Value = 2;
	private static final int col_Limit = 3;
	private static final int col_MaxLimit = 4;
	private static final int col_Status = 5;

	/**
	 * Each pair maps a full display name to a shorter table label. getSummaryNameForAlgoName
	 * matches the first element ignoring case, and any name not listed is shown unchanged.
	 */
	private static final String [][] shortNames = { 
		{"Host COMRESET Inter-burst", "Host C'RST Int-burst"},
		{"Host COMWAKE Inter-burst", "Host C'WKE Int-burst"},
		{"Host In-Spec COMINIT", "Host In-Sp C'INT"},
		{"Host In-Spec COMWAKE", "Host In-Sp C'WKE"},
		{"Host Out-Of-Spec COMINIT", "Host Out-Sp C'INT"}, 
		{"Host Out-Of-Spec COMWAKE", "Host Out-Sp C'WKE"},
		{"Drive COMINIT Inter-burst", "Drive C'INT Int-burst"},
		{"Drive COMWAKE Inter-burst", "Drive C'WKE Int-burst"},
		{"Drive In-Spec COMRESET", "Drive In-Sp C'RST"},
		{"Drive In-Spec COMWAKE", "Drive In-Sp C'WKE"},
		{"Drive Out-Of-Spec COMRESET", "Drive Out-Sp C'RST"},
		{"Drive Out-Of-Spec COMWAKE", "Drive Out-Sp C'WKE"},
		{"Eye Height", "Eye H: All Bits"},
		{"Eye Height: Non-Trans Bits", "Eye H: Non-Tr Bits"},
		{"Eye Height: Transition Bits", "Eye H: Trans Bits"},
	};

    private static final String BIGPAD = "      ---      ";
    private static final String PAD = "";

    private TekLabel SATAresSummaryLabel = new TekLabel();
	
	/**
	 *  ResultsSummaryPanel class constructor
	 */
    public ResultsSummaryPanel()
    {
		// jbInit must run before initialize: jbInit creates the buttons through their lazy
		// getters, and initialize then calls setEnabled on the button fields directly, which are
		// null until then. An exception in either step is only printed, so the panel can be left
		// partly built.
		super();
		try 
		{
            jbInit();
            initialize();		
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
    }

    /**
     * Lazily create the worst case eye button
     */
    private TekBlueWindowControlPushButton getIvjEyeButton()
    {
        // Built only once, because both jbInit and mapToXGA call this getter and must work on the
        // same button.
        if (ivjEyeButton == null) {
            ivjEyeButton = new TekBlueWindowControlPushButton();
            ivjEyeButton.setName("SATAResSumEyeButton");
            ivjEyeButton.setText("Worst Case","Eye");
            ivjEyeButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    ivjEyeButton_actionPerformed(e);
                }
            }  );
        	// VGA layout coordinates for the null layout; mapToXGA rescales them on XGA displays.
        	ivjEyeButton.setBounds(new Rectangle(442, 62, 60, 30));
		}
        return ivjEyeButton;
    }

    /**
     * Lazily create the details button
     */
    private TekBlueWindowControlPushButton getIvjDetailsButton()
    {
        if (ivjDetailsButton == null) {
            ivjDetailsButton = new TekBlueWindowControlPushButton();
            ivjDetailsButton.setName("SATAResSumDetailsButton");
            ivjDetailsButton.setText("Details");
            ivjDetailsButton.addActionListener(new ActionListener()
            { 
                public void actionPerformed(ActionEvent event) 
                {
                    ivjDetailsButton_actionPerformed(event);
                }
            });
        	ivjDetailsButton.setBounds(new Rectangle(442, 104, 60, 30));
        }
        return ivjDetailsButton;
    }

	/**
	 * Lazily builds the button that restarts the plots; setShowPlotState also goes through this
	 * getter, so it works even before jbInit has run.
	 */
	private TekBlueWindowControlPushButton getShowPlotButton()
    {
        if (showPlotButton == null)
        {
            showPlotButton = new TekBlueWindowControlPushButton();
            showPlotButton.setName("SATAResSumShowPlotButton");
            showPlotButton.setToolTipText("");
            showPlotButton.setText("Show Plot");
            showPlotButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    showPlotButton_actionPerformed(evt);
                }
            });
        	showPlotButton.setBounds(new Rectangle(442, 20, 60, 30));
		}
        return showPlotButton;
    }

	/**
	 * Finishes setup after jbInit: it builds the table model, configures the table and fills the
	 * time-units combo.
	 */
	private void initialize()
	{
         try {
			// Cached here so the eye button handler can show this panel without looking it up
			// again.
			anEyeResultsPanel = EyeResultsPanel.getEyeResultsPanel();
			getSummaryModel();
			initializeSummaryLimitsTable();
			// The items are added and selected before the listener is attached, so the initial
			// selection does not trigger UnitsComboEventListener and its rebuild.
			unitsCombo.getComboBox().addItem("Unit Interval");
			unitsCombo.getComboBox().addItem("Seconds");
			unitsCombo.getComboBox().setSelectedItem("Unit Interval");
			unitsCombo.getComboBox().addActionListener(new UnitsComboEventListener());
			// Makes the shared format model agree with the combo's initial choice of unit
			// interval.
			ResultsFormatModel.getInstance().setTimeUnitsType("Unit Interval");
			// These fields exist at this point only because jbInit created them first.
			ivjEyeButton.setEnabled(true);
			showPlotButton.setEnabled(true);
         }catch (Exception e) {
			 e.printStackTrace();
		 }
    }
	
	/**
	 * Attaches the fixed-size model and makes the table display-only.
	 */
	private void initializeSummaryLimitsTable() {
		try {
			// A disabled JTable accepts no selection or editing, so the cells change only through
			// the update methods.
			summaryLimitsTable.setModel(getSummaryModel());
			summaryLimitsTable.setEnabled(false);
			summaryLimitsTable.setName("SATAResSumLimitsTable");
			// Column widths are set in code by updateColWidths. With reordering off, view and
			// model column indexes stay equal, which widestCellInColumn relies on.
			summaryLimitsTable.getTableHeader().setResizingAllowed(false);
			summaryLimitsTable.getTableHeader().setReorderingAllowed(false);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}


    /**
     * Update the menu label
     */
    public synchronized void updateMenuLabelText() 
    {
        // Called when this panel becomes the visible one, so the status bar names the current
        // menu.
        StatusPanel.getInstance().setMenuLabelText(
		"Menu: Results->Summary");
    }

    /**
     *  jbInit method does low level stuff in creating a ResultsSummaryPanel
     */
    private void jbInit() throws Exception
    {
        // Builds the VGA layout; with a null layout every child is positioned by the setBounds
        // calls here and in the lazy getters.
        this.setName("ResultsSummaryPanel");
        this.setLayout(null);
        this.setSize(new Dimension(524, 197));
		unitsCombo.setTitle("Time Units");
		unitsCombo.setName("SATAResSumUnitsCombo");
        unitsCombo.setBounds(new Rectangle(425, 145, 94, 47));
		
        resultsSummaryScrollPane.setBounds(new Rectangle(7, 38, 412, 153));
		resultsSummaryScrollPane.setName("SATAResSumScrollPane");

		
		SATAresSummaryLabel.setHorizontalAlignment(SwingConstants.LEFT);
		SATAresSummaryLabel.setText("Results Summary:");
		SATAresSummaryLabel.setBounds(new Rectangle(5, 9, 254, 17));
		this.add(getShowPlotButton(), null);
        this.add(getIvjEyeButton(), null);
        this.add(getIvjDetailsButton(), null);
		this.add(unitsCombo,null);
		this.add(SATAresSummaryLabel, null);
		this.add(resultsSummaryScrollPane, null);
		// Placing the table in the viewport lets JTable install its header in the enclosing scroll
		// pane when it is displayed.
		resultsSummaryScrollPane.getViewport().add(summaryLimitsTable, null);

        // Runs last because mapToXGA rescales bounds that must already hold their VGA values.
        if(ScopeInfo.getScopeInfo().isXVGADisplay())
        {
            mapToXGA();
        }
    }

    /**
     *  Provide access to the singleton ResultsSummaryPanel instance.
     *
     *  @return ResultsSummaryPanel
     */
    public static ResultsSummaryPanel getResultsSummaryPanel()
    {
        // Lazy creation: the first caller builds the panel, and every later call returns that same
        // instance.
        if(resultsSummaryPanel == null)
            resultsSummaryPanel = new ResultsSummaryPanel();

        return resultsSummaryPanel;
    }

    /**
     *  Activate ResultsDetail panel
     *
     *  @param event ... 
     */
    private void ivjDetailsButton_actionPerformed(ActionEvent event)
    {
        // Replaces whatever fills the master application area with the details panel, registers it
        // as the active component and updates the menu label; the repaint shows the swap.
        JPanel applicationSpecificJPanel = SDAMasterPanel.getSDAMasterPanel().getApplicationSpecificJPanel();
        applicationSpecificJPanel.removeAll();
        applicationSpecificJPanel.add(ResultsDetailPanel.getResultsDetailPanel());
        SDAMasterPanel.getSDAMasterPanel().setActiveAppComponent(ResultsDetailPanel.getResultsDetailPanel());
        ResultsDetailPanel.getResultsDetailPanel().updateMenuLabelText();
        applicationSpecificJPanel.repaint();
    }
    
    /**
     * Events can arrive on any thread, so table work always runs on the event dispatch thread. It
     * runs inline when already there and is queued with invokeLater otherwise.
     */
    public void propertyChange(PropertyChangeEvent event)
    {
		try 
		{
            // A null event is dropped here; processPropertyEvent checks again because it is also
            // called directly.
            if(null != event)
            {
                final PropertyChangeEvent thisEvt = event;
                // The event is copied to a final local so the anonymous Runnable can capture it.
                if(SwingUtilities.isEventDispatchThread()) processPropertyEvent(thisEvt);
                else
                {
                    SwingUtilities.invokeLater(new Runnable(){
                        public void run()
                        {        
                            processPropertyEvent(thisEvt);
                        }});

                    // The yield gives other threads, such as the event dispatch thread, a chance
                    // to run after the update is queued.
                    Thread.yield();
                }
            }
        }
		catch (Exception e) 
		{
            // Only the class name is printed; the exception itself is discarded.
            System.out.println(this.getClass().getName() + ".propertyChange:" );
		}
    }
    
    /**
     *  Handle a property change on the event dispatch thread
     *  @param event ...  
     */
	private void processPropertyEvent(PropertyChangeEvent event)
	{
		 try {
			 
			 // Events without a property name cannot be routed and are ignored.
			 if (null == event || null == event.getPropertyName() )
				 return;
			 String propName = event.getPropertyName();

			 // Raised when every algorithm has finished executing, so fresh results are available
			 // for the table.
			 if (propName.equals("allExecuteComplete") ) {
			    
				 updateSummaryResults();
			 }
			 else if (propName.equals("sataDeviceTypeChanged")) {
				// Only the first active algorithm is examined. If no algorithm is active, next()
				// throws NoSuchElementException, which the catch at the end of this method prints.
				SdaAlgorithm activeAlgorithm =
					(SdaAlgorithm) (SdaMeasurement.getInstance().
						getActiveAlgorithms().listIterator().next());
				 
				String name = activeAlgorithm.getName();
				String displayName = activeAlgorithm.getDisplayName();
				 // The table is rebuilt unless both the name and the display name are one of the
				 // three COM tests. For example, name and display name both "COMINIT Test" skips
				 // the rebuild, while "Eye Height" rebuilds.
				 if ((!name.equals("COMINIT Test") && !name.equals("COMRESET Test") && !name.equals("COMWAKE Test"))
					 || (!displayName.equals("COMINIT Test") && !displayName.equals("COMRESET Test") && !displayName.equals("COMWAKE Test"))) {
					 updateSummaryResults();
				 }
			 }//"sataDeviceTypeChanged"
			 
			 
			 else if (propName.equals("sataOOBTypeChanged")) {
				// Same rule as for device type changes: skip only when both names are one of the
				// COM tests.
				SdaAlgorithm activeAlgorithm =
					(SdaAlgorithm) (SdaMeasurement.getInstance().
						getActiveAlgorithms().listIterator().next());
				 
				String name = activeAlgorithm.getName();
				String displayName = activeAlgorithm.getDisplayName();
				 if ((!name.equals("COMINIT Test") && !name.equals("COMRESET Test") && !name.equals("COMWAKE Test"))
					 || (!displayName.equals("COMINIT Test") && !displayName.equals("COMRESET Test") && !displayName.equals("COMWAKE Test")))
					 updateSummaryResults();
			 }//"sataOOBTypeChanged"
			 
			 
			 else if (propName.equals("reset")) {
				 	updateSummaryResults();
			 }
			 else if (propName.equals("measurementDeactivated")) {
				 // The new value carries the algorithm name, which is looked up to get its display
				 // name. An unknown name makes getAlgorithmNamed's result fail on use, and the
				 // exception is printed by the catch below.
				 String algoName = (String) event.getNewValue();
				 SdaMeasurement sdaMeas = SdaMeasurement.getInstance();
				 SdaAlgorithm algo = (SdaAlgorithm) sdaMeas.getAlgorithmNamed(algoName);
				 String displayName = algo.getDisplayName();
				 // Turns the units combo back on, mirroring the disable done when this measurement
				 // is activated.
				 if (displayName.equals("AC CM Voltage")) {
					unitsCombo.setEnabled(true);
	
				}
			 	updateSummaryResults();
			 }
			 else if (propName.equals("measurementActivated")) {
				 
				// The new value is the name of the algorithm that was just activated.
				String algoName = (String) event.getNewValue();				 
				SdaMeasurement sdaMeas = SdaMeasurement.getInstance();
				SdaAlgorithm algo = (SdaAlgorithm) sdaMeas.getAlgorithmNamed(algoName);		
				String displayName = algo.getDisplayName();
				 // Activating a COM test returns early, so the table and the units combo are left
				 // as they were.
				 if ((algoName.equals("COMINIT Test") || algoName.equals("COMRESET Test") || algoName.equals("COMWAKE Test"))
					 && (displayName.equals("COMINIT Test") || displayName.equals("COMRESET Test") || displayName.equals("COMWAKE Test")))
					 return;

				 
				 // The units combo is turned off while this measurement is active; deactivation
				 // turns it back on.
				 if (displayName.equals("AC CM Voltage")) {
					unitsCombo.setEnabled(false);
				 }
	
				 updateSummaryResults();
			 }
			 else if (propName.equals("sataUsageModel")) {
				// The usage model is part of every limits key built by the update methods, so a
				// change can select different limits.
				String sataUsageModel = (String) (event.getNewValue());
				updateSummaryResults();
				
			 }//"sataUsageModel"
			 else if (propName.equals("testPoint")) {
					// The test point selects the Tx or Rx suffix of the limits key, so the table
					// is rebuilt with the matching limits.
					String testPoint = (String) (event.getNewValue());
					updateSummaryResults();
			 }
				
			 else if (propName.equals("timeUnitsType")) {
				// Mirrors a units change made elsewhere into the combo, then rebuilds so values
				// and limits are reformatted.
				String timeUnitsType = (String) event.getNewValue();
				// This selection can also reach UnitsComboEventListener, which detaches this panel
				// before it writes back to the format model, so the change does not loop back
				// here.
				unitsCombo.getComboBox().setSelectedItem(timeUnitsType);
				updateSummaryResults();
			 }
			 else if (propName.equals("sequencerState")) {
				 // Sequencer events arrive through the listener registered for all of the
				 // sequencer's properties in setListenerActive.
				 String sequencerState = (String) (event.getNewValue());
				 // Differential Voltage Amplitude is also skipped by both row passes, so this
				 // panel does not bring itself forward while it is active.
				 if (SdaMeasurement.getInstance().isActiveAlgorithm("Differential Voltage Amplitude") ) {
					return;
				 }
				 if (sequencerState.equals("Sequencing") ) {
					 // Load the Results Summary panel unless the first measurement is Ref Levels
					 // or the user is already viewing Results Summary or Details
					if (!("Ref Levels".equals(SdaMeasurement.getInstance().getAlgorithm().getName()) ||
					 this.isShowing() || ResultsDetailPanel.getResultsDetailPanel().isShowing())) {
						SATAModuleLoader.getSATAModuleLoader().loadPanel(this);
					 }
				}
			 }//"sequencerState"    
		 } catch (Exception e) {
			 // Catches failures from any branch, including casts of unexpected event values and
			 // missing algorithms, so one bad event does not stop later ones.
			 System.err.println( "Exception \n" );
			 e.printStackTrace();
		 }
     }
	 
    /**
     * Fill in the measurement and statistic names and the limits for an OOB measurement
     */
	private void updateOOBTableStatNamesAndLimits(ResultsInterface results, String algoName) {
    	// Writes the names and limits for a single out-of-band measurement. Inter-burst
    	// measurements use one "Timing" row at row 0. In-spec and out-of-spec measurements use row
    	// 0 for "Min Gap" and row 1 for "Max Gap", and one "Gap" limit pair is split between them.
    	// Any other name leaves the cleared table untouched.
    	double lower = 0;
		double upper = 0;
		
		String stat1 = "";
		String min_value = "";
		String stat2 = "";
		String max_value = "";
		String measName1 = "";
		String measName2 = "";
			
		String units = results.getUnits(); 
		String testPoint;
		// Any test point other than "Transmitter" is treated as a receiver ("Rx").
		if (ModuleSettingsModel.getInstance().getTestPoint().equals("Transmitter")) {
			testPoint = "Tx";
		}
		else {
			testPoint = "Rx";
		}
			
			
		String sataModel = SATAMeasParamsModel.getInstance().getUsageModel();
		MeasurementLimitsInterface limits;
		String cellData;
		
		// These four names are the inter-burst subset of isOOB's list; the next branch covers the
		// other eight.
		if (algoName.equals("Host COMRESET Inter-burst") || 
			algoName.equals("Host COMWAKE Inter-burst") ||
			algoName.equals("Drive COMINIT Inter-burst") ||
			algoName.equals("Drive COMWAKE Inter-burst")) {
			
			measName1 = "Timing";
			int CURRENT_ROW1 = 0;
			summaryModel.setValueAt(getSummaryNameForAlgoName(algoName), CURRENT_ROW1, col_Meas);
			summaryModel.setValueAt(measName1, CURRENT_ROW1, col_Stat);
			
			// The limits key is the display name, the test point suffix and the usage model joined
			// without separators. For example, "Drive COMINIT Inter-burst" at the transmitter
			// gives "Drive COMINIT Inter-burstTx" followed by the usage model string.
			limits = LimitsData.getLimitsData().getLimitsForMeasStat(algoName+testPoint+sataModel, measName1);
			
			if (null != limits) {
				// Limits are written in order of preference: both limits, then lower only, then
				// upper only. When none is active, both limit cells stay blank.
				if (limits.areBothActive()) {
					lower = limits.getLower();
					cellData = ResultsFormatModel.getInstance().getCellStrForDouble(lower, units);			
					summaryModel.setValueAt(cellData, CURRENT_ROW1, col_Limit);
						
					upper = limits.getUpper();
					cellData = ResultsFormatModel.getInstance().getCellStrForDouble(upper, units);
					summaryModel.setValueAt(cellData, CURRENT_ROW1, col_MaxLimit);
				}
				else if (limits.isLowerActive()) {
					lower = limits.getLower();
					cellData = ResultsFormatModel.getInstance().getCellStrForDouble(lower, units);
					summaryModel.setValueAt(cellData, CURRENT_ROW1, col_Limit);
				}
				else if (limits.isUpperActive()) {
					upper = limits.getUpper();				
					cellData = ResultsFormatModel.getInstance().getCellStrForDouble(upper, units);
					summaryModel.setValueAt(cellData, CURRENT_ROW1, col_MaxLimit);
				}
			}
		} //if end
				
		else if (algoName.equals("Host In-Spec COMINIT") || 
			algoName.equals("Host In-Spec COMWAKE") ||
			algoName.equals("Drive In-Spec COMRESET") ||
			algoName.equals("Drive In-Spec COMWAKE") ||
			algoName.equals("Drive Out-Of-Spec COMRESET") ||
			algoName.equals("Drive Out-Of-Spec COMWAKE") ||
			algoName.equals("Host Out-Of-Spec COMINIT") ||
			algoName.equals("Host Out-Of-Spec COMWAKE")) {
				

			// These labels go in the statistic column; updateOOBTableStatsAndStatus reads the
			// results under the shorter names "Min" and "Max".
			stat1 = "Min Gap";
			stat2 = "Max Gap";
				
			int CURRENT_ROW1 = 1;
			int CURRENT_ROW2 = 0;
			summaryModel.setValueAt(getSummaryNameForAlgoName(algoName), CURRENT_ROW1, col_Meas);
			summaryModel.setValueAt(stat2, CURRENT_ROW1, col_Stat);
			
			summaryModel.setValueAt(getSummaryNameForAlgoName(algoName), CURRENT_ROW2, col_Meas);
			summaryModel.setValueAt(stat1, CURRENT_ROW2, col_Stat);
			
			// There is a single "Gap" limit pair: its lower limit belongs to the minimum row (row
			// 0) and its upper limit to the maximum row (row 1), so each row shows only the side
			// that applies to it.
			limits = LimitsData.getLimitsData().getLimitsForMeasStat(algoName+testPoint+sataModel, "Gap");
				
			if (null != limits) {
				if (limits.areBothActive()) {
					lower = limits.getLower();
					cellData = ResultsFormatModel.getInstance().getCellStrForDouble(lower, units);			
					summaryModel.setValueAt(cellData, CURRENT_ROW2, col_Limit);
						
					upper = limits.getUpper();
					cellData = ResultsFormatModel.getInstance().getCellStrForDouble(upper, units);
					// The upper gap limit goes on the Max Gap row, not on the row of the lower
					// limit.
					summaryModel.setValueAt(cellData, CURRENT_ROW1, col_MaxLimit);
				}
				else if (limits.isLowerActive()) {
					lower = limits.getLower();
					cellData = ResultsFormatModel.getInstance().getCellStrForDouble(lower, units);
					summaryModel.setValueAt(cellData, CURRENT_ROW2, col_Limit);
				}
				else if (limits.isUpperActive()) {
					upper = limits.getUpper();				
					cellData = ResultsFormatModel.getInstance().getCellStrForDouble(upper, units);
					summaryModel.setValueAt(cellData, CURRENT_ROW1, col_MaxLimit);
				}
			}
		} //if end
	}

	/**
	 * Writes values and status for the out-of-band layout set up by
	 * updateOOBTableStatNamesAndLimits, using the same rows. Inter-burst measurements show the
	 * "Mean" result and compare it with the "Timing" limits. Gap measurements show no value and
	 * take their status directly from the "Min" and "Max" results.
	 */
	private void updateOOBTableStatsAndStatus(ResultsInterface results, String algoName) {

		double lower = 0;
		double upper = 0;
		double value1 = 0;
		
		String stat1 = "";
		String min_value = "";
		String stat2 = "";
		String max_value = "";
		String measName1 = "";
		String measName2 = "";
		
		double value = 0;
		String cellData = "";
			
		String units = results.getUnits(); 
		String testPoint;
		if (ModuleSettingsModel.getInstance().getTestPoint().equals("Transmitter")) {
			testPoint = "Tx";
		}
		else {
			testPoint = "Rx";
		}
			
			
		String sataModel = SATAMeasParamsModel.getInstance().getUsageModel();
		MeasurementLimitsInterface limits;
		
		if (algoName.equals("Host COMRESET Inter-burst") || 
			algoName.equals("Host COMWAKE Inter-burst") ||
			algoName.equals("Drive COMINIT Inter-burst") ||
			algoName.equals("Drive COMWAKE Inter-burst")) {
			
			measName1 = "Timing";
			int CURRENT_ROW1 = 0;
			String meanStat1 = "Mean";				
			// getAllResult returns an Object that is unboxed as a Double here, so a missing result
			// throws; the exception reaches the catch in processPropertyEvent.
			value1 = (Double) results.getAllResult(meanStat1);
			cellData = ResultsFormatModel.getInstance().getCellStrForDouble(value1, units);
			
			summaryModel.setValueAt(cellData, CURRENT_ROW1, col_Value);
			limits = LimitsData.getLimitsData().getLimitsForMeasStat(algoName+testPoint+sataModel, measName1);

			if (null != limits) {				
				if (limits.areBothActive()) {
					lower = limits.getLower();
					upper = limits.getUpper();
					// The comparisons are strict, so a value equal to a limit fails. With limits
					// 1.0 and 2.0, a value of 1.5 passes and 2.0 fails.
					if ( ((value1) > lower) && ((value1) < upper))
						summaryModel.setValueAt("PASS", CURRENT_ROW1, col_Status);
					else 
						summaryModel.setValueAt("FAIL", CURRENT_ROW1, col_Status);
				}
				else if (limits.isLowerActive()) {
					lower = limits.getLower();
					if ( ((value1) > lower) )
						summaryModel.setValueAt("PASS", CURRENT_ROW1, col_Status);
					else 
						summaryModel.setValueAt("FAIL", CURRENT_ROW1, col_Status);
				}
				else if (limits.isUpperActive()) {
					upper = limits.getUpper();
					if ((value1) < upper)
						summaryModel.setValueAt("PASS", CURRENT_ROW1, col_Status);
					else 
						summaryModel.setValueAt("FAIL", CURRENT_ROW1, col_Status);
				}
			}
		} //if end
	
		else if (algoName.equals("Host In-Spec COMINIT") || 
			algoName.equals("Host In-Spec COMWAKE") ||
			algoName.equals("Drive In-Spec COMRESET") ||
			algoName.equals("Drive In-Spec COMWAKE") ||
			algoName.equals("Drive Out-Of-Spec COMRESET") ||
			algoName.equals("Drive Out-Of-Spec COMWAKE") ||
			algoName.equals("Host Out-Of-Spec COMINIT") ||
			algoName.equals("Host Out-Of-Spec COMWAKE")) {
				
			// The gap layout writes no value cell; each status comes straight from a result that
			// is read as a flag.
			measName1 = "Gap";
				
			stat1 = "Min";							
			stat2 = "Max";
				
			int CURRENT_ROW1 = 1;
			int CURRENT_ROW2 = 0;
				
			// A result of exactly 0 is shown as FAIL and any other value as PASS. For example, Min
			// = 1 and Max = 0 gives PASS on row 0 and FAIL on row 1.
			value = (Double) results.getAllResult(stat1);
			if (value == 0) min_value = "FAIL";
			else min_value = "PASS";
				
			value = (Double) results.getAllResult(stat2);
			if (value == 0) max_value = "FAIL";
			else max_value = "PASS";
				
				
			// Min goes on row 0 and Max on row 1, matching the Min Gap and Max Gap labels written
			// earlier.
			summaryModel.setValueAt(min_value, CURRENT_ROW2, col_Status);
			summaryModel.setValueAt(max_value, CURRENT_ROW1, col_Status);
		} //if end
	} 
	
    /**
     * First pass for non-OOB measurements. Each statistic that has limits gets the next row, and
     * numbering runs on across algorithms. For example, if A has Mean (no limits) and Max (limits)
     * and B has Mean (limits), the rows are 0 for A Max and 1 for B Mean. Rows past 29 are dropped
     * by the model's bounds check.
     */
    private void updateOtherTableStatNamesAndLimits(ListIterator li) {

		SdaAlgorithm algo;
		String algoName = "";
		String statName;
	   	double value = 0;
		int CURRENT_ROW = 0;
		
		String testPoint;
		if (ModuleSettingsModel.getInstance().getTestPoint().equals("Transmitter")) {
			testPoint = "Tx";
		}
		else {
			testPoint = "Rx";
		}
		
		String sataModel = SATAMeasParamsModel.getInstance().getUsageModel();
			
		String model;
		MeasurementLimitsInterface limits = null;
		
		String[] statNames = null;
			
		// The iterator is one of the two made from the same snapshot list in updateSummaryResults;
		// this pass uses it up.
		while ( li.hasNext() ) {
			algo = (SdaAlgorithm) li.next();
			algoName = algo.getDisplayName();
			
			// These skip rules must match updateOtherTableStatsAndStatus exactly, or the values
			// would land beside the wrong names.
			if (isOOB(algoName) || algoName.equals("COMINIT Test") || algoName.equals("COMRESET Test") ||
			algoName.equals("COMWAKE Test") || algoName.equals("Differential Voltage Amplitude")) {
				//continue to next measurement
				continue;
			}
				
			ResultsInterface results = algo.getResults();
				
			statNames = results.getAllNames();
				
			model =  algoName+testPoint+sataModel;
	 		// Statistics are visited in the order getAllNames returns them, which fixes the row
	 		// order for both passes.
	 		for (int stat_num=0; stat_num<statNames.length; stat_num++) {
				limits = LimitsData.getLimitsData().getLimitsForMeasStat(model, statNames[stat_num]);
				// Statistics without limits get no row, so only checked statistics appear.
				if (limits != null) {
					updateLimits(algo, model, limits, CURRENT_ROW, statNames[stat_num]);
					CURRENT_ROW++;						
				}
			}
		} //outer while
	}
	
	/**
	 * Fills the name, statistic and limit cells of one row. The measurement label is shortened
	 * through shortNames, and both limits are formatted in the algorithm's result units.
	 */
	private void updateLimits(SdaAlgorithm algo, String model, MeasurementLimitsInterface limits, int CURRENT_ROW, String statName) {
		double lower = 0;
		double upper = 0;
		String cellData;

		String algoName = algo.getDisplayName();
		String units = algo.getResults().getUnits();

		summaryModel.setValueAt(getSummaryNameForAlgoName(algoName), CURRENT_ROW, col_Meas);		
		summaryModel.setValueAt(statName, CURRENT_ROW, col_Stat);
			
		// Limits are written in order of preference: both, then lower only, then upper only. A
		// statistic whose limits are all inactive still gets its name row but no limit text.
		if (limits.areBothActive()) {
			lower = limits.getLower();
			cellData = ResultsFormatModel.getInstance().getCellStrForDouble(lower, units);			
			summaryModel.setValueAt(cellData, CURRENT_ROW, col_Limit);
				
			upper = limits.getUpper();
			cellData = ResultsFormatModel.getInstance().getCellStrForDouble(upper, units);
			summaryModel.setValueAt(cellData, CURRENT_ROW, col_MaxLimit);
		}
		else if (limits.isLowerActive()) {
			lower = limits.getLower();
			cellData = ResultsFormatModel.getInstance().getCellStrForDouble(lower, units);
			summaryModel.setValueAt(cellData, CURRENT_ROW, col_Limit);
		}
		else if (limits.isUpperActive()) {
			upper = limits.getUpper();				
			cellData = ResultsFormatModel.getInstance().getCellStrForDouble(upper, units);
			summaryModel.setValueAt(cellData, CURRENT_ROW, col_MaxLimit);
		}
	}
	
	
	/**
	 * Fills the value and status cells of one row for the statistic whose names and limits
	 * updateLimits wrote in the first pass.
	 */
	private void updateStatus(SdaAlgorithm algo, String model, MeasurementLimitsInterface limits, int CURRENT_ROW, String statName) {
		double lower = 0;
		double upper = 0;
		double value = 0;
			
		String testPoint = ModuleSettingsModel.getInstance().getTestPoint();
			
		ResultsInterface results = algo.getResults();
			
		String units = results.getUnits(); 
		// The result is unboxed as a Double, so a statistic name with no result throws, and the
		// exception reaches the caller's catch.
		value = (Double) results.getAllResult(statName);
    	String cellData = ResultsFormatModel.getInstance().getCellStrForDouble(value, units);
		summaryModel.setValueAt(cellData, CURRENT_ROW, col_Value);

		if (limits.areBothActive()) {
			lower = limits.getLower();
			upper = limits.getUpper();
			// The comparisons are strict, so a value exactly equal to an active limit is a FAIL.
			// When no limit is active, the status cell stays blank.
			if ( ((value) > lower) && ((value) < upper))
				summaryModel.setValueAt("PASS", CURRENT_ROW, col_Status);
			else 
				summaryModel.setValueAt("FAIL", CURRENT_ROW, col_Status);
		}
		else if (limits.isLowerActive()) {
			lower = limits.getLower();
			if ( (value) > lower )
				summaryModel.setValueAt("PASS", CURRENT_ROW, col_Status);
			else 
				summaryModel.setValueAt("FAIL", CURRENT_ROW, col_Status);
		}
		else if (limits.isUpperActive()) {
			upper = limits.getUpper();
			if ((value) < upper)
				summaryModel.setValueAt("PASS", CURRENT_ROW, col_Status);
			else 
				summaryModel.setValueAt("FAIL", CURRENT_ROW, col_Status);
		}
	}
	

	/**
	 * Second pass, matching updateOtherTableStatNamesAndLimits: it uses the same skip rules,
	 * statistic order and limits test, so each row number refers to the same statistic in both
	 * passes.
	 */
	private void updateOtherTableStatsAndStatus(ListIterator li) {
		SdaAlgorithm algo;
		String algoName = "";
		String statName;
	   	double value = 0;
		int CURRENT_ROW = 0;
			
		String testPoint;
		if (ModuleSettingsModel.getInstance().getTestPoint().equals("Transmitter")) {
			testPoint = "Tx";
		}
		else {
			testPoint = "Rx";
		}
			
		String sataModel = SATAMeasParamsModel.getInstance().getUsageModel();
			
		String model;
		MeasurementLimitsInterface limits = null;
		String[] statNames = null;
			
		// This iterator is independent of the one used by the names pass, so it walks the snapshot
		// again from the start.
		while ( li.hasNext() ) {
			algo = (SdaAlgorithm) li.next();
			algoName = algo.getDisplayName();

			if (isOOB(algoName) || algoName.equals("COMINIT Test") || algoName.equals("COMRESET Test") ||
			algoName.equals("COMWAKE Test") || algoName.equals("Differential Voltage Amplitude")) {
				//continue to next measurement
				continue;
			}

			ResultsInterface results = algo.getResults();
			statNames = results.getAllNames();
			model =  algoName+testPoint+sataModel;
			
			// Statistics are visited in the same order as in the names pass so that the row
			// numbers line up.
			for (int stat_num=0; stat_num<statNames.length; stat_num++) {

				limits = LimitsData.getLimitsData().getLimitsForMeasStat(model, statNames[stat_num]);
				// The row counter advances only for statistics with limits, just as in the names
				// pass.
				if (limits != null) {
					updateStatus(algo, model, limits, CURRENT_ROW,  statNames[stat_num]);
					CURRENT_ROW++;
						
				}
			} //for stats
		} //outer while
	}
	
    /**
     * Rebuild the summary table from the active measurements
     */
    private void updateSummaryResults() {
		// Clearing comes first so every early return below leaves an empty table rather than stale
		// rows. The model fires no table events, so the repaint shows the cleared rows.
		clearResultsSummarylTable();
		repaint();
		
		// A null list is reported; either way, a null or empty list leaves the table cleared.
		List resultList = SdaMeasurement.getInstance().getActiveAlgorithms(); 
		if (resultList == null) {
			System.err.println("\n>>>>> ERROR: updateSummaryResults(): null Active meas\n");
			return;
		}
		if (SdaMeasurement.getInstance().getActiveAlgorithms().isEmpty()) {
			return;
		}

		ListIterator li;	
		li = resultList.listIterator();

		// Copies the active algorithms into a new list and takes two independent iterators over
		// it, one for each pass. A single iterator would already be used up by the first pass.
		LinkedList list = new LinkedList();
		while (li.hasNext()) {
			list.add(li.next());
		}
		ListIterator li2 = list.listIterator();
		ListIterator li3 = list.listIterator();
		SdaAlgorithm activeAlgorithm;
		ResultsInterface results;
		String algoName;
		
		ResultsFormatModel rfm = ResultsFormatModel.getInstance();
		rfm.init();
		boolean isOOB=false;

		// Only the first active algorithm chooses the layout. If it is an OOB measurement, only
		// that measurement is shown; otherwise every non-OOB, non-skipped measurement is listed.
		activeAlgorithm = (SdaAlgorithm) (resultList.listIterator().next());
		algoName = activeAlgorithm.getDisplayName();
		
		// When the first active algorithm is a COM test, the table stays empty.
		if (activeAlgorithm.getDisplayName().equals("COMINIT Test") || activeAlgorithm.getDisplayName().equals("COMRESET Test") ||
		activeAlgorithm.getDisplayName().equals("COMWAKE Test"))
		{
			return;
		}

		results = activeAlgorithm.getResults();
		isOOB = isOOB(algoName);
		
		// Names and limits are written even when the results are reset, so the expected checks
		// stay visible.
		if (isOOB)
			updateOOBTableStatNamesAndLimits(results, algoName);
		else
			updateOtherTableStatNamesAndLimits(li2);
		
		
		
		// Values and status are written only when the first algorithm's results are not reset;
		// otherwise those columns stay blank.
		if (!results.isReset() ) {			
			if (isOOB)
				updateOOBTableStatsAndStatus(results, algoName);
			else
				updateOtherTableStatsAndStatus(li3);
		}			
		// Widths are applied after the data is in place.
		updateColWidths(summaryLimitsTable);
		repaint();			
	}
	
	/**
	 * Checks a display name against the twelve out-of-band measurement names, which are also the
	 * first twelve entries of shortNames. Names are matched exactly, including case.
	 */
	public boolean isOOB(String algoName) {
		if (algoName.equals("Host COMRESET Inter-burst")) return true; 
		if (algoName.equals("Host COMWAKE Inter-burst")) return true;
		if (algoName.equals("Host In-Spec COMINIT")) return true;
		if (algoName.equals("Host In-Spec COMWAKE")) return true;
		if (algoName.equals("Host Out-Of-Spec COMINIT")) return true;
		if (algoName.equals("Host Out-Of-Spec COMWAKE")) return true;
		if (algoName.equals("Drive COMINIT Inter-burst")) return true;
		if (algoName.equals("Drive COMWAKE Inter-burst")) return true;
		if (algoName.equals("Drive In-Spec COMRESET")) return true;
		if (algoName.equals("Drive In-Spec COMWAKE")) return true;
		if (algoName.equals("Drive Out-Of-Spec COMRESET")) return true; 
		if (algoName.equals("Drive Out-Of-Spec COMWAKE")) return true; 
		else return false;
	}	

	/**
	 * Looks up the short label with a linear, case-insensitive search. For example, "eye height"
	 * gives "Eye H: All Bits", and a name not in the table is returned as passed in.
	 */
	private String getSummaryNameForAlgoName(String nam) {
		int i;
		for (i=0; i<shortNames.length; i++) 
			if (nam.equalsIgnoreCase(shortNames[i][0]))
				break;
		// The loop ends with i equal to the table length when nothing matched, so this test
		// separates a match from no match.
		if (i<shortNames.length)
			nam = shortNames[i][1];
		return nam;
	}
    
    /**
     * Clear the results summary table rows
     */
    private void clearResultsSummarylTable()
    {
 		// Writes an empty string to all 30 × 6 cells, so every cell shows blank text rather than
 		// null.
 		for (int CURRENT_ROW=0; CURRENT_ROW < getSummaryModel().getRowCount(); 
			CURRENT_ROW++) 
		{ 
			for (int CURRENT_COL=0; CURRENT_COL < getSummaryModel().getColumnCount(); 
				CURRENT_COL++)
			{
				getSummaryModel().setValueAt("", CURRENT_ROW, CURRENT_COL);
			}
		}			
    }

    /**
     * Replaces the master application area with the eye results panel cached in initialize,
     * registers it as the active component and updates its menu label.
     */
    private void ivjEyeButton_actionPerformed(ActionEvent event)
    {

//		unload panel

        JPanel applicationSpecificJPanel = SDAMasterPanel.getSDAMasterPanel().getApplicationSpecificJPanel();
		applicationSpecificJPanel.removeAll();

//		add eye results panel
		
		applicationSpecificJPanel.add(anEyeResultsPanel);
		SDAMasterPanel.getSDAMasterPanel().setActiveAppComponent(anEyeResultsPanel);
		anEyeResultsPanel.updateMenuLabelText();
		applicationSpecificJPanel.repaint();
    }
    
    /**
     *  Add/remove listeners 
     *  @param active ... 
     */
    public void setListenerActive(boolean active)
    {
        try 
		{    
            // Repeated calls with the same value do nothing, so the same listener is never
            // registered twice and events are never delivered twice.
            if(active != listenerActive)
            {
                SdaMeasurement measurementInterface = SdaMeasurement.getInstance();
                CompositeAlgorithm compAlgorithm = CompositeAlgorithm.getInstance();
                if(active)
                {
                    // Most registrations name a single property, so only the properties handled in
                    // processPropertyEvent are delivered.
                    measurementInterface.addPropertyChangeListener(
					"measurementActivated", this);
                    measurementInterface.addPropertyChangeListener(
					"measurementDeactivated", this);
					SATAMeasParamsModel.getInstance().addPropertyChangeListener(
					"sataDeviceTypeChanged", this);
					SATAMeasParamsModel.getInstance().addPropertyChangeListener(
					"sataOOBTypeChanged", this);
					
                    compAlgorithm.addPropertyChangeListener("allExecuteComplete", this);
                    compAlgorithm.addPropertyChangeListener("reset", this);
                    // The sequencer listener has no property filter; this is how sequencerState
                    // events reach processPropertyEvent.
                    SDAApp.getApplication().getSdaSequencer()
                        .addPropertyChangeListener(this);
					SATAMeasParamsModel.getInstance().addPropertyChangeListener(
					"sataUsageModel", this);
					ModuleSettingsModel.getInstance().addPropertyChangeListener(
					"testPoint", this);
					ResultsFormatModel.getInstance().addPropertyChangeListener(
					"timeUnitsType", this);
                }
                else
                {
                    measurementInterface.removePropertyChangeListener(
					"measurementActivated", this);
                    measurementInterface.removePropertyChangeListener(
					"measurementDeactivated", this);					
					SATAMeasParamsModel.getInstance().removePropertyChangeListener(
					"sataDeviceTypeChanged", this);
					SATAMeasParamsModel.getInstance().removePropertyChangeListener(
					"sataOOBTypeChanged", this);
					SATAMeasParamsModel.getInstance().removePropertyChangeListener(
					"sataUsageModel", this);

                    compAlgorithm.removePropertyChangeListener("allExecuteComplete", this);
                    compAlgorithm.removePropertyChangeListener("reset", this);
                    SDAApp.getApplication().getSdaSequencer()
                        .removePropertyChangeListener(this);
					ModuleSettingsModel.getInstance().removePropertyChangeListener(
					"testPoint", this);
					ResultsFormatModel.getInstance().removePropertyChangeListener(
					"timeUnitsType", this);
                }
                // The flag is updated only after every add or remove call succeeds; if one throws,
                // the flag keeps its old value.
                listenerActive = active;
            }
        }
		catch (Exception e) 
		{
            			e.printStackTrace();
		}
    }

    /**
     *  Get listener active settting
     *  @return boolean
     */
    public boolean isListenerActive(){return listenerActive;}
    
    void measurementCombo_itemStateChanged(ItemEvent e) 
    {
    }

	private void showPlotButton_actionPerformed(ActionEvent evt)
	{
		// Sets the plot state to Off and then On, so the plots end up on and a transition to On
		// takes place even if they were already on.
		SATAModule satam = SATAModule.getInstance();

		satam.getPlotInterface().setPlotsState("Off");
		satam.getPlotInterface().setPlotsState("On");

	}
    
	public void disableDuringSequencing()
	{
		// Reads the field directly, so the constructor must have built the button.
		showPlotButton.setEnabled(false);
	}

	public void enableAfterSequencing()
	{
		// Re-enabled only when Eye Height is active; otherwise the button stays disabled after
		// sequencing.
		if (SdaMeasurement.getInstance().isActiveAlgorithm("Eye Height") )
		{
			showPlotButton.setEnabled(true);
		}
	}

    private class UnitsComboEventListener implements ActionListener 
	{
        public void actionPerformed(ActionEvent ae) 
		{
			// Only events from this panel's own combo box are handled.
			if (ae.getSource().equals(unitsCombo.getComboBox())) 
			{
        		String timeUnitsType = 
					(String)unitsCombo.getComboBox().getSelectedItem();
                ResultsFormatModel resFormatModel =
					ResultsFormatModel.getInstance();
				// Detach while setting so this panel is not notified of its own change
				resFormatModel.removePropertyChangeListener("timeUnitsType", ResultsSummaryPanel.this);
				// Set while detached, so the timeUnitsType branch of processPropertyEvent is not
				// triggered; the rebuild below does its work instead.
				resFormatModel.setTimeUnitsType(timeUnitsType);
        		resFormatModel.addPropertyChangeListener("timeUnitsType", ResultsSummaryPanel.this);
				updateSummaryResults();
			}
		}
	}
	
	/**
	 * Stores the cells in its own fixed 30 × 6 array rather than in DefaultTableModel's storage.
	 * setValueAt fires no table events, so the table shows new values only when it is repainted.
	 */
	private class SummaryTableModel extends DefaultTableModel
	{
		/**
		 * Fixed row count: rows past 29 are ignored by setValueAt, so longer result lists are cut
		 * off.
		 */
		final int NO_OF_ROWS = 30;
		final int NO_OF_COLS = columnNames.length;
		String[] myColumnNames;
		/**
		 * The row and column counts come from the constants above, not from the inherited model's
		 * size.
		 */
		Object data[][] = new Object[NO_OF_ROWS][NO_OF_COLS];

		public SummaryTableModel (String[] columnNames) {
			super();
			myColumnNames = columnNames;
		}
		
		public int getColumnCount()
		{
			return (NO_OF_COLS);
		}
				
		public int getRowCount()
		{
			return(NO_OF_ROWS);
		}

		public String getColumnName(int col) 
		{
			// Columns past the header list, and any lookup failure, give an empty header.
			if (col <	NO_OF_COLS) 
			{
				try {
					return myColumnNames[col];
				}
				catch (Exception e) {
					return "";
				}
			}
			return "";
		}
		
		public Object getValueAt(int row, int col) 
		{
			Object cellData = null;
			// Out-of-range requests return null instead of throwing.
			if (row < NO_OF_ROWS && col < NO_OF_COLS)
			{
				try {
					cellData =	data[row][col];
				}
				catch (Exception e) {
				}
			}
			return cellData;		
		}
	
		public void setValueAt(Object value, int row, int col) 
		{
			// Writes outside the 30 × 6 range are ignored without an error.
			if (row < NO_OF_ROWS && col < NO_OF_COLS && data != null) 
			{
				data[row][col] = value;
			}
		}
	}//End of inner class SummaryTableModel

	private SummaryTableModel getSummaryModel()
	{
		// Created on first call with the shared header names; later calls return the same model.
		if ( null == summaryModel)
			summaryModel = new SummaryTableModel(columnNames);
		return summaryModel;
	}


    /**
     * Rescales the VGA bounds set in jbInit for an XGA display, then enlarges the eye button font
     * and the table rows to suit it.
     */
    private void mapToXGA()
    {
        DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();

        //map main panel
        dsm.mapPanelBoundsVGAToXGA(this);

        dsm.mapButtonBoundsVGAToXGA(getIvjEyeButton());
        dsm.mapButtonBoundsVGAToXGA(getIvjDetailsButton());
		dsm.mapButtonBoundsVGAToXGA(getShowPlotButton());

        dsm.mapPanelBoundsVGAToXGA(SATAresSummaryLabel);

        dsm.mapPanelBoundsVGAToXGA(resultsSummaryScrollPane);

        dsm.mapPanelBoundsVGAToXGA(unitsCombo);

		// Only the eye button gets a new font here.
		ivjEyeButton.setFont(new Font("Arial", Font.PLAIN, 13));
		
		summaryLimitsTable.setRowHeight(22);
		

    }	
	
	
	/**
	 *  Calculate col widths
	 */
	private void updateColWidths(JTable resultsSummaryTable) {
		
		// Fixed widths per column, indexed by the col_ constants; the VGA set totals 635 pixels
		// and the XGA set 660.
		int []colWidthDefaultVga = new int[] {175, 90, 110, 100, 100, 60};
		int []colWidthXGA = new int []{200, 90, 100, 110, 110, 50};

		 // The display type picks the width set; both branches set the preferred and current width
		 // of each column.
		 if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
			TableColumn tc = null;
			int thisWidth = 0;
			int initialWidth = 0;
			int prevWidth = 75;
			// Columns are visited from the last to the first and found by header text, so the
			// headers must match the model's column names.
			for (int i=columnNames.length-1; i > -1; i--) 
			{
				tc = resultsSummaryTable.getColumn(columnNames[i]);				
				thisWidth = getPreferredWidthForColumn(resultsSummaryTable, tc);
				if (i == col_Meas) {
					tc.setPreferredWidth( colWidthXGA[col_Meas] );
					tc.setWidth( colWidthXGA [col_Meas]);
				}
				else if (i == col_Stat) {
					tc.setPreferredWidth( colWidthXGA[col_Stat] );
					tc.setWidth( colWidthXGA [col_Stat]);
				}
				else if (i == col_Value) {
					tc.setPreferredWidth( colWidthXGA[col_Value] );
					tc.setWidth( colWidthXGA [col_Value]);
				}
				else if (i == col_Limit) {
					tc.setPreferredWidth( colWidthXGA[col_Limit] );
					tc.setWidth( colWidthXGA [col_Limit]);
				}
				else if (i == col_MaxLimit) {
					tc.setPreferredWidth( colWidthXGA[col_MaxLimit] );
					tc.setWidth( colWidthXGA [col_MaxLimit]);
				}
				else if (i == col_Status) {
					tc.setPreferredWidth( colWidthXGA[col_Status] );
					tc.setWidth( colWidthXGA [col_Status]);
				}
			}
		 }	
		 
		else 
		{
			TableColumn tc = null;
			int thisWidth = 0;
			int initialWidth = 0;
			int prevWidth = 75;
			for (int i=columnNames.length-1; i > -1; i--) 
			{
				tc = resultsSummaryTable.getColumn(columnNames[i]);				
				if (i == col_Meas) {
					tc.setPreferredWidth( colWidthDefaultVga[col_Meas] );
					tc.setWidth( colWidthDefaultVga [col_Meas]);
				}
				else if (i == col_Stat) {
					tc.setPreferredWidth( colWidthDefaultVga[col_Stat] );
					tc.setWidth( colWidthDefaultVga [col_Stat]);
				}
				else if (i == col_Value) {
					tc.setPreferredWidth( colWidthDefaultVga[col_Value] );
					tc.setWidth( colWidthDefaultVga [col_Value]);
				}
				else if (i == col_Limit) {
					tc.setPreferredWidth( colWidthDefaultVga[col_Limit] );
					tc.setWidth( colWidthDefaultVga [col_Limit]);
				}
				else if (i == col_MaxLimit) {
					tc.setPreferredWidth( colWidthDefaultVga[col_MaxLimit] );
					tc.setWidth( colWidthDefaultVga [col_MaxLimit]);
				}
				else if (i == col_Status) {
					tc.setPreferredWidth( colWidthDefaultVga[col_Status] );
					tc.setWidth( colWidthDefaultVga [col_Status]);
				}
			}
		 }	
	}
	
	
	/**
	 *	Method gets the preferred width for the given column.
	 *	The procedure is;
	 *	1. Use columnHeaderWidth method to get the width for the column header.
	 *	2. Use widestCellInColumn method to get the width for the widest cell 
	 * 	   of
	 *		all the cells in a given column.
	 *	3. Determine the preferred width comparing width of container and this_col.
	 *         the largest width of these two will be returned.
	 *     
	 *	@param column			
	 *			The column for which the width is required
	 *  	@param table		
	 *			The table within which the column exists.	
	 *  	@return The widest width (either the container or the col)
	**/
	private int getPreferredWidthForColumn(JTable table, TableColumn column)
	{
		// Returns the larger of the header width and the widest cell width. For example, a header
		// of 80 and a widest cell of 120 give 120.
		int container_width = columnHeaderWidth(table, column);
		int this_col_width = widestCellInColumn(table, column);
	    return (container_width > this_col_width) ? container_width : this_col_width;
	}

	/**
	 * 	Method determines the preferred width for a given column header
	 *	from its header renderer, or the table's default header renderer.
	 *
	 * 	@param   	table 	 
	 *			The table containing the column.
	 * 	@param   	column 
	 *			Column for which we are finding the width.
	 * 	@return	   HeaderWIdth
	 *		       width of column header required, 75 if it cannot be computed.	 
	**/
	private int columnHeaderWidth(JTable table, TableColumn column)
	{
		// Falls back to 75 when no renderer is found or when measuring throws.
		int HeaderWidth = 75;

        try {
			TableCellRenderer renderer = column.getHeaderRenderer();
			if (null == renderer)
				renderer = table.getTableHeader().getDefaultRenderer();
			// The column's own header renderer is used first, then the table header's default
			// renderer.
			if(null != renderer)
			{
				Component comp = renderer.getTableCellRendererComponent(
	    		     table, column.getHeaderValue(),
		    	     false, false, 0, 0);
				// Adds 4 pixels to the renderer component's preferred width.
				HeaderWidth = comp.getPreferredSize().width + 4; // 4 is factor
			}
			else
				System.err.println("columnHeaderWidth: col renderer is null");
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return HeaderWidth;
	}

	/**
	 * 	Method determines the width of the widest cell in all the cells in
	 * 	the given column.
	 *	The procedure is;
	 *	1. Iterate through all the cells in the column specified. 
	 *	2. For each of the cells get the preferred width of its renderer component.
	 *	3. cellWidth = size of widest cell (50 initially before comparison).
	 *	4. each time the size of the current width > cellWidth then set cellWidth to
	 *	   be = to the current cell size.
	 *  
	 * 	@param table		 
	 * 	@param column		Column for which we are finding the width.
	 * 	@returns		The width of the widest cell, at least 50	 
	**/
	private int widestCellInColumn(JTable table, TableColumn column) {
		 // Starts at 50, so the result is never smaller than 50, even when the table has no rows
		 // or every cell is narrower.
		 int cellWidth = 50;
		try {
			// The model index is passed to methods that take view indexes; this works because
			// column reordering is disabled, so the two always match.
			int colIndex = column.getModelIndex();
			// Iterate through all the rows of the given table			
			for (int row = 0; row < table.getRowCount(); ++row)
			// Use the cell renderer of the cells in this column
			{
			// Each cell is measured by rendering it as it would be drawn, unselected and
			// unfocused.
			TableCellRenderer cellRend = table.getCellRenderer(row, colIndex);
			// Create the component of this type of cell
			Component comp = cellRend.getTableCellRendererComponent(table,
			table.getValueAt(row, colIndex), false, false, row, colIndex);
			// Compute the new cell width						
			int width = comp.getPreferredSize().width;
			// Go for next row if the width is not bigger than the maximum width
			if (width <= cellWidth) continue;
			// Finally we have found a cell with a bigger width 
			cellWidth = width;	
			}
        }
		catch(Exception e) {
			e.printStackTrace();
		}
		return cellWidth;
	}
	
	/**
	 * Standalone harness: it installs the Phoenix look and feel and shows the singleton panel in a
	 * frame that exits the JVM when closed.
	 */
	public static void main(String[] args)
	{
		
		try
		{
			UIManager.getLookAndFeel();
			// The look and feel is set before the panel is built, so its components pick up that
			// look.
			UIManager.setLookAndFeel(new PhoenixLookAndFeel());
			JFrame f = new JFrame();
			ResultsSummaryPanel p = getResultsSummaryPanel();
			f.setContentPane(p);
			f.setSize(p.getSize());
			f.addWindowListener(new WindowAdapter() 
			{
				public void windowClosing(WindowEvent e)	{ System.exit(0);}
			});
			f.show();
			// The insets are only known once the frame is shown, so the frame is then grown by
			// them so its content area keeps the panel's size.
			Insets insets = f.getInsets();
			f.setSize(f.getWidth() + insets.left + insets.right, f.getHeight() + insets.top + insets.bottom);
			f.setVisible(true);
		}
		catch (java.lang.Throwable ivjExc)
		{	ivjExc.printStackTrace(System.out);}

	}

	/**
	 *	Method sets the state of the plot button
	 *	@param	state
	 *		Dictates an ON/OFF state
	**/
	public void setShowPlotState(boolean state){
		// Goes through the lazy getter, so it works even before jbInit has created the button.
		getShowPlotButton().setEnabled(state);
	}

	/**
	 *	Method sets the state of the Eye button.
	 *  @param	state
	 *		Dictates an ON/OFF state
	**/
	public void setWorstEyeState(boolean state){
		// Uses the field directly, so the eye button must already exist, which the constructor
		// ensures.
		ivjEyeButton.setEnabled(state);
	}

}
