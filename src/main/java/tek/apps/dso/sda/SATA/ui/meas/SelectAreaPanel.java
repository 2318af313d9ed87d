/*
 * Builds the SATA measurement selection screen and keeps its toggle buttons, the shared
 * ModuleSettingsModel and the SdaMeasurement set of active algorithms in step. A user toggle
 * reaches selectAlgorithm through one shared item listener, which turns the button's algorithms on
 * or off, sets the measurement group in the model, keeps the amplitude and OOB choices exclusive,
 * and switches scan gating. Model and measurement events come back through propertyChange, are
 * moved onto the Swing dispatch thread, and processPropertyEvent then syncs buttons, combo boxes
 * and the device ID field, and clears the buttons of other groups when the group changes. Test
 * point and probe type decide which buttons are shown, and jbInit must fill the group maps before
 * it selects the default Eye button.
 */
package tek.apps.dso.sda.SATA.ui.meas;

import java.awt.Color;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import tek.apps.dso.sda.SATA.model.ModuleSettingsModel;
import tek.apps.dso.sda.SATA.model.SATAGatingParametersModel;
import tek.apps.dso.sda.SATA.model.SATAModule;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;
import tek.apps.dso.sda.ui.util.StatusPanel;
import tek.apps.dso.sda.ui.util.TekInputDialog;
import tek.apps.dso.sda.util.MATLABException;
import tek.apps.dso.sda.util.MatlabEventQueue;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekPushButton;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;
import tek.util.swing.KeyboardPopup;

import tekjava2matlab.TekJava2MATLAB;

/**
 * Registers itself as a PropertyChangeListener in three places: on ModuleSettingsModel for five
 * named properties in jbInit, on the keyboard popup in getKeyboard, and on SdaMeasurement only
 * while setListenerActive(true) is in effect.
 */
public class SelectAreaPanel extends JPanel implements PropertyChangeListener {

		// SATA Device description button 
		private TekBlueWindowControlPushButton ivjDeviceDescButton = new TekBlueWindowControlPushButton();
		
		// SATA Device ID Panel 
		private TekLabelledPanel ivjDevicePanel = new TekLabelledPanel();
		
		// SATA Device ID
		private JTextField ivjDeviceIDField = new JTextField();
		
		private TekLabel ivjDeviceIDLabel = new TekLabel();
			
		// SATA Test Point JLabel
		private TekLabel ivjTestLabel = new TekLabel();

		// Panel holding the measurement group panels
		private JPanel basePanel = new JPanel();		
		
		// SATA Probe Type combo box
		private JComboBox ivjProbeTypeComboBox = new JComboBox();
		
		private TekLabel ivjDeviceDescLabel = new TekLabel();
		
		// SATA Probe Type label
		private TekLabel ivjProbeTypeLabel = new TekLabel();
			
		// SATA Device ID keyboard push button
		private TekPushButton ivjDeviceIDKeyboardButton = new TekPushButton();
		
		// Configuration push button
		private TekBlueWindowControlPushButton ConfigButton = new TekBlueWindowControlPushButton();
		
		private JComboBox ivjModeComboBox = new JComboBox();
		
		// Popup keyboard used to edit the device ID
		private KeyboardPopup ivjKeyboard = null;
		
		private TransmitterMeasPanel fieldTransmitterMeasPanel;
		private ReceiverMeasPanel fieldReceiverMeasPanel;
		
		/**
		 * Instance returned by getSelectAreaPanel, created on its first call and reused
		 * afterwards.
		 */
		private static SelectAreaPanel fieldSelectAreaPanel = null;
				

		/* SATA toggle buttons. */
		private TekToggleButton DiffOPVoltageButton = new TekToggleButton();
		private TekToggleButton CMVoltageButton = new TekToggleButton();
		private TekToggleButton COMINITButton = new TekToggleButton();
		private TekToggleButton EyeButton = new TekToggleButton();
		private TekToggleButton DifferentialSkewButton = new TekToggleButton();
		private TekToggleButton RiseAndFallTimeButton = new TekToggleButton();
		private TekToggleButton COMWAKEButton = new TekToggleButton();
		private TekToggleButton BitRateButton = new TekToggleButton();
		private TekToggleButton COMRESETButton = new TekToggleButton();
		private TekLabelledPanel selectPanel = new TekLabelledPanel();
		/**
		 * Blue line border built in jbInit and applied to selectPanel, the strip holding the test
		 * point and probe type combo boxes.
		 */
		private javax.swing.border.Border selectPanelBorder;
		
		/**
		 * True only while this panel is registered on SdaMeasurement; changed only by
		 * setListenerActive, and read by makeOOBExclusive so that it re-registers only when it was
		 * registered before.
		 */
		private boolean listenerActive = false;
		/**
		 * Maps measurement names to their buttons so selectButton can mirror activation events.
		 * Keys are each button's action command plus "Rise Time" and "Fall Time", which both point
		 * at the combined rise/fall button; sub-algorithms such as "Eye Width" or the jitter
		 * algorithms have no key, so events for them leave every button untouched.
		 */
		private HashMap sataMeasButtonMap = new HashMap();
		private TekToggleButton UnitIntervalButton = new TekToggleButton();
		private TekBlueWindowControlPushButton SelectAllButton = new TekBlueWindowControlPushButton();
		private TekLabelledPanel TimingPanel = new TekLabelledPanel();
		private TekLabelledPanel AmplitudePanel = new TekLabelledPanel();
		private TekLabelledPanel OOBPanel = new TekLabelledPanel();
		
		/**
		 * Group maps keyed by button, with the action command as value; only the keys are read,
		 * through containsKey and keySet iteration. Each of the eleven toggle buttons is a key of
		 * exactly one of the timing, amplitude, jitter and OOB maps.
		 */
		Map timingMap = Collections.synchronizedMap( new HashMap() );
		Map ampMap = Collections.synchronizedMap( new HashMap() );
		Map oobMap = Collections.synchronizedMap( new HashMap() );
		/**
		 * Subset of timing buttons (Eye, Bit Rate, Unit Interval); while any of them is selected,
		 * selectAlgorithm enables scan and sets gating to Custom.
		 */
		Map scanMap = Collections.synchronizedMap( new HashMap() );
		private TekToggleButton NPeriodButton = new TekToggleButton();
		private TekLabelledPanel JitterPanel = new TekLabelledPanel();
		
		/**
		 * Holds only the N Period button; a jitter group of one.
		 */
		Map jitterMap = Collections.synchronizedMap( new HashMap() );
		
		/**
		 * One listener shared by all eleven toggle buttons. updateSelectionBasedOnGroup detaches
		 * and reattaches it around setSelected(false) so that clearing a button there does not
		 * re-enter selectAlgorithm.
		 */
		private ItemListener MeasSelectListener = new ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				meas_itemStateChanged(evt);
			};
		};
/**
 * Constructor
 */
