/*
 * Builds the four-tab configuration panel of the SATA measurement module and keeps its controls
 * and its models in step both ways. Every control built in jbInit sends its events to
 * actionPerformed or commitField, which call the matching model setter and then redisplay
 * everything through showModels. Model property events arrive in propertyChange, are moved onto
 * the event dispatch thread and also end in showModels. The updating flag is set only while
 * showModels or showPlotRows fill the controls, so the combo events those fills raise are not
 * written back. Enable states follow the active measurements through updateConfigOnMeasSelect, and
 * the plot rows are read from SATAPlotModel when the Plot tab is shown or the bit type changes.
 */
package tek.apps.dso.sda.SATA.ui.meas;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import tek.apps.dso.sda.SATA.interfaces.SATAConstants;
import tek.apps.dso.sda.SATA.interfaces.SATADefaultValues;
import tek.apps.dso.sda.SATA.model.InputsModel;
import tek.apps.dso.sda.SATA.model.ModuleSettingsModel;
import tek.apps.dso.sda.SATA.model.PlotController;
import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.SATA.model.SATAPlotModel;
import tek.apps.dso.sda.SATA.util.SetupsViaGPIB;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.ui.util.StatusPanel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekPushButton;
import tek.swing.support.TekTextField;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;
import tek.util.swing.KeyboardPopup;

/**
 * Configuration panel with four tabs: Source Config (InputsModel), General Config and Clock
 * Config (SATAMeasParamsModel) and Plot Config (SATAPlotModel / PlotController). Each control
 * writes its model setter, and the panel listens to the models from construction on, so a model
 * change (a recall, for instance) shows up in the controls. It is built early by loadModule and
 * does not need the Select panel.
 */
public class ConfigBasePanel extends JPanel implements ActionListener, PropertyChangeListener {

    /**
     * Holds the single instance handed out by getConfigBasePanel; it is assigned only there, on
     * the first call.
     */
    private static ConfigBasePanel fieldConfigBasePanel = null;

    /**
     * Live channel names for the channel and trigger combos; the trigger combo always uses this
     * list, even for a Ref source.
     */
    private static final String[] CHANNELS =
        { SATAConstants.CH_1, SATAConstants.CH_2, SATAConstants.CH_3, SATAConstants.CH_4 };
    /**
     * Swapped into the three channel combos by showModels while the source type is "Ref"; onSource
     * maps between the two lists by the last character of a name.
     */
    private static final String[] REFS =
        { SATAConstants.REF_1, SATAConstants.REF_2, SATAConstants.REF_3, SATAConstants.REF_4 };
    /**
     * Usage models in combo order; the first three are the Gen 1 models that numOfUIValues checks
     * for.
     */
    private static final String[] USAGE_MODELS =
        { SATAConstants.SATA_GEN_1_I, SATAConstants.SATA_GEN_1_M, SATAConstants.SATA_GEN_1_X,
          SATAConstants.SATA_GEN_2_I, SATAConstants.SATA_GEN_2_M, SATAConstants.SATA_GEN_2_X };
    /**
     * Clock recovery choices; fill shows no selection if the model holds any other value.
     */
    private static final String[] CLOCK_METHODS =
        { SATAConstants.SATA_CLK_CONST_MEAN, SATAConstants.SATA_CLK_CONST_MEDIAN };
    /**
     * Scanned in this order by reconfigureOOBParams; if more than one is active, the last one
     * found wins.
     */
    private static final String[] COM_TESTS =
        { SATAConstants.TEST_COMINIT, SATAConstants.TEST_COMRESET, SATAConstants.TEST_COMWAKE };
    // The plot table values the module itself uses (SATAPlotModel fills "Eye Width" / "Eye Diagram").
    private static final String[] PLOT_MEASUREMENTS = { SATAConstants.NONE, "Eye Width", SATAConstants.TEST_EYE };
    /**
     * Choices for each plot row's second column, matching column 1 of SATAPlotModel's table.
     */
    private static final String[] PLOT_TYPES = { SATAConstants.NONE, "Eye Diagram" };
    // Rows 0 to 2 get the Transition, Non Transition and All configurations from PlotController.
    private static final String[] PLOT_ROWS = { "1 Transition", "2 Non Transition", "3 All", "4" };

    /**
     * Tab indices follow the order of the addTab calls in jbInit (0 Source, 1 General, 2 Clock, 3
     * Plot), and setTabIndex, tabShown and updateConfigOnMeasSelect rely on that order.
     */
    private JTabbedPane tabbedPane = new JTabbedPane();

    // Source Config
    private ButtonGroup sourceGroup = new ButtonGroup();
    /**
     * Inputs box holding the two overlapping channel panels and, below them, the trigger row.
     */
    private TekLabelledPanel inputPanel;
    /**
     * diffPanel and sePanel get the same bounds (5, 15, 415, 50) inside inputPanel, so only one
     * may be visible; setSourceTypePanel keeps them opposite.
     */
    private JPanel diffPanel = new JPanel();
    private JPanel sePanel = new JPanel();
    /**
     * The three channel combos are refilled with CHANNELS or REFS in showModels, depending on the
     * source type; the trigger combo keeps CHANNELS.
     */
    private JComboBox diffChannelCombo, dPlusCombo, dMinusCombo, triggerCombo;
    /**
     * Written back by commitField on Enter, on focus loss, or when the keyboard popup returns a
     * value.
     */
    private TekTextField diffFileField, dPlusFileField, dMinusFileField, prefixField;
    private ButtonGroup fileTypeGroup = new ButtonGroup();

    // General Config
    private ButtonGroup deviceGroup = new ButtonGroup();
    /**
     * Kept as a field so SetOOBLabelText can retitle it with the name of the active COM test.
     */
    private TekLabelledPanel oobPanel;
    private ButtonGroup oobGroup = new ButtonGroup();
    /**
     * numUICombo's list is replaced by fill whenever numOfUIValues gives a different list for the
     * current usage model.
     */
    private JComboBox usageCombo, numUICombo;
    private TekTextField cableField;
    private ButtonGroup methodGroup = new ButtonGroup();
    /**
     * Enabled only while the test method is AWG; showModels sets that on every refresh.
     */
    private TekBlueWindowControlPushButton awgSetupButton = new TekBlueWindowControlPushButton();
    private ButtonGroup cmGroup = new ButtonGroup();
    private ButtonGroup optionGroup = new ButtonGroup();