public SelectAreaPanel() throws HeadlessException {	
	// Any exception from building the sub panels or from jbInit is printed and swallowed, so the
	// constructor can return a panel that is only partly set up.
	super();
						
	try {
		fieldTransmitterMeasPanel = new TransmitterMeasPanel();
		fieldReceiverMeasPanel = new ReceiverMeasPanel();
		jbInit();
		
	}
	catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * @return whether this panel listens to measurement events
 */
public boolean isListenerActive() {
	return listenerActive;
}

/**
 * @throws HeadlessException
 */
public static void main(String[] args) throws HeadlessException {
	// Only constructs the panel; it is never added to a window, so nothing is shown.
	new SelectAreaPanel();
}
/**
 * Shows the menu path of this panel in the status panel.
 */
    public synchronized void updateMenuLabelText()
    {
        StatusPanel.getInstance().setMenuLabelText("Menu: " + "Meas->Select");
        
    }
/**
 * Lays out every component with absolute bounds, wires the listeners, registers on
 * ModuleSettingsModel, fills the name and group maps, then selects Eye and applies
 * updateMeasSelection. The order matters: the default Eye selection fires selectAlgorithm, which
 * reads timingMap and scanMap, so the maps must already be filled by then.
 */
private void jbInit() throws Exception {

	selectPanelBorder = BorderFactory.createLineBorder(new Color(54, 108, 161), 3);
	// With no layout manager every child needs explicit bounds; on XGA displays mapToXGA rescales
	// them afterwards.
	this.setLayout(null);

	ivjDeviceDescButton = new TekBlueWindowControlPushButton();
	ivjDevicePanel = new TekLabelledPanel();
	ivjDeviceIDField = new JTextField();
	ivjDeviceIDLabel = new TekLabel();
	ivjTestLabel = new TekLabel();
	basePanel = new JPanel();	

	ivjProbeTypeComboBox = new JComboBox();
	ivjDeviceDescLabel = new TekLabel();
	ivjProbeTypeLabel = new TekLabel();
	ivjDeviceIDKeyboardButton = new TekPushButton();
	ivjModeComboBox = new JComboBox();
	
	ivjDevicePanel.setTitle("Device");
	ivjDevicePanel.setBounds(new java.awt.Rectangle(382, 44, 129, 116));
	ivjDevicePanel.setLayout(null);
	ivjDevicePanel.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
	ivjDevicePanel.setName("DevicePanel");
	ivjDeviceDescButton.setBounds(new java.awt.Rectangle(12,79,60,30));
	ivjDeviceDescButton.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			ivjDeviceDescButton_actionPerformed(e);
		};
	});
	ivjDeviceDescButton.setText("Edit","Description");
	ivjDeviceDescButton.setName("DeviceDescButton");
	ivjDeviceIDField.setName("DeviceIDField");
	ivjDeviceIDField.setBounds(new java.awt.Rectangle(35,31,89,20));
	
	ivjDeviceIDField.addFocusListener(new java.awt.event.FocusAdapter() {
      @Override
	public void focusLost(java.awt.event.FocusEvent e) {
		// Upon exiting the deviceID field, set the value of the ModuleSettingsModel
			ModuleSettingsModel.getInstance().setDeviceId(  
			ivjDeviceIDField.getText() );
	};
	});

	ivjDeviceIDLabel.setName("DeviceIDLabel");
	ivjDeviceIDLabel.setText("ID");
	ivjDeviceIDLabel.setBounds(new java.awt.Rectangle(8, 17, 54, 12));
	ivjDeviceIDLabel.setHorizontalAlignment(javax.swing.JLabel.LEFT);
	ivjDeviceIDLabel.setHorizontalTextPosition(javax.swing.JLabel.LEFT);
	ivjTestLabel.setName("SATATestLabel");
	ivjTestLabel.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
	ivjTestLabel.setText("Test Point");
	ivjTestLabel.setBounds(new java.awt.Rectangle(7,7,64,14));
	basePanel.setName("SATADriverSEPanel");
	basePanel.setLayout(null);
	basePanel.setBounds(new java.awt.Rectangle(13,38,301,151));
	basePanel.setBackground(new java.awt.Color(54,108,161));
	basePanel.setBounds(new java.awt.Rectangle(14, 45, 349, 152));
	basePanel.setBorder(BorderFactory.createRaisedBevelBorder());
	ivjProbeTypeComboBox.setName("SATAProbeTypeComboBox");
	ivjProbeTypeComboBox.setBounds(new java.awt.Rectangle(265,6,100,20));
	ivjProbeTypeComboBox.addItemListener(new java.awt.event.ItemListener() {
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			ivjProbeTypeComboBox_itemStateChanged(e);
		};
	});
	ivjDeviceDescLabel.setName("DeviceDescLabel");
	ivjDeviceDescLabel.setText("Description");
	ivjDeviceDescLabel.setBounds(new java.awt.Rectangle(12, 62, 73, 12));
	ivjDeviceDescLabel.setHorizontalAlignment(javax.swing.JLabel.LEFT);
	ivjProbeTypeLabel.setName("SATAProbeTypeLabel");
	ivjProbeTypeLabel.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
	ivjProbeTypeLabel.setText("Probe Type");
	ivjProbeTypeLabel.setBounds(new java.awt.Rectangle(186, 8, 77, 14));
	ivjDeviceIDKeyboardButton.setName("DeviceIDKeyboardButton");
	ivjDeviceIDKeyboardButton.setText("");
	ivjDeviceIDKeyboardButton.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			ivjDeviceIDKeyboardButton_actionPerformed(e);
		};
	});
	ivjDeviceIDKeyboardButton.setBounds(new java.awt.Rectangle(12, 33, 22, 16));
	ivjDeviceIDKeyboardButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

    // The keyboard icon resource is chosen to match the display size reported by ScopeInfo.
    if(ScopeInfo.getScopeInfo().isXVGADisplay())
    {
        ivjDeviceIDKeyboardButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/keyboard_Xga.gif")));
    }
    else
    {
        ivjDeviceIDKeyboardButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/keyboard.gif")));
    }
	// Only the field is set here; the model receives the ID when the field loses focus or when the
	// popup keyboard returns a value.
	ivjDeviceIDField.setText("SATA_0001");
	ConfigButton.setName("SATAConfigButton");
	ConfigButton.setBounds(new java.awt.Rectangle(394,166,60,30));
	ConfigButton.setText("Configure");
	
	ConfigButton.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
				ConfigButton_actionPerformed(e);
		    }
	});
	
	ConfigButton.setName("SATAAutosetButton");
	
	ivjModeComboBox.setName("SATAModeComboBox");
	ivjModeComboBox.setBounds(new java.awt.Rectangle(73,5,110,20));
	
	ivjModeComboBox.addItemListener(new java.awt.event.ItemListener() {
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			ivjModeComboBox_itemStateChanged(e);
		}
	});
	
	ivjDeviceIDField.addFocusListener(new java.awt.event.FocusAdapter() {
		public void focusLost(java.awt.event.FocusEvent e) {
		// Upon exiting the deviceID field, set the value of the ModuleSettingsModel
			ModuleSettingsModel.getInstance().setDeviceId(  
			ivjDeviceIDField.getText() );
	};
	});

	// Base size of the whole panel in VGA coordinates; mapToXGA scales it together with the
	// children.
	setBounds(new java.awt.Rectangle(0, 0, 524, 197));
	DiffOPVoltageButton.setName("SATADiffOPVoltageButton");
	DiffOPVoltageButton.setBounds(new java.awt.Rectangle(13,22,60,30));
	DiffOPVoltageButton.setText("Differential", "Voltage");
	DiffOPVoltageButton.setToolTipText("");
	DiffOPVoltageButton.setHorizontalTextPosition(javax.swing.JLabel.CENTER);
	CMVoltageButton.setName("SATACMVoltageButton");
	CMVoltageButton.setBounds(new java.awt.Rectangle(13,63,60,30));
	CMVoltageButton.setHorizontalTextPosition(javax.swing.JLabel.CENTER);
	// HTML text gives a two-line label, the same look the other buttons get from the two-argument
	// setText.
	CMVoltageButton.setText("<html>AC CM<br>Voltage</html>");
	NPeriodButton.setName("SATANPeriodButton");
	NPeriodButton.setBounds(new java.awt.Rectangle(13,16,60,30));
	NPeriodButton.setHorizontalTextPosition(javax.swing.JLabel.CENTER);
	NPeriodButton.setText("N Period");
	COMINITButton.setName("SATACOMINITButton");
	COMINITButton.setHorizontalTextPosition(javax.swing.JLabel.CENTER);
	COMINITButton.setText("COMINIT");
	EyeButton.setName("SATAEyeButton");
	COMINITButton.setBounds(new java.awt.Rectangle(13,22,60,30));
	EyeButton.setBounds(new java.awt.Rectangle(11,22,60,30));
	EyeButton.setText("Eye");
	EyeButton.setHorizontalTextPosition(javax.swing.JLabel.CENTER);
	DifferentialSkewButton.setName("SATADifferentialSkewButton");
	DifferentialSkewButton.setHorizontalTextPosition(javax.swing.JLabel.CENTER);
	DifferentialSkewButton.setText("<html>Differential<br>Skew</html>");
	DifferentialSkewButton.setBounds(new java.awt.Rectangle(11,103,60,30));
	RiseAndFallTimeButton.setName("SATARiseAndFallTimeButton");
	RiseAndFallTimeButton.setHorizontalTextPosition(javax.swing.JLabel.CENTER);
	RiseAndFallTimeButton.setText("<html>Rise and<br>Fall Time</html>");
	RiseAndFallTimeButton.setBounds(new java.awt.Rectangle(81,22,60,30));
	COMWAKEButton.setName("SATACOMWAKEButton");
	COMWAKEButton.setHorizontalTextPosition(javax.swing.JLabel.CENTER);
	COMWAKEButton.setText("COMWAKE");
	COMWAKEButton.setBounds(new java.awt.Rectangle(13,63,60,30));
	BitRateButton.setName("SATABitRateButton");
	BitRateButton.setHorizontalTextPosition(javax.swing.JLabel.CENTER);
	BitRateButton.setText("Bit Rate");
	BitRateButton.setBounds(new java.awt.Rectangle(11,63,60,30));
	COMRESETButton.setName("SATACOMRESETButton");
	COMRESETButton.setHorizontalTextPosition(javax.swing.JLabel.CENTER);
	COMRESETButton.setText("COMRESET");
	COMRESETButton.setBounds(new java.awt.Rectangle(13,103,60,30));
	selectPanel.setBorder(selectPanelBorder);
	selectPanel.setName("SATASelectPanel");
	selectPanel.setBackground(new java.awt.Color(33,77,115));
	selectPanel.setBounds(new java.awt.Rectangle(15,8,372,29));
	selectPanel.setLayout(null);

	UnitIntervalButton.setName("SATAUnitIntervalButton");
	UnitIntervalButton.setBounds(new Rectangle(82,63,60,30));
	UnitIntervalButton.setText("Unit", "Interval");
	UnitIntervalButton.setHorizontalTextPosition(javax.swing.JLabel.CENTER);
	SelectAllButton.setName("SATASelectAllButton");
	SelectAllButton.setBounds(new Rectangle(82,103,60,30));
	SelectAllButton.setText("Select All");
	SelectAllButton.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			SelectAllButton_actionPerformed(e);
		};
	});
	
	TimingPanel.setName("SATATimingPanel");
	TimingPanel.setTitle("Timing");
	TimingPanel.setBounds(new java.awt.Rectangle(4,5,153,142));
	TimingPanel.setLayout(null);
	AmplitudePanel.setName("SATAAmplitudePanel");
	AmplitudePanel.setTitle("Amplitude");
	AmplitudePanel.setBounds(new java.awt.Rectangle(166,5,86,97));
	AmplitudePanel.setLayout(null);
	JitterPanel.setName("SATAJitterPanel");
	JitterPanel.setTitle("Jitter");
	JitterPanel.setBounds(new java.awt.Rectangle(166,98,86,50));
	JitterPanel.setLayout(null);
	OOBPanel.setName("SATAOOBPanel");
	OOBPanel.setTitle("OOB");
	OOBPanel.setBounds(new java.awt.Rectangle(257,5,86,142));
	OOBPanel.setLayout(null);
	// The component name is passed as the constraint, which is ignored because the device panel
	// has a null layout.
	ivjDevicePanel.add(ivjDeviceIDKeyboardButton,ivjDeviceIDKeyboardButton.getName());
	ivjDevicePanel.add(ivjDeviceDescButton,ivjDeviceDescButton.getName());
	ivjDevicePanel.add(ivjDeviceDescLabel,ivjDeviceDescLabel.getName());
	ivjDevicePanel.add(ivjDeviceIDField,ivjDeviceIDField.getName());
	ivjDevicePanel.add(ivjDeviceIDLabel,ivjDeviceIDLabel.getName());
 
	add(selectPanel,null);  
	add(basePanel,null);
	selectPanel.add(ivjModeComboBox,null);
	selectPanel.add(ivjTestLabel,null);
	selectPanel.add(ivjProbeTypeComboBox,null);
	selectPanel.add(ivjProbeTypeLabel,null);

	add(ConfigButton,null);
	add(ivjDevicePanel,null);
	
	basePanel.add(TimingPanel,null);
	TimingPanel.add(EyeButton,null);
	TimingPanel.add(RiseAndFallTimeButton,null);
	TimingPanel.add(BitRateButton,null);
	TimingPanel.add(UnitIntervalButton,null);
	TimingPanel.add(DifferentialSkewButton, null);
	TimingPanel.add(SelectAllButton,null);

	AmplitudePanel.add(CMVoltageButton,null);
	AmplitudePanel.add(DiffOPVoltageButton, null);
	JitterPanel.add(NPeriodButton,null);

	basePanel.add(OOBPanel,null);
	OOBPanel.add(COMINITButton,null);
	OOBPanel.add(COMWAKEButton,null);
	OOBPanel.add(COMRESETButton,null);
	
	basePanel.add(AmplitudePanel,null);
	basePanel.add(JitterPanel,null);
	
	// The item listeners are already attached, so filling and selecting the combo boxes pushes the
	// probe type and test point into ModuleSettingsModel. This happens before the panel registers
	// for model events below, so those updates do not come back through propertyChange.
	ivjProbeTypeComboBox.addItem("Single Ended");
	ivjProbeTypeComboBox.addItem("Differential");
	ivjProbeTypeComboBox.setSelectedItem("Differential");
	ivjModeComboBox.addItem("Receiver");
	ivjModeComboBox.addItem("Transmitter");
	ivjModeComboBox.setSelectedItem("Transmitter");

	// Add itself as a prop change listener so it can respond to update
	// events sent from the ModuleSettingsModel
	ModuleSettingsModel.getInstance()
		.addPropertyChangeListener(
			"deviceId",
			this);
	// The description dialog writes "deviceDescription" into the model; processPropertyEvent has
	// no branch for that name, so such events change nothing on this panel.
	ModuleSettingsModel.getInstance()
		.addPropertyChangeListener(
			"deviceDescription",
			this);
	ModuleSettingsModel.getInstance()
		.addPropertyChangeListener(
			"testPoint",
			this);
	ModuleSettingsModel.getInstance()
		.addPropertyChangeListener(
			"probeType",
			this);
	
	// A "MeasGroup" event drives updateSelectionBasedOnGroup, which is how choosing a button in
	// one group clears the buttons of the others.
	ModuleSettingsModel.getInstance()
		.addPropertyChangeListener(
			"MeasGroup",
				this);
	// Action commands double as the SdaMeasurement algorithm names passed to activate and
	// deactivate, except that "Rise Time and Fall Time Test" and the Eye and N Period buttons are
	// expanded into several algorithms by selectAlgorithm.
	DiffOPVoltageButton.setActionCommand("Differential Voltage Amplitude");
	sataMeasButtonMap.put(DiffOPVoltageButton.getActionCommand(), DiffOPVoltageButton);

	CMVoltageButton.setActionCommand("AC CM Voltage");
	sataMeasButtonMap.put(CMVoltageButton.getActionCommand(), CMVoltageButton);

	NPeriodButton.setActionCommand("N Period");
	sataMeasButtonMap.put(NPeriodButton.getActionCommand(), NPeriodButton);

	EyeButton.setActionCommand("Eye Height");
	sataMeasButtonMap.put(EyeButton.getActionCommand(), EyeButton);

	RiseAndFallTimeButton.setActionCommand("Rise Time and Fall Time Test");
	sataMeasButtonMap.put(RiseAndFallTimeButton.getActionCommand(), RiseAndFallTimeButton);

	DifferentialSkewButton.setActionCommand("Differential Skew");
	sataMeasButtonMap.put(DifferentialSkewButton.getActionCommand(), DifferentialSkewButton);

	BitRateButton.setActionCommand("Bit Rate");
	sataMeasButtonMap.put(BitRateButton.getActionCommand(), BitRateButton);
	
	COMINITButton.setActionCommand("COMINIT Test");
	sataMeasButtonMap.put(COMINITButton.getActionCommand(), COMINITButton);
	
	COMWAKEButton.setActionCommand("COMWAKE Test");
	sataMeasButtonMap.put(COMWAKEButton.getActionCommand(), COMWAKEButton);
	
	COMRESETButton.setActionCommand("COMRESET Test");
	sataMeasButtonMap.put(COMRESETButton.getActionCommand(), COMRESETButton);

	UnitIntervalButton.setActionCommand("Unit Interval");
	sataMeasButtonMap.put(UnitIntervalButton.getActionCommand(), UnitIntervalButton);
	
	// Rise and fall time events both map to the combined rise/fall button
	sataMeasButtonMap.put("Fall Time", RiseAndFallTimeButton);
	sataMeasButtonMap.put("Rise Time", RiseAndFallTimeButton);

	
	// Attached before the default Eye selection at the end of jbInit so that the default goes
	// through selectAlgorithm like a user click.
	DiffOPVoltageButton.addItemListener(MeasSelectListener);
	CMVoltageButton.addItemListener(MeasSelectListener);
	NPeriodButton.addItemListener(MeasSelectListener);
	EyeButton.addItemListener(MeasSelectListener);
	DifferentialSkewButton.addItemListener(MeasSelectListener);
	RiseAndFallTimeButton.addItemListener(MeasSelectListener);
	BitRateButton.addItemListener(MeasSelectListener);
	COMINITButton.addItemListener(MeasSelectListener);
	COMRESETButton.addItemListener(MeasSelectListener);
	COMWAKEButton.addItemListener(MeasSelectListener);
	UnitIntervalButton.addItemListener(MeasSelectListener);
	

	// Runs after all bounds are set and all children are added, so every component is scaled from
	// its VGA position.
	if (ScopeInfo.getScopeInfo().isXVGADisplay()) { mapToXGA(); }
	
	// Group panels take the base panel's blue background so their titled areas blend into it.
	TimingPanel.setBackground(basePanel.getBackground());
	AmplitudePanel.setBackground(basePanel.getBackground());
	JitterPanel.setBackground(basePanel.getBackground());
	OOBPanel.setBackground(basePanel.getBackground());
	
	// keep a reference to appropriate button group for easier lookup
	timingMap.put(EyeButton,EyeButton.getActionCommand());
	timingMap.put(RiseAndFallTimeButton,RiseAndFallTimeButton.getActionCommand());
	timingMap.put(BitRateButton,BitRateButton.getActionCommand());
	timingMap.put(UnitIntervalButton,UnitIntervalButton.getActionCommand());
	timingMap.put(DifferentialSkewButton, DifferentialSkewButton.getActionCommand());

	ampMap.put(CMVoltageButton,CMVoltageButton.getActionCommand());
	ampMap.put(DiffOPVoltageButton,DiffOPVoltageButton.getActionCommand());

	jitterMap.put(NPeriodButton,NPeriodButton.getActionCommand());

	oobMap.put(COMINITButton,COMINITButton.getActionCommand());
	oobMap.put(COMRESETButton,COMRESETButton.getActionCommand());
	oobMap.put(COMWAKEButton,COMWAKEButton.getActionCommand());

	scanMap.put(EyeButton,EyeButton.getActionCommand());
	scanMap.put(BitRateButton,BitRateButton.getActionCommand());
	scanMap.put(UnitIntervalButton,UnitIntervalButton.getActionCommand());

	// Set default measurement to "on"
	((TekToggleButton)(sataMeasButtonMap.get("Eye Height"))).setSelected(true);

	// Applies the model's current test point and probe type, hiding the OOB panel or the skew and
	// AC CM buttons as needed.
	updateMeasSelection();

}


private void meas_itemStateChanged(java.awt.event.ItemEvent evt) {
	selectAlgorithm(evt);
}

/**
 * Activates or deactivates the algorithms behind a toggled measurement button
 * and updates the measurement group and gating state.
 */
private void selectAlgorithm(java.awt.event.ItemEvent event) {
	try {
		TekToggleButton button = (TekToggleButton)event.getSource(); 
		String name = button.getActionCommand();
		SdaMeasurement meas = SdaMeasurement.getInstance();
		if( event.getStateChange() == java.awt.event.ItemEvent.SELECTED ) { // turn on selected measurement
			// Calls activate underlying algorithm
			if(name.equals("Rise Time and Fall Time Test")) {
				meas.activateAlgorithm("Rise Time");
				meas.activateAlgorithm("Fall Time");
			}	
			else if(name.equals("Eye Height")){
				selectEyeAlgorithms(true);
			}
			else if(name.equals("N Period")) {
				selectNPeriodJitterAlgorithms(true);
			}
			else {	
				meas.activateAlgorithm(name);
			}
			// setMeasGroup reaches processPropertyEvent through the model listener, so a new group
			// clears the selected buttons of every other group before this method finishes its
			// work.
			if( timingMap.containsKey(button) )
				ModuleSettingsModel.getInstance().setMeasGroup("group_timing");
			if( jitterMap.containsKey(button) )
				ModuleSettingsModel.getInstance().setMeasGroup("group_jitter");
			if( ampMap.containsKey(button) ) {
				ModuleSettingsModel.getInstance().setMeasGroup("group_amp");				
				// Runs after the group is set, so the other amplitude button is cleared while the
				// group is already group_amp.
				makeAMPExclusive(button);
			}
			if( oobMap.containsKey(button) ) {
				ModuleSettingsModel.getInstance().setMeasGroup("group_oob");
				makeOOBExclusive(button);
			}
		} // end if item selected
		else if( event.getStateChange() == java.awt.event.ItemEvent.DESELECTED ) { 
			// turn off selected measurement
			if(name.equals("Rise Time and Fall Time Test")) {
				meas.deactivateAlgorithm("Rise Time");
				meas.deactivateAlgorithm("Fall Time");
			}
			else if(name.equals("Eye Height")){
				selectEyeAlgorithms(false);
			}
			else if(name.equals("N Period")) {
				selectNPeriodJitterAlgorithms(false);
			}
			else {			
				meas.deactivateAlgorithm(button.getActionCommand());
			}
			
			// Each button sits in exactly one group map, so only one of these four blocks runs for
			// a given deselection.
			if( timingMap.containsKey(button) ) {
				Iterator btnIter = timingMap.keySet().iterator();
				boolean isTimingSelected = false;
				while ( btnIter.hasNext() ) {
					TekToggleButton b = (TekToggleButton)btnIter.next();
					if( b.isSelected() )
						isTimingSelected = true;
				}
				if( !isTimingSelected ) {	
					ModuleSettingsModel.getInstance().setMeasGroup("group_none");
				}
				
				// Deselecting a timing, amplitude or jitter button resets the OOB label on the
				// configuration panel; the OOB block below leaves it as it is.
				ConfigBasePanel.getConfigBasePanel().SetOOBLabelText("OOB Type");
			}
			if( ampMap.containsKey(button) ) {
				Iterator btnIter = ampMap.keySet().iterator();
				boolean isAmpSelected = false;
				while ( btnIter.hasNext() ) {
					TekToggleButton b = (TekToggleButton)btnIter.next();
					if( b.isSelected() )
						isAmpSelected = true;
				}
				if( !isAmpSelected ) {	
					ModuleSettingsModel.getInstance().setMeasGroup("group_none");
				}
				
				ConfigBasePanel.getConfigBasePanel().SetOOBLabelText("OOB Type");
			}
			if( jitterMap.containsKey(button) ) {
				Iterator btnIter = jitterMap.keySet().iterator();
				boolean isJitterSelected = false;
				while ( btnIter.hasNext() ) {
					TekToggleButton b = (TekToggleButton)btnIter.next();
					if( b.isSelected() )
						isJitterSelected = true;
				}
				if( !isJitterSelected ) {	
					ModuleSettingsModel.getInstance().setMeasGroup("group_none");
				}
				
				ConfigBasePanel.getConfigBasePanel().SetOOBLabelText("OOB Type");
			}
			if( oobMap.containsKey(button) ) {
				Iterator btnIter = oobMap.keySet().iterator();
				boolean isOOBSelected = false;
				while ( btnIter.hasNext() ) {
					TekToggleButton b = (TekToggleButton)btnIter.next();
					if( b.isSelected() )
						isOOBSelected = true;
				}
				if( !isOOBSelected ) {	
					ModuleSettingsModel.getInstance().setMeasGroup("group_none");
				}
			}
		} // end if deselected 

		// If at least one scan-type timing test is selected, enable scan and custom gating,
		// otherwise disable scan and turn gating off
		Iterator btnIter = timingMap.keySet().iterator();
		boolean isScanSelected = false;
		while ( btnIter.hasNext() ) {
			TekToggleButton b = (TekToggleButton)btnIter.next();
			if( b.isSelected() && scanMap.containsKey(b) )
				isScanSelected = true;
		}
		
		if( !isScanSelected ) {
			SATAModule.getInstance().getGatingInterface().setScanEnabled(false);
			SATAGatingParametersModel.getInstance().setGatingState("Off");
		}
		else {			
			SATAModule.getInstance().getGatingInterface().setScanEnabled(true);
			SATAGatingParametersModel.getInstance().setGatingState("Custom");
		}			
		
	} catch (Exception e) {
		// Any failure inside the toggle handling is only printed; the button keeps its new state
		// even if an algorithm call failed.
		e.printStackTrace();		
	} // end catch
}	