    // Clock Config
    private JComboBox clockMethodCombo;
    /**
     * Numeric fields; commitField checks them against the SATADefaultValues limits before writing.
     */
    private TekTextField windowField, scanField;
    private ButtonGroup analysisGroup = new ButtonGroup();
    private ButtonGroup bitTypeGroup = new ButtonGroup();

    // Plot Config
    private JComboBox[] plotMeasCombo = new JComboBox[4];
    /**
     * One measurement combo and one plot type combo per plot row, indexed 0 to 3 like the rows of
     * SATAPlotModel's table.
     */
    private JComboBox[] plotTypeCombo = new JComboBox[4];
    /**
     * Hands the plot rows on through PlotController; changing a row combo only updates
     * SATAPlotModel.
     */
    private TekPushButton applyButton = new TekPushButton();

    /**
     * Created by getKeyboard on first use and shared by every text field; keyboardTarget records
     * the field it is editing.
     */
    private KeyboardPopup ivjKeyboard = null;
    /** The field the keyboard popup is editing. */
    private JTextField keyboardTarget = null;
    /**
     * True while the controls are set from the models, so the combo boxes' action events do not
     * write the shown values back.
     */
    private boolean updating = false;

    /**
     * Builds the controls and shows the current model values before registering as a listener, so
     * the panel already matches the models when the first event reaches it.
     */
    public ConfigBasePanel() {
        super();
        // A failure while building is only printed, as in the sibling panels.
        try {
            jbInit();
            showModels();
            // Probe type SE shows the D+/D- pair (1); any other value, null included, shows the
            // differential channel (2).
            setSourceTypePanel(SATAConstants.SATA_PROBE_SE.equals(
                ModuleSettingsModel.getInstance().getProbeType()) ? 1 : 2);
            // Sets enable states from the measurements already active; the menu calls in it are
            // skipped while the menu items do not exist yet.
            updateConfigOnMeasSelect();

            SATAMeasParamsModel.getInstance().addPropertyChangeListener(this);
            // Only the probe type property of ModuleSettingsModel is followed, and
            // processPropertyEvent handles it apart from the other model events.
            ModuleSettingsModel.getInstance().addPropertyChangeListener(ModuleSettingsModel.PROBE_TYPE_NAME, this);
            // InputsModel is reached through its PropertyChangeSupport; if that is null, input
            // changes are not followed.
            PropertyChangeSupport inputsPcs = InputsModel.getInstance().getPCS();
            if (null != inputsPcs) {
                inputsPcs.addPropertyChangeListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the one shared panel, built on the first call.
     */
    public static ConfigBasePanel getConfigBasePanel() {
        // Later calls return the same panel, so its model listeners are registered once.
        if (fieldConfigBasePanel == null)
            fieldConfigBasePanel = new ConfigBasePanel();
        return fieldConfigBasePanel;
    }

    /**
     * All bounds are VGA pixels inside null layouts; mapToXGA rescales them on XGA displays.
     */
    private void jbInit() throws Exception {
        setName("SATAConfigBasePanel");
        setLayout(null);
        // 524 by 197 VGA pixels, the same as the tabbed pane, so the tabs fill the whole panel.
        setBounds(new Rectangle(0, 0, 524, 197));
        tabbedPane.setName("SATAConfigTabbedPane");
        tabbedPane.setBounds(new Rectangle(0, 0, 524, 197));
        add(tabbedPane, null);

        // Tab 0: Source Config
        JPanel source = addTab("Source Config");
        TekLabelledPanel typePanel = addPanel(source, "Source", 5, 3, 80, 128);
        // Each toggle's action command is the model value it stands for; the Ref toggle uses the
        // literal "Ref", the same string showModels and onSource test for.
        addToggle(typePanel, sourceGroup, SATAConstants.LIVE, 10, 18);
        addToggle(typePanel, sourceGroup, "Ref", 10, 53);
        addToggle(typePanel, sourceGroup, SATAConstants.FILE, 10, 88);

        inputPanel = addPanel(source, "Inputs", 90, 3, 425, 95);
        diffPanel.setLayout(null);
        diffPanel.setBounds(new Rectangle(5, 15, 415, 50));
        inputPanel.add(diffPanel, null);
        addLabel(diffPanel, "Differential", 5, 3, 70);
        diffChannelCombo = addCombo(diffPanel, "SATAConfigDiffChannelCombo", CHANNELS, 78, 3, 70);
        addLabel(diffPanel, "File", 155, 3, 30);
        diffFileField = addField(diffPanel, "SATAConfigDiffFileField", 185, 3, 195);

        sePanel.setLayout(null);
        sePanel.setBounds(new Rectangle(5, 15, 415, 50));
        inputPanel.add(sePanel, null);
        addLabel(sePanel, "D+", 5, 3, 70);
        dPlusCombo = addCombo(sePanel, "SATAConfigDPlusCombo", CHANNELS, 78, 3, 70);
        addLabel(sePanel, "File", 155, 3, 30);
        dPlusFileField = addField(sePanel, "SATAConfigDPlusFileField", 185, 3, 195);
        addLabel(sePanel, "D-", 5, 28, 70);
        dMinusCombo = addCombo(sePanel, "SATAConfigDMinusCombo", CHANNELS, 78, 28, 70);
        addLabel(sePanel, "File", 155, 28, 30);
        dMinusFileField = addField(sePanel, "SATAConfigDMinusFileField", 185, 28, 195);

        // The trigger row sits below both channel panels, so it stays visible whichever one
        // setSourceTypePanel shows.
        addLabel(inputPanel, "Trigger", 10, 68, 70);
        triggerCombo = addCombo(inputPanel, "SATAConfigTriggerCombo", CHANNELS, 83, 68, 70);

        TekLabelledPanel dvFilePanel = addPanel(source, "Differential Voltage Files", 90, 100, 425, 60);
        addLabel(dvFilePanel, "Prefix", 10, 25, 40);
        prefixField = addField(dvFilePanel, "SATAConfigPrefixField", 50, 25, 210);
        // These two toggles, like the prefix field, are enabled by updateSourceState only while
        // Differential Voltage is active.
        addToggle(dvFilePanel, fileTypeGroup, SATAConstants.FILE_TYPE_WFM, 290, 20);
        addToggle(dvFilePanel, fileTypeGroup, SATAConstants.FILE_TYPE_CSV, 355, 20);

        // Tab 1: General Config
        JPanel general = addTab("General Config");
        TekLabelledPanel devicePanel = addPanel(general, "Device Type", 5, 3, 88, 93);
        addToggle(devicePanel, deviceGroup, SATAConstants.SATA_HOST, 14, 18);
        addToggle(devicePanel, deviceGroup, SATAConstants.SATA_DRIVE, 14, 53);
        oobPanel = addPanel(general, "OOB Type", 97, 3, 90, 128);
        // The two-string setText only changes the label; the action command stays the INTER_BURST
        // constant that select and the model compare with.
        addToggle(oobPanel, oobGroup, SATAConstants.INTER_BURST, 15, 18).setText("Inter", "Burst");
        addToggle(oobPanel, oobGroup, SATAConstants.IN_SPEC, 15, 53);
        addToggle(oobPanel, oobGroup, SATAConstants.OUT_OF_SPEC, 15, 88).setText("Out Of", "Spec");
        // The box made by addPanel is passed straight in, as only the combo needs to be kept.
        usageCombo = addCombo(addPanel(general, "Usage Model", 191, 3, 118, 45),
            "SATAConfigUsageCombo", USAGE_MODELS, 10, 18, 90);
        // Starts with the Gen 1 list; showModels, called right after jbInit, refills it from
        // numOfUIValues for the current usage model.
        numUICombo = addCombo(addPanel(general, "Number of UI", 191, 50, 118, 45),
            "SATAConfigNumUICombo", SATAConstants.SATA_GEN_1_SPEED_VALUES, 10, 18, 90);
        cableField = addField(addPanel(general, "Cable Attenuation", 191, 97, 118, 45),
            "SATAConfigCableField", 10, 18, 60);
        TekLabelledPanel methodPanel = addPanel(general, "Test Method", 310, 3, 205, 50);
        addToggle(methodPanel, methodGroup, SATAConstants.TEST_METHOD_AWG, 10, 16);
        addToggle(methodPanel, methodGroup, SATAConstants.TEST_METHOD_BISTFIS, 73, 16).setText("BIST", "FIS");
        awgSetupButton.setName("SATAConfigAWGSetupButton");
        awgSetupButton.setText("AWG", "Setup");
        awgSetupButton.setMargin(new Insets(0, 0, 0, 0));
        awgSetupButton.setBounds(new Rectangle(136, 16, 60, 30));
        awgSetupButton.addActionListener(this);
        methodPanel.add(awgSetupButton, null);
        TekLabelledPanel cmPanel = addPanel(general, "CM Signal", 310, 55, 205, 50);
        addToggle(cmPanel, cmGroup, SATAConstants.AC, 10, 16);
        addToggle(cmPanel, cmGroup, SATAConstants.DC, 73, 16);
        TekLabelledPanel optionPanel = addPanel(general, "Differential Voltage", 310, 107, 205, 50);
        addToggle(optionPanel, optionGroup, SATAConstants.OPTION_ONE, 10, 16).setText("Option", "1");
        addToggle(optionPanel, optionGroup, SATAConstants.OPTION_TWO, 73, 16).setText("Option", "2");

        // Tab 2: Clock Config
        JPanel clock = addTab("Clock Config");
        clockMethodCombo = addCombo(addPanel(clock, "Clock Recovery", 5, 3, 170, 45),
            "SATAConfigClockMethodCombo", CLOCK_METHODS, 10, 18, 150);
        windowField = addField(addPanel(clock, "Window (UI)", 5, 50, 170, 45),
            "SATAConfigWindowField", 10, 18, 80);
        scanField = addField(addPanel(clock, "Scan Increment (UI)", 5, 97, 170, 45),
            "SATAConfigScanField", 10, 18, 80);
        TekLabelledPanel analysisPanel = addPanel(clock, "Analysis Window", 180, 3, 130, 93);
        addToggle(analysisPanel, analysisGroup, SATAConstants.ANALYSIS_WINDOW_250, 35, 18);
        addToggle(analysisPanel, analysisGroup, SATAConstants.ANALYSIS_WINDOW_5, 35, 53);
        TekLabelledPanel bitTypePanel = addPanel(clock, "Bit Type", 315, 3, 80, 93);
        addToggle(bitTypePanel, bitTypeGroup, SATAConstants.SATA_EYE_BIT_TYPE_ALL, 10, 18);
        addToggle(bitTypePanel, bitTypeGroup, SATAConstants.SATA_EYE_BIT_TYPE_TRANS_AND_NONTRANS, 10, 53)
            .setText("Trans and", "Non-Trans");

        // Tab 3: Plot Config
        JPanel plot = addTab("Plot Config");
        TekLabelledPanel plotPanel = addPanel(plot, "Plots", 5, 3, 420, 140);
        addLabel(plotPanel, "Measurement", 110, 15, 140);
        addLabel(plotPanel, "Plot Type", 260, 15, 140);
        // Each row's y is 35 + 25 * row, so the rows sit at 35, 60, 85 and 110 inside the 140
        // pixel high Plots box.
        for (int row = 0; row < 4; row++) {
            addLabel(plotPanel, PLOT_ROWS[row], 8, 35 + 25 * row, 100);
            plotMeasCombo[row] = addCombo(plotPanel, "SATAConfigPlotMeasCombo" + row, PLOT_MEASUREMENTS,
                110, 35 + 25 * row, 140);
            plotTypeCombo[row] = addCombo(plotPanel, "SATAConfigPlotTypeCombo" + row, PLOT_TYPES,
                260, 35 + 25 * row, 140);
        }
        applyButton.setName("SATAConfigApplyButton");
        applyButton.setText("Apply");
        applyButton.setMargin(new Insets(0, 0, 0, 0));
        applyButton.setBounds(new Rectangle(440, 113, 60, 30));
        applyButton.addActionListener(this);
        plot.add(applyButton, null);

        // Changes made while the panel is not showing do nothing here; setTabIndex calls tabShown
        // itself for tabs picked from the menu.
        tabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // A tab picked by the user; setTabIndex does the same for the menu items.
                if (isShowing())
                    tabShown();
            }
        });

        // Done last because mapToXGA walks the finished component tree and would miss anything
        // added after it.
        if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
            mapToXGA();
        }
    }

    private JPanel addTab(String title) {
        JPanel tab = new JPanel();
        tab.setLayout(null);
        // For example, "Plot Config" gives the name SATAConfigPlotConfigTab.
        tab.setName("SATAConfig" + title.replaceAll(" ", "") + "Tab");
        tabbedPane.addTab(title, tab);
        return tab;
    }

    /**
     * Every box uses a null layout, so the bounds given here stay as they are until mapToXGA
     * scales them.
     */
    private TekLabelledPanel addPanel(JPanel parent, String title, int x, int y, int width, int height) {
        TekLabelledPanel panel = new TekLabelledPanel();
        panel.setTitle(title);
        panel.setLayout(null);
        panel.setBounds(new Rectangle(x, y, width, height));
        parent.add(panel, null);
        return panel;
    }

    /**
     * Labels are always 20 pixels high; only x, y and width vary.
     */
    private void addLabel(JPanel parent, String text, int x, int y, int width) {
        TekLabel label = new TekLabel();
        label.setText(text);
        label.setBounds(new Rectangle(x, y, width, 20));
        parent.add(label, null);
    }

    /**
     * The action command is the model value the button stands for.
     */
    private TekToggleButton addToggle(JPanel parent, ButtonGroup group, String value, int x, int y) {
        TekToggleButton button = new TekToggleButton();
        // For example, the Ref toggle is named SATAConfigRefButton; spaces in the value are
        // removed.
        button.setName("SATAConfig" + value.replaceAll(" ", "") + "Button");
        button.setActionCommand(value);
        button.setText(value);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setMargin(new Insets(0, 0, 0, 0));
        // Every toggle is 60 by 30 pixels; the callers place side-by-side toggles 63 pixels apart,
        // at x 10 and 73.
        button.setBounds(new Rectangle(x, y, 60, 30));
        button.addActionListener(this);
        // Group membership is how actionPerformed tells which model setter a toggle belongs to.
        group.add(button);
        parent.add(button, null);
        return button;
    }

    private JComboBox addCombo(JPanel parent, String name, Object[] items, int x, int y, int width) {
        JComboBox combo = new JComboBox(items);
        combo.setName(name);
        combo.setBounds(new Rectangle(x, y, width, 20));
        // fill's own selection changes also reach actionPerformed, and only the updating flag
        // keeps them from being written to the models.
        combo.addActionListener(this);
        parent.add(combo, null);
        return combo;
    }

    /**
     * A text field committed on Enter and on leaving it, with a keyboard button beside it like
     * the Select panel's device ID.
     */
    private TekTextField addField(JPanel parent, String name, int x, int y, int width) {
        // Final so the focus listener and the keyboard button's listener below can refer to this
        // field.
        final TekTextField field = new TekTextField();
        field.setName(name);
        field.setBounds(new Rectangle(x, y, width, 20));
        field.addActionListener(this);
        // A value typed without pressing Enter is still written when the field loses focus.
        field.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                commitField(field);
            }
        });
        TekPushButton keyboardButton = new TekPushButton();
        keyboardButton.setName(name + "KeyboardButton");
        // The keyboard button sits 4 pixels right of the field and 2 below its top, at 22 by 16.
        keyboardButton.setBounds(new Rectangle(x + width + 4, y + 2, 22, 16));
        // If the icon resource is missing, getResource gives null and the button is left without
        // an icon.
        URL icon = getClass().getResource(ScopeInfo.getScopeInfo().isXVGADisplay() ? "/keyboard_Xga.gif" : "/keyboard.gif");
        if (null != icon)
            keyboardButton.setIcon(new ImageIcon(icon));
        keyboardButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (field.isEnabled()) {
                    // The value comes back as a "keyboardValue" property change.
                    keyboardTarget = field;
                    getKeyboard().setText(field.getText());
                    getKeyboard().show();
                }
            }
        });
        parent.add(field, null);
        parent.add(keyboardButton, null);
        return field;
    }

    /**
     * Registering this panel on the popup is what brings the typed text back as a keyboardValue
     * property change.
     */
    private KeyboardPopup getKeyboard() {
        if (ivjKeyboard == null) {
            ivjKeyboard = new KeyboardPopup();
            ivjKeyboard.setName("Keyboard");
            // Closing only hides the window, so the same popup can be shown again for any field.
            ivjKeyboard.setDefaultCloseOperation(javax.swing.JFrame.HIDE_ON_CLOSE);
            ivjKeyboard.addPropertyChangeListener(this);
        }
        return ivjKeyboard;
    }

    /**
     * Scales every bound set in jbInit; the tab pages themselves are laid out by the tabbed pane.
     */
    private void mapToXGA() {
        DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
        // The panel and the tabbed pane are scaled first, then the contents of each tab page
        // recursively.
        mapper.mapPanelBoundsVGAToXGA(this);
        mapper.mapPanelBoundsVGAToXGA(tabbedPane);
        for (int i = 0; i < tabbedPane.getTabCount(); i++)
            mapChildrenToXGA(mapper, (Container)tabbedPane.getComponentAt(i));
    }

    /**
     * Nested panels are scaled with the panel mapping and then searched; every other child, labels
     * and combos included, is scaled with the button mapping.
     */
    private void mapChildrenToXGA(DisplaySizeMapper mapper, Container parent) {
        Component[] children = parent.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof JPanel) {
                mapper.mapPanelBoundsVGAToXGA(children[i]);
                mapChildrenToXGA(mapper, (JPanel)children[i]);
            } else {
                mapper.mapButtonBoundsVGAToXGA(children[i]);
            }
        }
    }

    /**
     * Shows the given tab: 0 Source, 1 General, 2 Clock, 3 Plot Config.
     */
    public void setTabIndex(int index) {
        // The change listener also fires here but acts only while the panel is showing, so
        // tabShown is called directly.
        tabbedPane.setSelectedIndex(index);
        tabShown();
    }

    /**
     * Index 3 is the Plot Config tab, as set by the order of addTab calls in jbInit.
     */
    private void tabShown() {
        // PlotController fires no events, so the plot rows are read whenever the tab is shown.
        if (tabbedPane.getSelectedIndex() == 3)
            showPlotRows();
        updateMenuLabelText();
    }

    /**
     * Shows the menu path of this panel and its current tab in the status panel.
     */
    public synchronized void updateMenuLabelText() {
        // For example, with the Clock tab selected the text is "Menu: Meas->Configure->Clock
        // Config".
        StatusPanel.getInstance().setMenuLabelText(
            "Menu: " + "Meas->Configure->" + tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()));
    }

    /**
     * Sets the title of the OOB type selector.
     */
    public void SetOOBLabelText(String text) {
        oobPanel.setTitle(text);
    }

    /**
     * Offers only the device type / OOB type pairs the chosen COM test implements (the OOB
     * parents' SATAExecute), and moves the OOB type to one of them if the current pair is not.
     * With no COM test chosen the OOB type is not used and its buttons are disabled.
     */
    public void reconfigureOOBParams() {
        // Stays null when no COM test is active; every OOB button is then disabled and the model's
        // OOB type is left unchanged.
        String test = null;
        for (int i = 0; i < COM_TESTS.length; i++) {
            if (SdaMeasurement.getInstance().isActiveAlgorithm(COM_TESTS[i]))
                test = COM_TESTS[i];
        }
        SATAMeasParamsModel params = SATAMeasParamsModel.getInstance();
        String device = params.getSataDeviceType();
        String first = null;
        // first records the first enabled button in group order, used as the fallback OOB type
        // below.
        for (Enumeration e = oobGroup.getElements(); e.hasMoreElements();) {
            AbstractButton button = (AbstractButton)e.nextElement();
            boolean implemented = null != test && isImplemented(test, device, button.getActionCommand());
            button.setEnabled(implemented);
            if (implemented && null == first)
                first = button.getActionCommand();
        }
        // The title keeps the test name up to its first space and adds " Type".
        SetOOBLabelText(null == test ? "OOB Type" : test.substring(0, test.indexOf(' ')) + " Type");
        if (null != test && !isImplemented(test, device, params.getSataOOBType()))
            params.setSataOOBType(first);
    }

    /**
     * COMINIT: Host In Spec / Out Of Spec and Drive Inter Burst. COMRESET: Drive In Spec / Out Of
     * Spec and Host Inter Burst. COMWAKE: all six.
     */
    private static boolean isImplemented(String test, String device, String oobType) {
        // For example, COMINIT with device Host and OOB In Spec: interBurst is false and the
        // device is Host, so the result is true; Host with Inter Burst gives false. Under COMINIT
        // any device other than Host is treated like Drive, and any test other than COMINIT or
        // COMRESET allows every pair.
        boolean interBurst = SATAConstants.INTER_BURST.equals(oobType);
        if (SATAConstants.TEST_COMINIT.equals(test))
            return SATAConstants.SATA_HOST.equals(device) ? !interBurst : interBurst;
        if (SATAConstants.TEST_COMRESET.equals(test))
            return SATAConstants.SATA_DRIVE.equals(device) ? !interBurst : interBurst;
        return true;
    }

    /**
     * Enables what the active measurements use: the Clock tab and menu item for the scanned timing
     * measurements (Eye, Bit Rate, Unit Interval), the Plot tab and menu item for Eye, the CM
     * signal for AC CM Voltage, the option and file prefix for Differential Voltage, and the OOB
     * types for the COM tests.
     */
    public void updateConfigOnMeasSelect() {
        // Reads the active algorithms each call; this panel does not follow measurement selection
        // itself, so the caller must call this after it changes.
        SdaMeasurement meas = SdaMeasurement.getInstance();
        boolean eye = meas.isActiveAlgorithm(SATAConstants.TEST_EYE);
        boolean clock = eye || meas.isActiveAlgorithm(SATAConstants.TEST_BIT_RATE)
            || meas.isActiveAlgorithm(SATAConstants.TEST_UI);
        // Eye enables both tabs, since clock already includes eye; Bit Rate or Unit Interval alone
        // enables only the Clock tab.
        tabbedPane.setEnabledAt(2, clock);
        tabbedPane.setEnabledAt(3, eye);
        setGroupEnabled(cmGroup, meas.isActiveAlgorithm(SATAConstants.TEST_CM));
        setGroupEnabled(optionGroup, meas.isActiveAlgorithm(SATAConstants.TEST_DIFF_OP_VOLTAGE));
        // Source state also depends on Differential Voltage being active, so it is refreshed along
        // with the other enable states.
        updateSourceState();
        reconfigureOOBParams();
        try {
            SATAModuleLoader.getSATAModuleLoader().setConfigClockMenuState(clock);
            SATAModuleLoader.getSATAModuleLoader().setConfigPlotMenuState(eye);
        } catch (NullPointerException e) {
            // The menu items exist only after the host has called getMenus; nothing to enable yet.
        }
    }

    /**
     * Shows the D+/D- pair (1, Single Ended) or the differential channel (2, Differential).
     */
    public void setSourceTypePanel(int type) {
        // Any value other than 1 shows the differential panel, so 2 is not tested itself.
        sePanel.setVisible(type == 1);
        diffPanel.setVisible(type != 1);
    }

    /**
     * The COM tests make their own acquisition, so with the OOB group only a Live source is
     * offered; every other group may also use Ref or File.
     */
    public void setRefAndFileState() {
        // The measurement group is read from ModuleSettingsModel on each call; this panel follows
        // only its probe type, so group changes reach it only through this call.
        boolean oob = SATAConstants.MEAS_GROUP_OOB.equals(ModuleSettingsModel.getInstance().getMeasGroup());
        for (Enumeration e = sourceGroup.getElements(); e.hasMoreElements();) {
            AbstractButton button = (AbstractButton)e.nextElement();
            button.setEnabled(!oob || SATAConstants.LIVE.equals(button.getActionCommand()));
        }
        // Without this the model could keep Ref or File while only the Live toggle can be picked.
        if (oob && !SATAConstants.LIVE.equals(InputsModel.getInstance().getSourceType()))
            InputsModel.getInstance().setSourceType(SATAConstants.LIVE);
    }

    /**
     * Channels for Live or Ref, the file names for File, the trigger for Live, and the
     * differential-voltage file prefix and type while Differential Voltage is active.
     */
    private void updateSourceState() {
        // Live enables channels and trigger, Ref enables the channels but not the trigger, and
        // File enables only the three file names.
        String type = InputsModel.getInstance().getSourceType();
        boolean file = SATAConstants.FILE.equals(type);
        boolean dv = SdaMeasurement.getInstance().isActiveAlgorithm(SATAConstants.TEST_DIFF_OP_VOLTAGE);
        diffChannelCombo.setEnabled(!file);
        dPlusCombo.setEnabled(!file);
        dMinusCombo.setEnabled(!file);
        triggerCombo.setEnabled(SATAConstants.LIVE.equals(type));
        diffFileField.setEnabled(file);
        dPlusFileField.setEnabled(file);
        dMinusFileField.setEnabled(file);
        prefixField.setEnabled(dv);
        setGroupEnabled(fileTypeGroup, dv);
    }

    private void setGroupEnabled(ButtonGroup group, boolean enabled) {
        for (Enumeration e = group.getElements(); e.hasMoreElements();)
            ((AbstractButton)e.nextElement()).setEnabled(enabled);
    }

    /**
     * Sets every control of the Source, General and Clock tabs from the models.
     */
    private void showModels() {
        // Set before filling so the combo events fill raises are ignored; the finally clears it
        // even if a getter throws.
        updating = true;
        try {
            InputsModel inputs = InputsModel.getInstance();
            SATAMeasParamsModel params = SATAMeasParamsModel.getInstance();
            String type = inputs.getSourceType();
            select(sourceGroup, type);
            // A Ref source lists REFS in the three channel combos, so their model values must be
            // reference names, which setSourceType produces through onSource.
            String[] channels = "Ref".equals(type) ? REFS : CHANNELS;
            fill(diffChannelCombo, channels, inputs.getDifferentialChannelSource());
            // Both combos are filled from the single "D+, D-" string in the model, split by
            // pairPart.
            fill(dPlusCombo, channels, pairPart(0));
            fill(dMinusCombo, channels, pairPart(1));
            fill(triggerCombo, CHANNELS, inputs.getTriggerSource());
            diffFileField.setText(inputs.getDifferentialFileName());
            dPlusFileField.setText(inputs.getDPlusFileName());
            dMinusFileField.setText(inputs.getDMinusFileName());
            prefixField.setText(inputs.getDiffVoltFilePrefix());
            select(fileTypeGroup, params.getDiffVoltFileType());

            select(deviceGroup, params.getSataDeviceType());
            select(oobGroup, params.getSataOOBType());
            fill(usageCombo, USAGE_MODELS, params.getUsageModel());
            // The list depends on the usage model's generation, so it is refilled before the
            // stored value is chosen from it.
            fill(numUICombo, numOfUIValues(params.getUsageModel()), params.getSataNumofUIString());
            select(methodGroup, params.getSataTestMethod());
            awgSetupButton.setEnabled(SATAConstants.TEST_METHOD_AWG.equals(params.getSataTestMethod()));
            select(cmGroup, params.getSataCMSignalSelection());
            // format shows whole numbers without a decimal point, for example 6.0 as "6" and 6.5
            // as "6.5".
            cableField.setText(format(params.getCableAttenuation()));
            select(optionGroup, params.getSataDiffOpVoltOptionType());

            fill(clockMethodCombo, CLOCK_METHODS, params.getSataClockRecoveryMethod());
            windowField.setText(format(params.getSataClockRecoveryWindow()));
            scanField.setText(format(params.getSataClockRecoveryScanLength()));
            select(analysisGroup, params.getSataClockAnalysis());
            select(bitTypeGroup, params.getSATABitType());
            // Enable states depend on the source type just shown.
            updateSourceState();
        } finally {
            updating = false;
        }
    }

    /**
     * Column 0 of SATAPlotModel's table is the measurement and column 1 the plot type, filled
     * under the same updating guard as showModels.
     */
    private void showPlotRows() {
        updating = true;
        try {
            for (int row = 0; row < 4; row++) {
                fill(plotMeasCombo[row], PLOT_MEASUREMENTS, SATAPlotModel.getInstance().getPlotTableItemAt(row, 0));
                fill(plotTypeCombo[row], PLOT_TYPES, SATAPlotModel.getInstance().getPlotTableItemAt(row, 1));
            }
        } finally {
            updating = false;
        }
    }

    private void select(ButtonGroup group, String value) {
        // Clearing first means a value no button carries, null included, leaves the whole group
        // unselected.
        group.clearSelection();
        for (Enumeration e = group.getElements(); e.hasMoreElements();) {
            AbstractButton button = (AbstractButton)e.nextElement();
            // Action commands are the model constants set in addToggle, so the match is exact,
            // case and spaces included.
            if (button.getActionCommand().equals(value))
                button.setSelected(true);
        }
    }

    private void fill(JComboBox combo, String[] items, String selected) {
        // Items are replaced only when the count or first entry differs, as when switching between
        // CHANNELS and REFS; items must not be empty, since items[0] is read.
        if (combo.getItemCount() != items.length || !items[0].equals(combo.getItemAt(0))) {
            combo.removeAllItems();
            for (int i = 0; i < items.length; i++)
                combo.addItem(items[i]);
        }
        // A value the list does not offer shows as no selection.
        combo.setSelectedIndex(Arrays.asList(items).indexOf(selected));
    }

    /**
     * The Number of UI choices for the usage model's generation, shorter on the TDS6604.
     */
    private static String[] numOfUIValues(String usageModel) {
        // Only the first three usage models count as Gen 1; any other value, null included, gets
        // the Gen 2 list.
        boolean gen1 = SATAConstants.SATA_GEN_1_I.equals(usageModel) || SATAConstants.SATA_GEN_1_M.equals(usageModel)
            || SATAConstants.SATA_GEN_1_X.equals(usageModel);
        // On a scope whose model equals SCOPE_6604 the shorter list of each generation is used.
        boolean is6604 = SATAConstants.SCOPE_6604.equals(SetupsViaGPIB.getSetupsViaGPIB().getScopeModel());
        if (gen1)
            return is6604 ? SATAConstants.SATA_GEN_1_SPEED_VALUES_6604 : SATAConstants.SATA_GEN_1_SPEED_VALUES;
        return is6604 ? SATAConstants.SATA_GEN_2_SPEED_VALUES_6604 : SATAConstants.SATA_GEN_2_SPEED_VALUES;
    }

    /**
     * Part 0 (D+) or 1 (D-) of the pair string "Ch1, Ch3", or null.
     */
    private static String pairPart(int part) {
        String pair = InputsModel.getInstance().getSEDPlusDMinusChannelsSourceString();
        // Splitting on the comma leaves a leading space on the second part, which trim removes; a
        // null string gives null for both parts, and a string without a comma gives null for part
        // 1.
        String[] parts = null == pair ? new String[0] : pair.split(",");
        return part < parts.length ? parts[part].trim() : null;
    }

    /**
     * The same channel number on a live channel (Ch) or a reference (Ref).
     */
    private static String onSource(String channel, String sourceType) {
        // Null and empty names are returned unchanged.
        if (null == channel || channel.length() == 0)
            return channel;
        // Only the last character is kept as the number: "Ch3" with source Ref gives "Ref3", and
        // with any other source type the Ch prefix is used.
        return ("Ref".equals(sourceType) ? "Ref" : "Ch") + channel.charAt(channel.length() - 1);
    }

    private static String format(double value) {
        // NaN fails the rint test and prints as "NaN"; infinities pass rint but are sent to
        // Double.toString by the isInfinite check.
        return value == Math.rint(value) && !Double.isInfinite(value) ? Long.toString((long)value) : Double.toString(value);
    }

    private static boolean inRange(double value, double min, double max) {
        // Inclusive at both ends; NaN is never in range, since every comparison with it is false.
        return value >= min && value <= max;
    }

    /**
     * Writes a text field to its model. A number that cannot be read or is out of range is
     * refused: the model keeps its value and the field shows it again.
     */
    private void commitField(JTextField field) {
        // Returns without writing while updating is set, the same guard actionPerformed uses.
        if (updating)
            return;
        InputsModel inputs = InputsModel.getInstance();
        SATAMeasParamsModel params = SATAMeasParamsModel.getInstance();
        String text = field.getText().trim();
        // File names and the prefix are written trimmed but unchecked; only the three numeric
        // fields are validated.
        if (field == diffFileField) {
            inputs.setDifferentialFileName(text);
        } else if (field == dPlusFileField) {
            inputs.setDPlusFileName(text);
        } else if (field == dMinusFileField) {
            inputs.setDMinusFileName(text);
        } else if (field == prefixField) {
            inputs.setDiffVoltFilePrefix(text);
        } else {
            double value;
            try {
                value = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                // NaN fails every range test below, so unreadable text is refused like an
                // out-of-range number.
                value = Double.NaN;
            }
            // The scan limit follows the analysis window now in the model: MAX_SCAN_INCR_5 for the
            // 5 UI window, otherwise MAX_SCAN_INCR_250. Cable attenuation only has to be positive
            // and finite, so 0 and negative values are refused.
            double maxScan = SATAConstants.ANALYSIS_WINDOW_5.equals(params.getSataClockAnalysis())
                ? SATADefaultValues.MAX_SCAN_INCR_5 : SATADefaultValues.MAX_SCAN_INCR_250;
            if (field == windowField
                && inRange(value, SATADefaultValues.MIN_WINDOW_SIZE, SATADefaultValues.MAX_WINDOW_SIZE))
                params.setSataClockRecoveryWindow(value);
            else if (field == scanField && inRange(value, SATADefaultValues.MIN_SCAN_INCR, maxScan))
                params.setSataClockRecoveryScanLength(value);
            else if (field == cableField && value > 0 && !Double.isInfinite(value))
                params.setCableAttenuation(value);
        }
        // Redisplaying after every commit restores a refused field to the model's value and
        // normalises an accepted one, for example "6.0" shown as "6".
        showModels();
    }

    /**
     * The D+/D- parts are read before the type changes because the pair string is rebuilt from
     * them afterwards.
     */
    private void setSourceType(String type) {
        InputsModel inputs = InputsModel.getInstance();
        String dPlus = pairPart(0);
        String dMinus = pairPart(1);
        inputs.setSourceType(type);
        // Live and Ref keep the channel numbers; File reads the file names instead.
        if (!SATAConstants.FILE.equals(type)) {
            inputs.setDifferentialChannelSource(onSource(inputs.getDifferentialChannelSource(), type));
            // For example, the pair "Ch1, Ch3" with type Ref is written back as "Ref1, Ref3".
            inputs.setSEDPlusDMinusChannelsSourceString(onSource(dPlus, type) + ", " + onSource(dMinus, type));
        }
    }

    /**
     * Writes the control that fired to its model.
     */
    public void actionPerformed(ActionEvent e) {
        // Ignores events raised while showModels or showPlotRows set the controls.
        if (updating)
            return;
        try {
            Object source = e.getSource();
            String value = e.getActionCommand();
            InputsModel inputs = InputsModel.getInstance();
            SATAMeasParamsModel params = SATAMeasParamsModel.getInstance();
            // A toggle's group is taken from its button model; combos, text fields and push
            // buttons give null here and are matched by their source below.
            ButtonGroup group = source instanceof TekToggleButton
                ? ((DefaultButtonModel)((TekToggleButton)source).getModel()).getGroup() : null;

            // commitField ends with its own showModels, so this branch returns before the one at
            // the end.
            if (source instanceof JTextField) {
                commitField((JTextField)source);
                return;
            } else if (group == sourceGroup) {
                // The source type goes through setSourceType so the channel names are converted
                // with it.
                setSourceType(value);
            } else if (group == fileTypeGroup) {
                params.setDiffVoltFileType(value);
            } else if (group == deviceGroup) {
                params.setSataDeviceType(value);
            } else if (group == oobGroup) {
                params.setSataOOBType(value);
            } else if (group == methodGroup) {
                params.setSataTestMethod(value);
            } else if (group == cmGroup) {
                params.setSataCMSignalSelection(value);
            } else if (group == optionGroup) {
                params.setSataDiffOPVoltOptionType(value);
            } else if (group == analysisGroup) {
                params.setSataClockAnalysis(value);
                // The 5 UI window allows a smaller scan increment.
                if (SATAConstants.ANALYSIS_WINDOW_5.equals(value)
                    && params.getSataClockRecoveryScanLength() > SATADefaultValues.MAX_SCAN_INCR_5)
                    params.setSataClockRecoveryScanLength(SATADefaultValues.MAX_SCAN_INCR_5);
            } else if (group == bitTypeGroup) {
                params.setSATABitType(value);
            } else if (source == diffChannelCombo) {
                // The written value is the shown item, from CHANNELS or REFS, as it stands.
                inputs.setDifferentialChannelSource((String)diffChannelCombo.getSelectedItem());
            } else if (source == dPlusCombo || source == dMinusCombo) {
                // Either combo rewrites the whole pair string from both selections, D+ first,
                // joined by ", ".
                inputs.setSEDPlusDMinusChannelsSourceString(
                    dPlusCombo.getSelectedItem() + ", " + dMinusCombo.getSelectedItem());
            } else if (source == triggerCombo) {
                inputs.setTriggerSource((String)triggerCombo.getSelectedItem());
            } else if (source == usageCombo) {
                params.setUsageModel((String)usageCombo.getSelectedItem());
                // A Number of UI the new generation does not offer becomes its first choice.
                String[] values = numOfUIValues(params.getUsageModel());
                if (!Arrays.asList(values).contains(params.getSataNumofUIString()))
                    params.setSataNumOfUIString(values[0]);
            } else if (source == numUICombo) {
                params.setSataNumOfUIString((String)numUICombo.getSelectedItem());
            } else if (source == clockMethodCombo) {
                params.setSataClockRecoveryMethod((String)clockMethodCombo.getSelectedItem());
            } else if (source == awgSetupButton) {
                // The test method is checked again here, although showModels already disables the
                // button for other methods.
                if (SATAConstants.TEST_METHOD_AWG.equals(params.getSataTestMethod()))
                    AWGSetupDialog.getAWGSetupDialog().show();
            } else if (source == applyButton) {
                // Apply is the only step here that passes the plot rows on; the row combos below
                // only update SATAPlotModel.
                PlotController.getInstance().sendConfigToMatlab();
            } else {
                // Any other source is checked against both combos of each row; a source that
                // matches none changes nothing before the redisplay.
                for (int row = 0; row < 4; row++) {
                    if (source == plotMeasCombo[row])
                        SATAPlotModel.getInstance().setPlotTableItemAt((String)plotMeasCombo[row].getSelectedItem(), row, 0);
                    if (source == plotTypeCombo[row])
                        SATAPlotModel.getInstance().setPlotTableItemAt((String)plotTypeCombo[row].getSelectedItem(), row, 1);
                }
            }
            // A refused or unchanged value fires no model event, so the controls are set again here.
            showModels();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Model events may come from any thread; the controls are only touched on the event dispatch
     * thread.
     */
    public void propertyChange(final PropertyChangeEvent evt) {
        // A null event is ignored.
        try {
            if (null != evt) {
                if (SwingUtilities.isEventDispatchThread()) {
                    processPropertyEvent(evt);
                } else {
                    // Off the event thread the work is queued, so the controls change only after
                    // this call has returned.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            processPropertyEvent(evt);
                        }
                    });
                    // Only a scheduling hint that lets the event dispatch thread run sooner.
                    Thread.yield();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processPropertyEvent(PropertyChangeEvent evt) {
        try {
            String name = evt.getPropertyName();
            // The popup's value goes into the field it was opened for and is committed like typed
            // text; with no target it is dropped.
            if ("keyboardValue".equals(name)) {
                if (null != keyboardTarget) {
                    keyboardTarget.setText((String)evt.getNewValue());
                    commitField(keyboardTarget);
                }
            } else if (ModuleSettingsModel.PROBE_TYPE_NAME.equals(name)) {
                // The probe type only switches the visible channel panel; the other controls are
                // not redisplayed for it.
                setSourceTypePanel(SATAConstants.SATA_PROBE_SE.equals(evt.getNewValue()) ? 1 : 2);
            } else if (evt.getSource() != ivjKeyboard) {
                // Any setting of the models: show them all again.
                showModels();
                // A device type change also changes which OOB types are allowed, so the OOB
                // buttons, and maybe the model's OOB type, are updated after the refresh.
                if ("sataDeviceTypeChanged".equals(name))
                    reconfigureOOBParams();
                else if ("bitType".equals(name))
                    // SATAPlotModel refills the plot table on the same event.
                    SwingUtilities.invokeLater(new Runnable() {
                        // Queued rather than run now, so the plot table is read after the current
                        // event has been handled.
                        public void run() {
                            showPlotRows();
                        }
                    });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