/**
 * Keeps the AC CM and differential voltage measurements mutually exclusive.
 * @param button the button that was just selected
 */
private void makeAMPExclusive(TekToggleButton button) {
	String name = button.getActionCommand();
	SdaMeasurement meas = SdaMeasurement.getInstance();

	if (name.equals("AC CM Voltage"))
	{
		if(DiffOPVoltageButton.isSelected())
		{
			meas.deactivateAlgorithm("Differential Voltage Amplitude");
			DiffOPVoltageButton.setSelected(false);
		}
	} // end if CMV 
	else if (name.equals("Differential Voltage Amplitude"))
	{
		if(CMVoltageButton.isSelected())
		{
			meas.deactivateAlgorithm("AC CM Voltage");
			CMVoltageButton.setSelected(false);
		}
	}	// end if DV 
}

/**
 * Keeps the OOB measurements mutually exclusive.
 * @param button the button that was just selected
 */
private void makeOOBExclusive(TekToggleButton button) {
	String name = button.getActionCommand();
	SdaMeasurement meas = SdaMeasurement.getInstance();
	
	if (name.equals("COMINIT Test"))
	{
		if(COMWAKEButton.isSelected())
		{
			// This panel stops listening to SdaMeasurement around the deactivation, and listens
			// again only if it was listening, so the resulting "measurementDeactivated" event does
			// not come back through selectButton.
			// setSelected(false) still reaches MeasSelectListener, which runs the deselect path of
			// selectAlgorithm for the cleared button.
			meas.removePropertyChangeListener(this);
			meas.deactivateAlgorithm("COMWAKE Test");
			COMWAKEButton.setSelected(false);
			if (listenerActive) meas.addPropertyChangeListener(this);
		}
		if(COMRESETButton.isSelected())
		{
			meas.removePropertyChangeListener(this);
			meas.deactivateAlgorithm("COMRESET Test");
			COMRESETButton.setSelected(false);
			if (listenerActive) meas.addPropertyChangeListener(this);
		}
	}
	if (name.equals("COMWAKE Test"))
	{
		if(COMINITButton.isSelected())
		{
			meas.removePropertyChangeListener(this);
			meas.deactivateAlgorithm("COMINIT Test");
			COMINITButton.setSelected(false);
			if (listenerActive) meas.addPropertyChangeListener(this);
		}
		if(COMRESETButton.isSelected())
		{
			meas.removePropertyChangeListener(this);
			meas.deactivateAlgorithm("COMRESET Test");
			COMRESETButton.setSelected(false);
			if (listenerActive) meas.addPropertyChangeListener(this);
		}
	}
	if (name.equals("COMRESET Test"))
	{
		if(COMWAKEButton.isSelected())
		{
			meas.removePropertyChangeListener(this);
			meas.deactivateAlgorithm("COMWAKE Test");
			COMWAKEButton.setSelected(false);
			if (listenerActive) meas.addPropertyChangeListener(this);
		}
		if(COMINITButton.isSelected())
		{
			meas.removePropertyChangeListener(this);
			meas.deactivateAlgorithm("COMINIT Test");
			COMINITButton.setSelected(false);
			if (listenerActive) meas.addPropertyChangeListener(this);
		}
	}
	// Runs for every OOB selection, even when no other OOB button had to be cleared.
	ConfigBasePanel.getConfigBasePanel().reconfigureOOBParams();
}

/**
 * The description reaches the model only when OK is pressed. The overridden show reloads the text
 * area from the model after super.show() returns, in addition to the text set before showing.
 */
void ivjDeviceDescButton_actionPerformed(java.awt.event.ActionEvent e) {
    final ModuleSettingsModel model = ModuleSettingsModel.getInstance();
    TekInputDialog descDialog =
        new TekInputDialog()
        {
            /**
             * @see tek.apps.dso.sda.ui.util.TekInputDialog#OKButtonPressed()
             */
            @Override
            public void OKButtonPressed()
            {
                model.setDeviceDescription(getText());
            }

            /**
             * @see tek.apps.dso.sda.ui.util.TekInputDialog#show()
             */
            @Override
            public void show()
            {
                super.show();
                this.setTextAreaText(
                    model.getDeviceDescription());
            }
        };
    descDialog.setLabelText("Enter " + "the Device Description:");
    descDialog.setTextAreaText(model.getDeviceDescription());
    // Disposing on close means each click builds a fresh dialog rather than reusing one.
    descDialog.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    descDialog.show();

} // end ivjDeviceDescButton_actionPerformed()


	/**
	 * Sets the button of a measurement to match an activation event.
	 * @param changeType the event property name
	 * @param measName the measurement name
	 */
	private void selectButton( String changeType, String measName ) {
		Object selectedButton = null;		
		try {						
			
			selectedButton = 
				sataMeasButtonMap.get(measName);

			if (null != selectedButton){
				((TekToggleButton)selectedButton).setSelected(
					changeType.equals("measurementActivated")
				);
			}
		}
		catch(Exception e)
		{			
			e.printStackTrace();			
		}
	}
	
	
	/**
	 * Replaces the contents of the application area with the configuration panel, marks that panel
	 * as active, and updates its menu label. If getAppPanel returns null, the resulting exception
	 * is caught and printed.
	 */
	void ConfigButton_actionPerformed(ActionEvent e) {
		
		try
		{
			getAppPanel().removeAll();
			getAppPanel().add(ConfigBasePanel.getConfigBasePanel());
			// Set this as the active panel
			SDAMasterPanel.getSDAMasterPanel().setActiveAppComponent(ConfigBasePanel.getConfigBasePanel());
			ConfigBasePanel.getConfigBasePanel().updateMenuLabelText();
			getAppPanel().repaint();
		}
		catch (Exception ex)
		{
			handleException(ex);
		}
	}
	/**
	 * The popup starts with the field's current text. The edited value comes back as a
	 * "keyboardValue" property event, because getKeyboard registered this panel on the popup.
	 */
	void ivjDeviceIDKeyboardButton_actionPerformed(
		java.awt.event.ActionEvent e) {
			
		try
		{
			getKeyboard().setText(ivjDeviceIDField.getText());
			getKeyboard().show();
		}
		catch (Throwable exc)
		{
			handleException(exc);
		}
	}
	void ivjProbeTypeComboBox_itemStateChanged(java.awt.event.ItemEvent e) {
			
		try
		{	
			// A selection change fires a DESELECTED event for the old item too; only the SELECTED
			// one is passed to the model.
			if (e.getStateChange() == ItemEvent.SELECTED)
			{
				ModuleSettingsModel.getInstance().setProbeType(
					(String)ivjProbeTypeComboBox.getSelectedItem());
			}	
		}
		catch (Exception ex)
		{
			handleException(ex);
			// After logging, the same setProbeType call is tried once more and the panel
			// repainted; a second failure is not caught here.
			ModuleSettingsModel.getInstance().setProbeType(
				(String)ivjProbeTypeComboBox.getSelectedItem());
			
			this.repaint();
		}
	}
	/**
	 * With no state check, both events of a change reach here; each passes the newly selected
	 * item, so the model gets the same test point twice.
	 */
	void ivjModeComboBox_itemStateChanged(java.awt.event.ItemEvent e)
	{
		ModuleSettingsModel.getInstance().setTestPoint(
			(String)ivjModeComboBox.getSelectedItem() );
		
		// Be sure also to repaint to get the selection to take.
		this.repaint();
	}
	/**
	 * Prints to standard output, never rethrows; callers carry on after a failure.
	 */
	private void handleException(Throwable exc) {

		// Just print to std out
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exc.printStackTrace(System.out);
	}
	/**
	 * Returns null when the master panel cannot provide its application panel; callers must handle
	 * that.
	 */
	public JPanel getAppPanel()
{
	JPanel panel = null;
	try
	{
		panel = SDAMasterPanel.getSDAMasterPanel().getApplicationSpecificJPanel();		
	}
	catch(Exception e)
	{
		handleException(e);
	}
	return panel;
}
/**
 * Accessor for the Keyboard property, created on first use.
 */
private KeyboardPopup getKeyboard() {
	if (ivjKeyboard == null) {
		try {
			ivjKeyboard = new tek.util.swing.KeyboardPopup();
			ivjKeyboard.setName("Keyboard");
			ivjKeyboard.setDefaultCloseOperation(javax.swing.JFrame.HIDE_ON_CLOSE);
			ivjKeyboard.addPropertyChangeListener(this);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjKeyboard;
}

/**
 * Return the reference the static singleton SelectAreaPanel object 
 * @return Returns the singleton reference of SelectAreaPanel objet
 */
public static SelectAreaPanel getSelectAreaPanel() {
	// Lazy creation with no locking; the first caller builds the panel and every later caller gets
	// the same one.
	if( fieldSelectAreaPanel == null )
		fieldSelectAreaPanel = new SelectAreaPanel();
	return fieldSelectAreaPanel;
}
/**
 * PropertyChange receiver for the panel.
 */
public void propertyChange(java.beans.PropertyChangeEvent evt) {
	// All updates of GUI widgets must come from the Swing dispatch thread,
	// so events from other threads are passed on with invokeLater.
	try 
	{
		if(null != evt)
		{
			// Final copy so the Runnable below can read the event.
			final java.beans.PropertyChangeEvent thisEvt = evt; 
			if ( SwingUtilities.isEventDispatchThread() ) {
			processPropertyEvent(thisEvt);
			}
			else {
				SwingUtilities.invokeLater(
					new Runnable() {
					public void run()
						{
							processPropertyEvent(thisEvt);					
						}
					});
			// Only a scheduling hint; the event is still processed later on the dispatch thread,
			// after this method has returned.
			Thread.yield();
			}
		} // end if valid event
	} // end try
	catch (Exception ex) 
	{
		System.out.println( getClass().getName() + ".propertyChange:" );
		handleException(ex);
	}	
}

/**
 * Handles a property change on the Swing dispatch thread.
 */
private void processPropertyEvent(java.beans.PropertyChangeEvent evt) {
	try 
	{
		if(null != evt && null != evt.getPropertyName()) 
		{
			String propText = evt.getPropertyName();
			if (propText.equals("keyboardValue"))
			{
				String val = (String)evt.getNewValue();
				ivjDeviceIDField.setText(val);
				ModuleSettingsModel model = ModuleSettingsModel.getInstance();
				// Unregistering around setDeviceId keeps the echoed "deviceId" event from coming
				// back here; the field already shows the value.
				model.removePropertyChangeListener( 
					"deviceId", this );
				model.setDeviceId(val);
				model.addPropertyChangeListener( 
					"deviceId", this );
			} 
			// if meas selection has changed update buttons
			else
			if( propText.equals("measurementActivated") || 
				propText.equals("measurementDeactivated") ) {
				// The new value is the algorithm name, for example "Rise Time", which selectButton
				// maps to its button.
				String measName = (String)evt.getNewValue();
				selectButton( propText, measName );
				
				ConfigBasePanel.getConfigBasePanel().updateConfigOnMeasSelect();
				
				// Runs after every activation or deactivation event, so the Eye results menu
				// follows whether "Eye Height" is active.
				this.updateResultsMenu();
			}
			else if( propText.equals("deviceId") ) {
				String id = (String)evt.getNewValue();
				ivjDeviceIDField.setText(id);
			}
			else if( propText.equals("testPoint") ) {
				String testPoint = (String)evt.getNewValue();
				
				// Selecting the item fires the mode combo listener when the selection changes,
				// which writes the same test point back into the model.
				ivjModeComboBox.setSelectedItem(testPoint);
				// Also need to update button states/enabled attributs
				updateMeasSelection();
			}
			else if( propText.equals("probeType") ) {
				String probeType = (String)evt.getNewValue();
				
				ivjProbeTypeComboBox.setSelectedItem(probeType);
				
				//Need to change source type panel
				if (((String)ivjProbeTypeComboBox.getSelectedItem()).equals("Single Ended")){
					ConfigBasePanel.getConfigBasePanel().setSourceTypePanel(1);
				}
				if (((String)ivjProbeTypeComboBox.getSelectedItem()).equals("Differential")){
					ConfigBasePanel.getConfigBasePanel().setSourceTypePanel(2);
				}

				// Also need to update button states/enabled attributs
				updateMeasSelection();
			}
			// Update actual algorithm selection based on grouping
			else if( propText.equals("MeasGroup") ) {
				String measGroup = (String)evt.getNewValue();
				// Clears the buttons of the other groups first, then refreshes the configuration
				// panel's reference and file controls.
				updateSelectionBasedOnGroup( measGroup );			
				ConfigBasePanel.getConfigBasePanel().setRefAndFileState();
			} // end else is meas group
		} // end if valid event
	} // end try
	catch (Throwable exc) 
	{
		handleException(exc);
	}
}
/**
 * Deselects the measurements of all groups other than the given one.
 * @param group the newly selected measurement group
 */
private void updateSelectionBasedOnGroup( String group ) {
	
	// All four iterators are made up front; each branch walks only the maps of the groups other
	// than its own, and each map at most once.
	Iterator timingIter = timingMap.keySet().iterator();
	Iterator ampIter = ampMap.keySet().iterator();
	Iterator jitterIter = jitterMap.keySet().iterator();
	Iterator oobIter = oobMap.keySet().iterator();
	SdaMeasurement meas = SdaMeasurement.getInstance();
	
	if( group.equals("group_none") ) {
		return;
	}
	else if( group.equals("group_timing") ) {
		while ( ampIter.hasNext() ) {
			TekToggleButton btn = (TekToggleButton)ampIter.next();
			if( btn.isSelected() ) {
				// Detach, clear, reattach: the button shows cleared without going through
				// selectAlgorithm's deselect path.
				btn.removeItemListener(MeasSelectListener);
				btn.setSelected(false);
				btn.addItemListener(MeasSelectListener);
				SdaMeasurement.getInstance().deactivateAlgorithm(btn.getActionCommand());
			}
		}
		while ( jitterIter.hasNext() ) {
			TekToggleButton btn = (TekToggleButton)jitterIter.next();
			if( btn.isSelected() ) {
				btn.removeItemListener(MeasSelectListener);
				btn.setSelected(false);
				btn.addItemListener(MeasSelectListener);
				// The jitter button maps to six algorithms, and clearing them also resets the N
				// Period cycle value in MATLAB.
				selectNPeriodJitterAlgorithms(false);
			}
		}
		while ( oobIter.hasNext() ) {
			TekToggleButton btn = (TekToggleButton)oobIter.next();
			if( btn.isSelected() ) {
				btn.removeItemListener(MeasSelectListener);
				btn.setSelected(false);
				btn.addItemListener(MeasSelectListener);
				SdaMeasurement.getInstance().deactivateAlgorithm(btn.getActionCommand());
			}
		}
	}
	else if( group.equals("group_amp") ) {
		while ( timingIter.hasNext() ) {
			TekToggleButton btn = (TekToggleButton)timingIter.next();
			if( btn.isSelected() ) {
				btn.removeItemListener(MeasSelectListener);
				btn.setSelected(false);
				btn.addItemListener(MeasSelectListener);
				// Timing buttons need the same expansion as selectAlgorithm: rise/fall into two
				// algorithms and Eye into five; the rest use their action command as the algorithm
				// name.
				if(btn.getActionCommand().equals("Rise Time and Fall Time Test")) {
					meas.deactivateAlgorithm("Rise Time");
					meas.deactivateAlgorithm("Fall Time");
				}
				else if(btn.getActionCommand().equals("Eye Height")){
					selectEyeAlgorithms(false);
				}
				else {			
					SdaMeasurement.getInstance().deactivateAlgorithm(btn.getActionCommand());
				}
			}
		}
		while ( jitterIter.hasNext() ) {
			TekToggleButton btn = (TekToggleButton)jitterIter.next();
			if( btn.isSelected() ) {
				btn.removeItemListener(MeasSelectListener);
				btn.setSelected(false);
				btn.addItemListener(MeasSelectListener);
				selectNPeriodJitterAlgorithms(false);
			}
		}
		while ( oobIter.hasNext() ) {
			TekToggleButton btn = (TekToggleButton)oobIter.next();
			if( btn.isSelected() ) {
				btn.removeItemListener(MeasSelectListener);
				btn.setSelected(false);
				btn.addItemListener(MeasSelectListener);
				SdaMeasurement.getInstance().deactivateAlgorithm(btn.getActionCommand());
			}
		}

	}
	else if( group.equals("group_jitter") ) {
		while ( timingIter.hasNext() ) {
			TekToggleButton btn = (TekToggleButton)timingIter.next();
			if( btn.isSelected() ) {
				btn.removeItemListener(MeasSelectListener);
				btn.setSelected(false);
				btn.addItemListener(MeasSelectListener);
				if(btn.getActionCommand().equals("Rise Time and Fall Time Test")) {
					meas.deactivateAlgorithm("Rise Time");
					meas.deactivateAlgorithm("Fall Time");
				}
				else if(btn.getActionCommand().equals("Eye Height")){
					selectEyeAlgorithms(false);
				}
				else {			
					SdaMeasurement.getInstance().deactivateAlgorithm(btn.getActionCommand());
				}
			}
		}
		while ( ampIter.hasNext() ) {
			TekToggleButton btn = (TekToggleButton)ampIter.next();
			if( btn.isSelected() ) {
				btn.removeItemListener(MeasSelectListener);
				btn.setSelected(false);
				btn.addItemListener(MeasSelectListener);
				SdaMeasurement.getInstance().deactivateAlgorithm(btn.getActionCommand());
			}
		}
		while ( oobIter.hasNext() ) {
			TekToggleButton btn = (TekToggleButton)oobIter.next();
			if( btn.isSelected() ) {
				btn.removeItemListener(MeasSelectListener);
				btn.setSelected(false);
				btn.addItemListener(MeasSelectListener);
				SdaMeasurement.getInstance().deactivateAlgorithm(btn.getActionCommand());
			}
		}

	}
	else if( group.equals("group_oob") ) {
		while ( ampIter.hasNext() ) {
			TekToggleButton btn = (TekToggleButton)ampIter.next();
			if( btn.isSelected() ) {
				btn.removeItemListener(MeasSelectListener);
				btn.setSelected(false);
				btn.addItemListener(MeasSelectListener);
				SdaMeasurement.getInstance().deactivateAlgorithm(btn.getActionCommand());
			}
		}
		while ( jitterIter.hasNext() ) {
			TekToggleButton btn = (TekToggleButton)jitterIter.next();
			if( btn.isSelected() ) {
				btn.removeItemListener(MeasSelectListener);
				btn.setSelected(false);
				btn.addItemListener(MeasSelectListener);
				selectNPeriodJitterAlgorithms(false);
			}
		}
		while ( timingIter.hasNext() ) {
			TekToggleButton btn = (TekToggleButton)timingIter.next();
			if( btn.isSelected() ) {
				btn.removeItemListener(MeasSelectListener);
				btn.setSelected(false);
				btn.addItemListener(MeasSelectListener);
				if(btn.getActionCommand().equals("Rise Time and Fall Time Test")) {
					meas.deactivateAlgorithm("Rise Time");
					meas.deactivateAlgorithm("Fall Time");
				}
				else if(btn.getActionCommand().equals("Eye Height")){
					selectEyeAlgorithms(false);
				}
				else {			
					SdaMeasurement.getInstance().deactivateAlgorithm(btn.getActionCommand());
				}
			}
		}
	}
	// Set config item state accordingly
	ConfigBasePanel.getConfigBasePanel().updateConfigOnMeasSelect();

}
/**
 * @param listenerActive whether this panel listens to measurement events
 */
public void setListenerActive(boolean listenerActive) {
	try {
		if( listenerActive != this.listenerActive ) {
			this.listenerActive = listenerActive;
			SdaMeasurement meas = SdaMeasurement.getInstance();
			if( listenerActive ) {
				meas.addPropertyChangeListener(this);
			}
			else {
				meas.removePropertyChangeListener(this);
				// clear maps for state
				meas.getActiveAlgorithms().clear();
			}
		} // end if changing state
	}
	catch (Exception e) {
		e.printStackTrace();
	}
	
}

/**
 * Maps the component bounds and fonts from VGA to XGA display sizes.
 */
private void mapToXGA() {
	// Rescales each component's bounds from VGA to XGA through DisplaySizeMapper; buttons and
	// combo boxes use the button mapping, labels, fields and most panels the panel mapping.
	DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
	mapper.mapPanelBoundsVGAToXGA(this);
	
	mapper.mapButtonBoundsVGAToXGA(ivjDeviceDescButton);
	mapper.mapPanelBoundsVGAToXGA(ivjDeviceDescLabel);
	mapper.mapPanelBoundsVGAToXGA(ivjDeviceIDField);
	mapper.mapButtonBoundsVGAToXGA(ivjDeviceIDKeyboardButton);
	mapper.mapPanelBoundsVGAToXGA(ivjDeviceIDLabel);
	mapper.mapPanelBoundsVGAToXGA(ivjDevicePanel);
	mapper.mapButtonBoundsVGAToXGA(ivjModeComboBox);
	mapper.mapButtonBoundsVGAToXGA(ivjProbeTypeComboBox);
	mapper.mapPanelBoundsVGAToXGA(ivjProbeTypeLabel);
	mapper.mapPanelBoundsVGAToXGA(basePanel);
	mapper.mapPanelBoundsVGAToXGA(ivjTestLabel);
	mapper.mapButtonBoundsVGAToXGA(ConfigButton);
	
	mapper.mapButtonBoundsVGAToXGA(AmplitudePanel);
	mapper.mapButtonBoundsVGAToXGA(JitterPanel);
	mapper.mapPanelBoundsVGAToXGA(TimingPanel);
	mapper.mapButtonBoundsVGAToXGA(OOBPanel);
	mapper.mapButtonBoundsVGAToXGA(RiseAndFallTimeButton);
	mapper.mapButtonBoundsVGAToXGA(BitRateButton);
	mapper.mapButtonBoundsVGAToXGA(COMRESETButton);
	mapper.mapButtonBoundsVGAToXGA(COMINITButton);
	mapper.mapButtonBoundsVGAToXGA(COMWAKEButton);
	mapper.mapButtonBoundsVGAToXGA(CMVoltageButton);
	mapper.mapButtonBoundsVGAToXGA(NPeriodButton);
	mapper.mapButtonBoundsVGAToXGA(DifferentialSkewButton);
	mapper.mapButtonBoundsVGAToXGA(EyeButton);
	mapper.mapButtonBoundsVGAToXGA(DiffOPVoltageButton);
	mapper.mapPanelBoundsVGAToXGA(selectPanel);
	mapper.mapButtonBoundsVGAToXGA(UnitIntervalButton);
	mapper.mapButtonBoundsVGAToXGA(SelectAllButton);

	// Update fonts of map buttons
	COMRESETButton.setFont(new Font("Arial",
									Font.PLAIN,
									13));

	COMINITButton.setFont(new Font("Arial",
								   Font.PLAIN,
								   13));

	COMWAKEButton.setFont(new Font("Arial",
								   Font.PLAIN,
								   13));
		
}

/**
 * Updates the visible measurements for the current test point and probe type.
 */
protected void updateMeasSelection() {
	
	// isTransmit is true for any test point other than "Receiver", and isSE for any probe type
	// other than "Differential", so an unexpected value counts as transmit and as isSE.
	ModuleSettingsModel model = ModuleSettingsModel.getInstance();
	boolean isTransmit = !model.getTestPoint().equals("Receiver");
	boolean isSE = !model.getProbeType().equals(
		"Differential");				
	
	// In receiver mode, hide the OOB group and clear any OOB selection
	if( !isTransmit ) {
		// The OOB group exists only in transmit mode. Example: switching to Receiver with COMWAKE
		// on deactivates COMWAKE, clears its button and sets group_none.
		OOBPanel.setVisible(false);
		Iterator it = oobMap.keySet().iterator();
		while( it.hasNext() ) {
			TekToggleButton btn = (TekToggleButton)it.next();
			if( btn.isSelected() ) {
				// deselectMeas deactivates the algorithm and clears the button, also while this
				// panel is not listening to SdaMeasurement.
				deselectMeas( btn, btn.getActionCommand() );
				ModuleSettingsModel.getInstance().setMeasGroup("group_none");
			}
		}
	}
	if( isTransmit )
		OOBPanel.setVisible(true);

	
	// Skew and AC CM are shown for single ended probes and hidden for differential probes
	if( isSE ) {
		// With isSE true both buttons are shown again, but selections cleared earlier stay
		// cleared.
		DifferentialSkewButton.setVisible(true);
		CMVoltageButton.setVisible(true);
	}
	
	if( !isSE ) {
		DifferentialSkewButton.setVisible(false);
		CMVoltageButton.setVisible(false);
		
		// A button hidden while selected would keep its algorithm running, so both are deselected
		// here when the probe is Differential.
		if( DifferentialSkewButton.isSelected() )
			deselectMeas( DifferentialSkewButton, DifferentialSkewButton.getActionCommand() );
		
		if( CMVoltageButton.isSelected() )
			deselectMeas( CMVoltageButton, CMVoltageButton.getActionCommand() );
		
		// Only revert group back to "none" if no measurement
		// of any group is selected
		Iterator timingIter = timingMap.keySet().iterator();
		Iterator ampIter = ampMap.keySet().iterator();
		Iterator oobIter = oobMap.keySet().iterator();
		Iterator jitterIter = jitterMap.keySet().iterator();
		// The group falls back to group_none only if no button of any group is still selected, for
		// example when AC CM was the only selection before the switch to a Differential probe.
		boolean deselectEntireTest = true;
		while ( ampIter.hasNext() ) {
			TekToggleButton b = (TekToggleButton)ampIter.next();
			if( b.isSelected() ) 
				deselectEntireTest = false;
		}

		while ( jitterIter.hasNext() ) {
			TekToggleButton b = (TekToggleButton)jitterIter.next();
			if( b.isSelected() ) 
				deselectEntireTest = false;
		}
		
		while ( timingIter.hasNext() ) {
			TekToggleButton b = (TekToggleButton)timingIter.next();
			if( b.isSelected() ) 
				deselectEntireTest = false;
		}
		while ( oobIter.hasNext() ) {
			TekToggleButton b = (TekToggleButton)oobIter.next();
			if( b.isSelected() ) 
				deselectEntireTest = false;
		}
		if( true == deselectEntireTest )
			ModuleSettingsModel.getInstance().setMeasGroup("group_none");
	}	

	// Refreshes the look after buttons and panels were shown or hidden.
	this.updateUI();
	
}


/**
 * Each setSelected(true) fires the shared listener, so selectAlgorithm activates the button's
 * algorithms and sets group_timing; activateAlgorithm is then called with the button's action
 * command as well. Example: with a Differential probe and only Eye already on, Rise/Fall, Bit Rate
 * and Unit Interval are selected, while Differential Skew stays off.
 */
void SelectAllButton_actionPerformed(java.awt.event.ActionEvent e) {
/*
	Selects all measurements of the Timing group; with a differential probe
	the skew measurement is left out.
*/
	Iterator timingIter = timingMap.keySet().iterator();
	ModuleSettingsModel model = ModuleSettingsModel.getInstance();
	boolean  unselectSkew = model.getProbeType().equals(
		"Differential");
	while ( timingIter.hasNext() ) {
		TekToggleButton b = (TekToggleButton)timingIter.next();
		if(!b.isSelected()&& 
		(!unselectSkew || !b.equals(DifferentialSkewButton)) ){
		
			b.setSelected(true);
			SdaMeasurement.getInstance().activateAlgorithm(b.getActionCommand());
		}	
	}	
	// Set even when every timing button was already selected, so the group is group_timing after
	// any click.
	ModuleSettingsModel.getInstance().setMeasGroup("group_timing");	

}
	/**
	 * The algorithm is deactivated before the button is cleared; the listener stays attached, so
	 * clearing the button also runs selectAlgorithm's deselect path.
	 */
	private void deselectMeas(TekToggleButton btn, String actionCmd) {
		SdaMeasurement measure = SdaMeasurement.getInstance();
		measure.deactivateAlgorithm(actionCmd);
		btn.setSelected(false);
	}

	// Turns the inter-related Eye Height algorithms on or off together.
	private void selectEyeAlgorithms(boolean actOrDeact) {
		SdaMeasurement measurement = SdaMeasurement.getInstance();
		if(actOrDeact)
		{
			measurement.activateAlgorithm("Eye Height");
			measurement.activateAlgorithm("Eye Height Non-Transition Bits");
			measurement.activateAlgorithm("Eye Height Transition Bits");
			measurement.activateAlgorithm("Eye Width");
			measurement.activateAlgorithm("TIE Jitter");

		}
		else // Deactivate
		{
			measurement.deactivateAlgorithm("Eye Height");
			measurement.deactivateAlgorithm("Eye Height Non-Transition Bits");
			measurement.deactivateAlgorithm("Eye Height Transition Bits");
			measurement.deactivateAlgorithm("Eye Width");
			measurement.deactivateAlgorithm("TIE Jitter");
		}
	}

	// Turns the inter-related N Period jitter algorithms on or off together.
	private void selectNPeriodJitterAlgorithms(boolean actOrDeact) {
		SdaMeasurement measurement = SdaMeasurement.getInstance();
		if(actOrDeact)
		{
			measurement.activateAlgorithm("Jitter @ 5 UI BER");
			measurement.activateAlgorithm("Total Jitter @ 5 UI BER");
			measurement.activateAlgorithm("Deterministic Jitter @ 5 UI BER");
			measurement.activateAlgorithm("Jitter @ 250 UI BER");
			measurement.activateAlgorithm("Total Jitter @ 250 UI BER");
			measurement.activateAlgorithm("Deterministic Jitter @ 250 UI BER");
			
		}
		else // Deactivate
		{
			measurement.deactivateAlgorithm("Jitter @ 5 UI BER");
			measurement.deactivateAlgorithm("Total Jitter @ 5 UI BER");
			measurement.deactivateAlgorithm("Deterministic Jitter @ 5 UI BER");
			measurement.deactivateAlgorithm("Jitter @ 250 UI BER");
			measurement.deactivateAlgorithm("Total Jitter @ 250 UI BER");
			measurement.deactivateAlgorithm("Deterministic Jitter @ 250 UI BER");
			
			// Reset the N Period cycle value in MATLAB on the MATLAB event queue
			Runnable dumpMatlab = new Runnable() {
				public void run() {
					resetNPeriodUIValue();
				}
			};
			try{
				// invokeAndWait blocks until the MATLAB reset has run on the MATLAB event queue,
				// so the caller continues only after MATLAB has been updated.
				MatlabEventQueue.invokeAndWait(this, dumpMatlab);
			} // end try
			catch (Exception iex) {
			System.out.println( getClass().getName() + 
					".execute: Sequencing stopped do to problem in ..." );
				iex.printStackTrace();
				SDAApp.getApplication().getSdaSequencer().stopSequencing();
			} // end catch
			catch (Throwable t) {
			System.out.println( getClass().getName() + 
					".execute: \n\tERROR - " + t.getMessage() );
				t.printStackTrace();
				SDAApp.getApplication().getSdaSequencer().stopSequencing();
			}
		}
	}
	/**
	 * Asks MATLAB whether measTIE exists, then calls measTIE('setNPeriodCycle',0) and expects err
	 * to be 0. MATLABExceptions thrown here are caught and printed inside this method, so they
	 * never reach the sequencer-stopping handlers of selectNPeriodJitterAlgorithms.
	 */
	private void resetNPeriodUIValue() {
		// N Period cycle value sent to MATLAB
		String cycleAsString = "0";
		Object arg = null;
			
		String measInstance = "measTIE";
		double measExists;

		try
		{			
			TekJava2MATLAB MATLAB = TekJava2MATLAB.getInstance();
	
			// Check that the MATLAB function exists
			String cmd = "clear exists; exists = exist('"+
			measInstance+"')";
			MATLAB.engEvalString(cmd);
			measExists = MATLAB.engGetScalarDouble("exists");
	
			// NaN means the variable could not be read. Only values strictly between 1 and 7 pass:
			// 2 continues, while 0, 1 or 7 throws.
			if(Double.isNaN(measExists))
			{
				throw new MATLABException(
				"MATLAB: Undefined variable 'exists'");
			}
			else if(measExists <= 1 || measExists >= 7)
			{
				throw new MATLABException(
				"MATLAB: Undefined function measDiff...");
			}
			
			// Send command and check returned command response
			MATLAB.engEvalString("clear err;");
			// With the values above the command is "[err] = measTIE('setNPeriodCycle',0);", and
			// err must come back exactly 0.0.
			cmd = "[err] = "+measInstance+	"('setNPeriodCycle',"+cycleAsString+");";				
			MATLAB.engEvalString(cmd);
			double measErr = MATLAB.engGetScalarDouble("err");
	
			if(Double.isNaN(measErr))
			{
				throw new MATLABException(
				"MATLAB: Undefined variable 'err'");
			}
			else if(measErr != 0.0)
			{
				throw new MATLABException(
				"MATLAB: Error "+measErr+" occured while "+
				"executing "+cmd);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}
	/**
	 * Enables the Eye results menu only while Eye Height is active.
	 */
	private void updateResultsMenu() 
	{
		SdaMeasurement measurement = SdaMeasurement.getInstance();
		if( measurement.isActiveAlgorithm("Eye Height") )
			SATAModuleLoader.getSATAModuleLoader().setEyeMenuState(true);
		else
			SATAModuleLoader.getSATAModuleLoader().setEyeMenuState(false);
	}

}
