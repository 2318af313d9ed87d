/*
 * Lets the user pick whether the AWG is driven over the network, over GPIB or manually, edit that
 * mode's settings, test the link, and on OK write the choices into the AWGInterface held by
 * SATAModule. Each widget is built lazily by its getter and cached in a field; jbinit assembles
 * them on a null-layout content pane, rescales them for XGA displays and wires the listeners.
 * show() loads the stored settings into all three modes' widgets, selects the stored mode and
 * replays its button through actionPerformed, which swaps in that mode's panel and moves the
 * connect line. The four IP octet fields share one typing filter.
 */
package tek.apps.dso.sda.SATA.ui.meas;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.HashSet;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

import tek.apps.dso.sda.SATA.interfaces.AWGInterface;
import tek.apps.dso.sda.SATA.model.SATAModule;
import tek.apps.dso.sda.SATA.util.AWGGPIBController;
import tek.apps.dso.sda.SATA.util.AWGNetworkController;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekPushButton;
import tek.swing.support.TekTextField;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;
import tek.util.swing.KeyboardPopup;

public class AWGSetupDialog extends JDialog implements ActionListener, FocusListener, ItemListener, PropertyChangeListener {
   private TekPushButton ivjCancelButton = null;
   private TekLabelledPanel ivjControlTypePanel = null;
   private JPanel ivjJDialogContentPane = null;
   private TekPushButton ivjOkButton = null;
   /**
    * Single shared instance, created on the first call to getAWGSetupDialog and returned by every
    * later call.
    */
   private static AWGSetupDialog thisAWGSetupDialog = null;
   private javax.swing.JSeparator ivjConnectLine = null;
   private TekToggleButton ivjManualButton = null;
   private TekLabelledPanel ivjDriveTypePanel = null;
   private TekLabelledPanel ivjAddressPanel = null;
   private javax.swing.JComboBox ivjBoardTypeCombo = null;
   private TekLabelledPanel ivjBoardTypePanel = null;
   private TekLabelledPanel ivjConfigurationPanel = null;
   private javax.swing.JComboBox ivjDriveCombo = null;
   private javax.swing.JComboBox ivjPrimaryAddrCombo = null;
   private TekLabel ivjPrimaryAddrLabel = null;
   private javax.swing.JComboBox ivjSecondaryAddrCombo = null;
   private TekLabel ivjSecondaryAddrLabel = null;
   private javax.swing.JComboBox ivjTimeOutCombo = null;
   private TekLabelledPanel ivjTimeOutPanel = null;
   private JTextArea ivjHintArea = null;
   private TekToggleButton ivjAWG610Button = null;
   private TekToggleButton ivjAWG710Button = null;
   private TekLabelledPanel ivjAWGTypePanel = null;
   /**
    * Listener for the help button only; the other buttons report to this dialog's own
    * actionPerformed.
    */
   IvjEventHandler ivjEventHandler = new IvjEventHandler();
   private TekBlueWindowControlPushButton ivjHelpButton = null;
   private TekLabelledPanel ivjIPAddressPanel = null;
   private TekToggleButton ivjGPIBButton = null;
   private TekToggleButton ivjNetworkButton = null;
   private JPanel ivjGPIBConfigPanel = null;
   private JPanel ivjNetworkConfigPanel = null;
   private JPanel ivjManualCofigPanel = null;
   private JButton ivjIPAddressButton = null;
   private TekPushButton ivjTestNetworkButton = null;
   private KeyboardPopup ipAddrKpu = new KeyboardPopup();
   private javax.swing.JComboBox ivjDriveCombo1 = null;
   private TekLabelledPanel ivjDriveTypePanel1 = null;
   private TekPushButton ivjTestGPIBButton = null;
   /**
    * Holds the ten one-character strings "0" to "9" once fillIPSet has run; isValidIP tests each
    * character of an octet for membership in it.
    */
   HashSet ipSet = new HashSet();
   private TekTextField ivjIPAddressText1 = null;
   private TekTextField ivjIPAddressText2 = null;
   private TekTextField ivjIPAddressText3 = null;
   private TekTextField ivjIPAddressText4 = null;
   /**
    * Key code of the most recent key press in an IP octet field. KeyIPListener.keyPressed stores
    * it and setIpText reads it during the following key-typed event, because key-typed events
    * carry VK_UNDEFINED as their own key code.
    */
   private int code = 0;
   private JTextArea ivjHintArea1 = null;
   
/**
 * Builds every widget and wires the listeners through initialize and jbinit; getAWGSetupDialog
 * reuses one instance built this way.
 */
public AWGSetupDialog() {
   super();
   initialize();
}

/**
 * One handler for the three mode toggles, OK, Cancel and both Test buttons, told apart by event
 * source; show() also calls it with synthetic events for a mode button. The AWGInterface is
 * fetched anew on every event, so OK writes into whatever instance SATAModule holds at that
 * moment.
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
   
   AWGInterface awgInstance = SATAModule.getInstance().getAWGInterface();
   
   if (e.getSource() == getNetworkButton()) {
      
      // Acts only when the toggle ends up selected. The toggles share a ButtonGroup, so clicking
      // the already selected one keeps it selected and simply rebuilds the same panel.
      if (getNetworkButton().isSelected()) {
         // The configuration area shows one mode panel at a time. Emptying it first matters
         // because all three mode panels sit at the same location (5, 15), so without it the
         // previous mode's panel would stay underneath the new one.
         getConfigurationPanel().removeAll();
         // The connect line is a short separator joining the control type panel to the
         // configuration panel at the height of the chosen button. VGA rows are 44 px apart (44,
         // 88, 132 for Network, GPIB, Manual), matching the buttons' y of 31, 75 and 119; XGA rows
         // are 57 apart (57, 114, 171) and the line is 52 wide instead of 33.
         if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
            getConnectLine().setLocation(188, 57);
            getConnectLine().setBounds(188, 57, 52, 5);
         } else {
            getConnectLine().setLocation(118, 44);
            getConnectLine().setBounds(118, 44, 33, 4);
         }
         getConfigurationPanel().add(getNetworkConfigPanel());
         getConfigurationPanel().repaint();
         // Repaint plus updateUI makes the newly added child show at once in the already visible
         // dialog.
         getConfigurationPanel().updateUI();
      }
   } else if (e.getSource() == getManualButton()) {
      
      if (getManualButton().isSelected()) {
         getConfigurationPanel().removeAll();
         if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
            getConnectLine().setLocation(188, 171);
            getConnectLine().setBounds(188, 171, 52, 5);
         } else {
            getConnectLine().setLocation(118, 132);
            getConnectLine().setBounds(118, 132, 33, 4);
         }
         getConfigurationPanel().add(getManualCofigPanel());
         getConfigurationPanel().repaint();
         getConfigurationPanel().updateUI();
      }
   } else if (e.getSource() == getGPIBButton()) {
      
      if (getGPIBButton().isSelected()) {
         getConfigurationPanel().removeAll();
         if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
            getConnectLine().setLocation(188, 114);
            getConnectLine().setBounds(188, 114, 52, 5);
         } else {
            getConnectLine().setLocation(118, 88);
            getConnectLine().setBounds(118, 88, 33, 4);
         }
         getConfigurationPanel().add(getGPIBConfigPanel());
         getConfigurationPanel().repaint();
         getConfigurationPanel().updateUI();
      }
   } else if (e.getSource() == getOkButton()) {
      
      // OK stores settings only for the selected mode; the other modes' widgets are not read. The
      // control type is written as one of three fixed strings, so changing their wording changes
      // what is stored.
      if (getManualButton().isSelected()) {
         awgInstance.setControlType("Awg usage is manual");
         // In Manual mode nothing is asked of the instrument, so the AWG type toggle is the only
         // source of the model flag here; in GPIB and Network mode the flag is set by the Test
         // buttons from the instrument's reply.
         if (getAWG610Button().isSelected() ) {
            awgInstance.setAWG610(true);
         }else
         {
            awgInstance.setAWG610(false);
         }
      } else if (getGPIBButton().isSelected()) {
         awgInstance.setControlType("Awg usage is GPIB");
         
         // The primary list starts at "1", so the stored address is the index plus one: index 1,
         // shown as "2", stores 2. The secondary list starts at "0", so its index is stored
         // unchanged.
         awgInstance.setPrimaryAddress(getPrimaryAddrCombo().
            getSelectedIndex() + 1);
         awgInstance.setSecondaryAddress(getSecondaryAddrCombo().
            getSelectedIndex());
         
         // Time-out and board are stored as list positions, not as label text: the default
         // time-out at index 10 is stored as 10, and "GPIB 2" as 2. setGPIBOptions relies on this
         // when it reloads the combos.
         awgInstance.setTimeOut(getTimeOutCombo().getSelectedIndex());
         awgInstance.setBoardNo(getBoardTypeCombo().getSelectedIndex());
         
         // The drive is chosen by the visible item text: "Floppy" stores "FLOP", any other item
         // stores "MAIN".
         if (((String)getDriveCombo().getSelectedItem()).equals("Floppy")) {
            awgInstance.setDriveType("FLOP");
         } else {
            awgInstance.setDriveType("MAIN");
         }
      } else if (getNetworkButton().isSelected()) {
         // An invalid address shows an error and returns before dispose, so the dialog stays open
         // with the user's input and nothing from this branch is written.
         if (!isValidIP(getIPAddressText1().getText(),
            getIPAddressText2().getText(),
            getIPAddressText3().getText(),
            getIPAddressText4().getText())) {
            javax.swing.JOptionPane.showMessageDialog(this,
               "Not a valid IP Address",
               "AWG Setup",
               javax.swing.JOptionPane.ERROR_MESSAGE);
            return;
         }
         awgInstance.setControlType("Awg usage is NETWORK");
         awgInstance.setIPAddress(getIPAddressText1().getText() + "." +
            getIPAddressText2().getText() + "." +
            getIPAddressText3().getText() + "." +
            getIPAddressText4().getText());

         // Network mode reads its own drive combo but writes the same drive type property as GPIB
         // mode.
         if (((String)getDriveCombo1().getSelectedItem()).equals("Floppy")) {
            awgInstance.setDriveType("FLOP");
         } else {
            awgInstance.setDriveType("MAIN");
         }
      }
      
      
      // The dialog closes only after the store; an invalid network address returned above and
      // never reaches this point.
      dispose();
   } else if (e.getSource() == getCancelButton()) {
      // Cancel closes without writing anything, but a model flag already set by a Test button
      // stays set.
      dispose();
   } else if (e.getSource() == getTestGPIBButton()) {
      // The Test buttons leave the dialog open and use the widgets' current values, not the stored
      // ones.
      testGPIBConnection();
   } else if (e.getSource() == getTestNetworkButton()) {
      testNetworkConnection();
   }
    repaint();
}

/**
 * Groups the three mode toggles so at most one is selected, then preselects Network to match the
 * network panel jbinit places in the configuration area. setSelected fires no ActionEvent, so this
 * call alone does not swap panels.
 */
private void addButtonsAsActionListeners(){
    ButtonGroup typeButtonGroup = new ButtonGroup();
    typeButtonGroup.add(getNetworkButton());
    typeButtonGroup.add(getManualButton());
    typeButtonGroup.add(getGPIBButton());
    
    getNetworkButton().addActionListener(this);
    getGPIBButton().addActionListener(this);
    getManualButton().addActionListener(this);
    getNetworkButton().setSelected(true);
    getOkButton().addActionListener(this);
    getCancelButton().addActionListener(this);
    getTestGPIBButton().addActionListener(this);
    getTestNetworkButton().addActionListener(this);
    getIPAddressButton().addActionListener(this);
    
    // The AWG type toggles form a second, independent group; getAWG710Button preselects AWG710.
    ButtonGroup buttonGroup = new ButtonGroup();
    buttonGroup.add(getAWG610Button());
    buttonGroup.add(getAWG710Button());
}

private void addCombosAsItemListeners() {
    getBoardTypeCombo().addItemListener(this);
    getPrimaryAddrCombo().addItemListener(this);
    getSecondaryAddrCombo().addItemListener(this);
    getTimeOutCombo().addItemListener(this);
    getDriveCombo().addItemListener(this);
}

/**
 * Forwards the help button's action; any Throwable goes to handleException, which discards it.
 */
private void connEtoC1(ActionEvent arg1) {
   try {
      this.helpButton_ActionPerformed(arg1);
   } catch (Throwable ivjExc) {
      handleException(ivjExc);
   }
}

/**
 * Like every component getter here, builds the component on the first call and caches it in its
 * field, so later calls return the same instance. The nested getAddressPanel() calls inside the
 * try do not recurse into construction, because the field is assigned before them. With a null
 * layout each child keeps the bounds set in its own getter.
 */
private TekLabelledPanel getAddressPanel() {
    if (ivjAddressPanel == null) {
        try {
            ivjAddressPanel = new TekLabelledPanel();
            ivjAddressPanel.setName("AddressPanel");
            ivjAddressPanel.setLayout(null);
            ivjAddressPanel.setBounds(102, 0, 188, 70);
            ivjAddressPanel.setTitle("GPIB Address");
            getAddressPanel().add(getPrimaryAddrCombo(),
                    getPrimaryAddrCombo().getName());
            getAddressPanel().add(getPrimaryAddrLabel(),
                    getPrimaryAddrLabel().getName());
            getAddressPanel().add(getSecondaryAddrCombo(),
                    getSecondaryAddrCombo().getName());
            getAddressPanel().add(getSecondaryAddrLabel(),
                    getSecondaryAddrLabel().getName());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjAddressPanel;
}

/**
 * Return the AWG610Button property value.
 * @return TekToggleButton
 */
private TekToggleButton getAWG610Button() {
    if (ivjAWG610Button == null) {
        try {
            ivjAWG610Button = new TekToggleButton();
            // HTML text lets Swing break the label over two lines inside the 53 x 30 button.
            ivjAWG610Button.setText("<html>AWG610/<br>615</html>");
            ivjAWG610Button.setBounds(33, 32 , 53, 30 );
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    return ivjAWG610Button;
}

/**
 * Return the AWG710Button property value.
 * @return TekToggleButton
 */
private TekToggleButton getAWG710Button() {
    if (ivjAWG710Button == null) {
        try {
            ivjAWG710Button = new TekToggleButton();
            ivjAWG710Button.setName("AWG710Button");
            ivjAWG710Button.setText("<html>AWG710/<br>710B</html>");
            ivjAWG710Button.setBounds(127, 32 , 53, 30 );
            // Preselected, so a fresh dialog shows AWG710 until setManualOptions copies the stored
            // flag.
            ivjAWG710Button.setSelected(true);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjAWG710Button;
}

/**
 * Creates the dialog on the first call only; every later call returns that same instance, so
 * widget state left from a previous showing remains until show() reloads it.
 */
public static AWGSetupDialog getAWGSetupDialog() {
   if (thisAWGSetupDialog == null) {
      thisAWGSetupDialog = new AWGSetupDialog();
   }
   return thisAWGSetupDialog;
}

/**
 * Return the AWGTypePanel property value.
 * @return TekLabelledPanel
 */
private TekLabelledPanel getAWGTypePanel() {
   if (ivjAWGTypePanel == null) {
      try {
         ivjAWGTypePanel = new TekLabelledPanel();
         ivjAWGTypePanel.setName("AWGTypePanel");
         ivjAWGTypePanel.setLayout(null);
         ivjAWGTypePanel.setBounds(42, 32 , 212, 82 );
         ivjAWGTypePanel.setTitle("AWG Type");
         getAWGTypePanel().add(getAWG610Button(), getAWG610Button().getName());
         getAWGTypePanel().add(getAWG710Button(), getAWG710Button().getName());
      } catch (Throwable ivjExc) {
         handleException(ivjExc);
      }
   }
   return ivjAWGTypePanel;
}

/**
 * Return the BoardTypeCombo property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getBoardTypeCombo() {
   if (ivjBoardTypeCombo == null) {
      try {
         ivjBoardTypeCombo = new javax.swing.JComboBox();
         ivjBoardTypeCombo.setName("BoardTypeCombo");
         ivjBoardTypeCombo.setBounds(12, 32 , 68, 23 );
         // Eight boards in a five-row popup, so the list scrolls.
         ivjBoardTypeCombo.setMaximumRowCount(5);
         ivjBoardTypeCombo.addItem("GPIB 0");
         ivjBoardTypeCombo.addItem("GPIB 1");
         ivjBoardTypeCombo.addItem("GPIB 2");
         ivjBoardTypeCombo.addItem("GPIB 3");
         ivjBoardTypeCombo.addItem("GPIB 4");
         ivjBoardTypeCombo.addItem("GPIB 5");
         ivjBoardTypeCombo.addItem("GPIB 6");
         ivjBoardTypeCombo.addItem("GPIB 7");		
         // The index equals the board number shown; index 2, "GPIB 2", is the default.
         ivjBoardTypeCombo.setSelectedIndex(2);
      } catch (Throwable ivjExc) {
         handleException(ivjExc);
      }
   }
   return ivjBoardTypeCombo;
}

/**
 * Return the BoardTypePanel property value.
 * @return TekLabelledPanel
 */
private TekLabelledPanel getBoardTypePanel() {
   if (ivjBoardTypePanel == null) {
      try {
         ivjBoardTypePanel = new TekLabelledPanel();
         ivjBoardTypePanel.setName("BoardTypePanel");
         ivjBoardTypePanel.setLayout(null);
         ivjBoardTypePanel.setBounds(2, 0, 93, 70);
         ivjBoardTypePanel.setTitle("Board Type");
         getBoardTypePanel().add(getBoardTypeCombo(),
            getBoardTypeCombo().getName());
      } catch (Throwable ivjExc) {
         handleException(ivjExc);
      }
   }
   return ivjBoardTypePanel;
}

private static void getBuilderData() {
}

/**
 * Return the CancelButton property value.
 * @return TekPushButton
 */
private TekPushButton getCancelButton() {
    if (ivjCancelButton == null) {
        try {
            ivjCancelButton = new TekPushButton();
            ivjCancelButton.setName("CancelButton");
            ivjCancelButton.setText("Cancel");
            ivjCancelButton.setBounds(227, 231 , 47, 30 );
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjCancelButton;
}

/**
 * Return the ConfigurationPanel property value.
 * @return TekLabelledPanel
 */
private TekLabelledPanel getConfigurationPanel() {
    if (ivjConfigurationPanel == null) {
        try {
            ivjConfigurationPanel = new TekLabelledPanel();
            ivjConfigurationPanel.setName("ConfigurationPanel");
            ivjConfigurationPanel.setLayout(null);
            // Receives one mode panel at a time: jbinit adds the network panel, and
            // actionPerformed empties it before adding another.
            ivjConfigurationPanel.setBounds(150, 4, 303, 169);
            ivjConfigurationPanel.setTitle("Configuration");
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjConfigurationPanel;
}

/**
 * Return the ConnectLine property value.
 * @return javax.swing.JSeparator
 */
private javax.swing.JSeparator getConnectLine() {
    if (ivjConnectLine == null) {
        try {
            ivjConnectLine = new javax.swing.JSeparator();
            ivjConnectLine.setName("ConnectLine");

            // Starts at the VGA Network row, matching Network as the preselected mode; on XGA
            // displays mapToXGA rescales it and actionPerformed later sets explicit XGA
            // coordinates.
            ivjConnectLine.setBounds(118, 44, 33, 4);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjConnectLine;
}

/**
 * Return the ControlTypePanel property value.
 * @return TekLabelledPanel
 */
private TekLabelledPanel getControlTypePanel() {
	
    if (ivjControlTypePanel == null) {
        try {
            ivjControlTypePanel = new TekLabelledPanel();
            ivjControlTypePanel.setName("ControlTypePanel");
            ivjControlTypePanel.setLayout(null);
            // Its three toggles sit 44 px apart vertically (y 31, 75, 119), and the connect line
            // positions in actionPerformed follow that spacing.
            ivjControlTypePanel.setBounds(16, 5, 104, 169);
            ivjControlTypePanel.setTitle("Control Type");
            getControlTypePanel().add(getNetworkButton(), getNetworkButton().getName());
            getControlTypePanel().add(getManualButton(), getManualButton().getName());
            getControlTypePanel().add(getGPIBButton(), getGPIBButton().getName());
            
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjControlTypePanel;
}

/**
 * Return the DriveCombo property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getDriveCombo() {
   if (ivjDriveCombo == null) {
      try {
         ivjDriveCombo = new javax.swing.JComboBox();
         ivjDriveCombo.setName("DriveCombo");
         ivjDriveCombo.setBounds(12, 29, 68, 23);
         ivjDriveCombo.setMaximumRowCount(2);
         ivjDriveCombo.addItem("Floppy");
         ivjDriveCombo.addItem("Main");
         // These item texts are compared literally in actionPerformed, testGPIBConnection and
         // setGPIBOptions to map to "FLOP" or "MAIN", so renaming them changes that mapping.
         ivjDriveCombo.setSelectedIndex(0);
      } catch (Throwable ivjExc) {
         handleException(ivjExc);
      }
   }
   return ivjDriveCombo;
}

/**
 * Return the DriveTypePanel property value.
 * @return TekLabelledPanel
 */
private TekLabelledPanel getDriveTypePanel() {
   if (ivjDriveTypePanel == null) {
      try {
         ivjDriveTypePanel = new TekLabelledPanel();
         ivjDriveTypePanel.setName("DriveTypePanel");
         ivjDriveTypePanel.setLayout(null);
         ivjDriveTypePanel.setBounds(102, 76, 93, 70);
         ivjDriveTypePanel.setTitle("Drive");
         getDriveTypePanel().add(getDriveCombo(), getDriveCombo().getName());
         
      } catch (Throwable ivjExc) {
         handleException(ivjExc);
      }
   }
   return ivjDriveTypePanel;
}

/**
 * Return the GPIBButton property value.
 * @return TekToggleButton
 */
private TekToggleButton getGPIBButton() {
    if (ivjGPIBButton == null) {
        try {
            ivjGPIBButton = new TekToggleButton();
            ivjGPIBButton.setName("GPIBButton");
            ivjGPIBButton.setText("GPIB");
            ivjGPIBButton.setBounds(23, 75, 53, 30);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjGPIBButton;
}

/**
 * Return the GPIBConfigPanel property value.
 * @return javax.swing.JPanel
 */
private JPanel getGPIBConfigPanel() {
    if (ivjGPIBConfigPanel == null) {
        try {
            ivjGPIBConfigPanel = new JPanel();
            ivjGPIBConfigPanel.setName("GPIBConfigPanel");
            ivjGPIBConfigPanel.setLayout(null);
            ivjGPIBConfigPanel.setBounds(545, 159, 292, 149);
            getGPIBConfigPanel().add(getBoardTypePanel(),
                    getBoardTypePanel().getName());
            getGPIBConfigPanel().add(getAddressPanel(),
                    getAddressPanel().getName());
            getGPIBConfigPanel().add(getDriveTypePanel(),
                    getDriveTypePanel().getName());
            getGPIBConfigPanel().add(getTimeOutPanel(),
                    getTimeOutPanel().getName());
            getGPIBConfigPanel().add(getTestGPIBButton(),
                    getTestGPIBButton().getName());
            // setBounds above fixes the 292 x 149 size; the x and y are then replaced by (5, 15),
            // the spot all three mode panels share inside the configuration panel.
            getGPIBConfigPanel().setLocation(5, 15);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjGPIBConfigPanel;
}

/**
 * Return the HelpButton property value.
 * @return TekBlueWindowControlPushButton
 */
private TekBlueWindowControlPushButton getHelpButton() {
    if (ivjHelpButton == null) {
        try {
            ivjHelpButton = new TekBlueWindowControlPushButton();
            ivjHelpButton.setName("HelpButton");
            ivjHelpButton.setText("Help");
            ivjHelpButton.setBounds(291, 235, 47, 25);
            // Hidden, yet still wired to IvjEventHandler by initConnections.
            ivjHelpButton.setVisible(false);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjHelpButton;
}
/**
 * Return the HintArea property value.
 * @return javax.swing.JTextArea
 */
private JTextArea getHintArea() {
    if (ivjHintArea == null) {
        try {
            ivjHintArea = new JTextArea();
            ivjHintArea.setName("HintArea");
            ivjHintArea.setBounds(16, 183, 437, 37);
            ivjHintArea.setWrapStyleWord(true);
            ivjHintArea.setEditable(false);
            ivjHintArea.setSelectionColor(new java.awt.Color(39, 78, 117));
            ivjHintArea.setSelectedTextColor(java.awt.Color.white);
            ivjHintArea.setLineWrap(true);
            ivjHintArea.setBorder(new javax.swing.border.EtchedBorder());
            ivjHintArea.setText(
                    "Please make sure that required AWG sequence files are present in AWG. You can find these at the location C:\\TekApplications\\tdsrt-eye\\modules\\SATA\\Awgfiles");
            ivjHintArea.setBackground(new java.awt.Color(54, 108, 161));
            ivjHintArea.setForeground(java.awt.Color.white);
            ivjHintArea.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
            ivjHintArea.setEnabled(true);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjHintArea;
}
/**
 * Return the IPAddressButton property value.
 * @return JButton
*/
private JButton getIPAddressButton() {
   if (ivjIPAddressButton == null) {
      try {
         ivjIPAddressButton = new JButton();
         ivjIPAddressButton.setName("IPAddressButton");
         // The icon is loaded from the classpath root by absolute resource name.
         ivjIPAddressButton.setIcon(new ImageIcon(getClass().getResource("/keyboard.gif")));
         ivjIPAddressButton.setText("");
         ivjIPAddressButton.setBounds(503, 450, 22, 18);
         ivjIPAddressButton.setHorizontalTextPosition(SwingConstants.CENTER);
         ivjIPAddressButton.setVisible(false);
      } catch (Throwable ivjExc) {
         handleException(ivjExc);
      }
   }
   return ivjIPAddressButton;
}
/**
 * Return the IPAddressPanel property value.
 * @return TekLabelledPanel
 */
private TekLabelledPanel getIPAddressPanel() {
   if (ivjIPAddressPanel == null) {
      try {
         ivjIPAddressPanel = new TekLabelledPanel();
         ivjIPAddressPanel.setName("IPAddressPanel");
         ivjIPAddressPanel.setLayout(null);
         // Sized to fit the four 25 px octet fields placed side by side at x 10, 35, 60 and 85.
         ivjIPAddressPanel.setBounds(2, 0, 119, 58 );
         ivjIPAddressPanel.setTitle("IP Address");
         getIPAddressPanel().add(getIPAddressText1(), getIPAddressText1().getName());
         getIPAddressPanel().add(getIPAddressText2(), getIPAddressText2().getName());
         getIPAddressPanel().add(getIPAddressText3(), getIPAddressText3().getName());         
         getIPAddressPanel().add(getIPAddressText4(), getIPAddressText4().getName());         
      } catch (Throwable ivjExc) {
         handleException(ivjExc);
      }
   }
   return ivjIPAddressPanel;
}
/**
 * Return the JDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private JPanel getJDialogContentPane() {
   // Building this pane also builds every widget reached through its children's getters. With the
   // null layout each child keeps the bounds from its getter, and on XGA displays mapToXGA
   // rescales those bounds afterwards.
   if (ivjJDialogContentPane == null) {
      try {
         ivjJDialogContentPane = new JPanel();
         ivjJDialogContentPane.setName("JDialogContentPane");
         ivjJDialogContentPane.setLayout(null);
         getJDialogContentPane().add(getOkButton(), getOkButton().getName());
         getJDialogContentPane().add(getCancelButton(),
            getCancelButton().getName());
         getJDialogContentPane().add(getControlTypePanel(),
            getControlTypePanel().getName());
         getJDialogContentPane().add(getConfigurationPanel(),
            getConfigurationPanel().getName());
         getJDialogContentPane().add(getConnectLine(),
            getConnectLine().getName());
         getJDialogContentPane().add(getHintArea(), getHintArea().getName());
         getJDialogContentPane().add(getHelpButton(),
            getHelpButton().getName());
      } catch (Throwable ivjExc) {
         handleException(ivjExc);
      }
   }
   return ivjJDialogContentPane;
}
   /**
    * Return the ManualButton property value.
    * @return TekToggleButton
    */
   private TekToggleButton getManualButton() {
      if (ivjManualButton == null) {
         try {
            ivjManualButton = new TekToggleButton();
            ivjManualButton.setName("ManualButton");
            ivjManualButton.setText("Manual");
            ivjManualButton.setBounds(23, 119, 53, 30);
         } catch (Throwable ivjExc) {
            handleException(ivjExc);
         }
      }
      return ivjManualButton;
   }
/**
 * Return the ManualCofigPanel property value.
 * @return javax.swing.JPanel
 */
private JPanel getManualCofigPanel() {
   if (ivjManualCofigPanel == null) {
      try {
         ivjManualCofigPanel = new JPanel();
         ivjManualCofigPanel.setName("ManualCofigPanel");
         ivjManualCofigPanel.setLayout(null);
         ivjManualCofigPanel.setBounds(549, 0, 292, 149);
         // The manual panel holds only the AWG type choice, since no connection settings apply in
         // this mode.
         getManualCofigPanel().add(getAWGTypePanel(),
            getAWGTypePanel().getName());
         getManualCofigPanel().setLocation(5, 15);
      } catch (Throwable ivjExc) {
         handleException(ivjExc);
      }
   }
   return ivjManualCofigPanel;
}
   /**
    * Return the NetworkButton property value.
    * @return TekToggleButton
    */
   private TekToggleButton getNetworkButton() {
      if (ivjNetworkButton == null) {
         try {
            ivjNetworkButton = new TekToggleButton();
            ivjNetworkButton.setName("NetworkButton");
            ivjNetworkButton.setText("Network");
            ivjNetworkButton.setBounds(23, 31, 53, 30);
         } catch (Throwable ivjExc) {
            handleException(ivjExc);
         }
      }
      return ivjNetworkButton;
   }
/**
 * Return the NetworkConfigPanel property value.
 * @return javax.swing.JPanel
 */
private JPanel getNetworkConfigPanel() {
   if (ivjNetworkConfigPanel == null) {
      try {
         ivjNetworkConfigPanel = new JPanel();
         ivjNetworkConfigPanel.setName("NetworkConfigPanel");
         ivjNetworkConfigPanel.setLayout(null);
         ivjNetworkConfigPanel.setBounds(539, 318, 292, 149);
         // Gathers the address, drive, test button and hint that Network mode needs; jbinit puts
         // this panel in the configuration area first.
         getNetworkConfigPanel().add(getIPAddressPanel(),
            getIPAddressPanel().getName());
         getNetworkConfigPanel().add(getTestNetworkButton(),
            getTestNetworkButton().getName());
         getNetworkConfigPanel().add(getDriveTypePanel1(),
            getDriveTypePanel1().getName());
         getNetworkConfigPanel().add(getHintArea1(),
            getHintArea1().getName());
         getNetworkConfigPanel().setLocation(5, 15);
      } catch (Throwable ivjExc) {
         handleException(ivjExc);
      }
   }
   return ivjNetworkConfigPanel;
}
/**
 * Return the OkButton property value.
 * @return TekPushButton
 */
private TekPushButton getOkButton() {
    if (ivjOkButton == null) {
        try {
            ivjOkButton = new TekPushButton();
            ivjOkButton.setName("OkButton");
            ivjOkButton.setText("OK");
            ivjOkButton.setBounds(170, 231, 47, 30 );
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjOkButton;
}

/**
 * Return the PrimaryAddrCombo property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getPrimaryAddrCombo() {
   if (ivjPrimaryAddrCombo == null) {
      try {
         ivjPrimaryAddrCombo = new javax.swing.JComboBox();
         ivjPrimaryAddrCombo.setName("PrimaryAddrCombo");
         ivjPrimaryAddrCombo.setBounds(10, 37, 68, 23);
         ivjPrimaryAddrCombo.setMaximumRowCount(5);
         ivjPrimaryAddrCombo.addItem("1");
         ivjPrimaryAddrCombo.addItem("2");
         ivjPrimaryAddrCombo.addItem("3");
         ivjPrimaryAddrCombo.addItem("4");
         ivjPrimaryAddrCombo.addItem("5");
         ivjPrimaryAddrCombo.addItem("6");
         ivjPrimaryAddrCombo.addItem("7");
         // Index 1, shown as "2", is the default primary address; the OK handler and
         // testGPIBConnection add one to the index.
         ivjPrimaryAddrCombo.setSelectedIndex(1);
      } catch (Throwable ivjExc) {
         handleException(ivjExc);
      }
   }
   return ivjPrimaryAddrCombo;
}

/**
 * Return the PrimaryAddrLabel property value.
 * @return TekLabel
 */
private TekLabel getPrimaryAddrLabel() {
    if (ivjPrimaryAddrLabel == null) {
        try {
            ivjPrimaryAddrLabel = new TekLabel();
            ivjPrimaryAddrLabel.setName("PrimaryAddrLabel");
            ivjPrimaryAddrLabel.setText("Primary");
            ivjPrimaryAddrLabel.setBounds(15, 19, 68, 17);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjPrimaryAddrLabel;
}

/**
 * Return the SecondaryAddrCombo property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getSecondaryAddrCombo() {
    if (ivjSecondaryAddrCombo == null) {
        try {
            ivjSecondaryAddrCombo = new javax.swing.JComboBox();
            ivjSecondaryAddrCombo.setName("SecondaryAddrCombo");
            ivjSecondaryAddrCombo.setBounds(99, 37, 68, 23);
            ivjSecondaryAddrCombo.setMaximumRowCount(5);
            ivjSecondaryAddrCombo.addItem("0");
            ivjSecondaryAddrCombo.addItem("1");
            ivjSecondaryAddrCombo.addItem("2");
            ivjSecondaryAddrCombo.addItem("3");
            ivjSecondaryAddrCombo.addItem("4");
            ivjSecondaryAddrCombo.addItem("5");
            ivjSecondaryAddrCombo.addItem("6");
            ivjSecondaryAddrCombo.addItem("7");
            ivjSecondaryAddrCombo.setSelectedIndex(0);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjSecondaryAddrCombo;
}

private TekLabel getSecondaryAddrLabel() {
    if (ivjSecondaryAddrLabel == null) {
        try {
            ivjSecondaryAddrLabel = new TekLabel();
            ivjSecondaryAddrLabel.setName("SecondaryAddrLabel");
            ivjSecondaryAddrLabel.setText("Secondary");
            ivjSecondaryAddrLabel.setBounds(105, 20, 68, 17);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjSecondaryAddrLabel;
}
/**
 * Return the TestGPIBButton property value.
 * @return TekPushButton
 */
private TekPushButton getTestGPIBButton() {
    if (ivjTestGPIBButton == null) {
        try {
            ivjTestGPIBButton = new TekPushButton();
            ivjTestGPIBButton.setName("TestGPIBButton");
            ivjTestGPIBButton.setText("Test");
            ivjTestGPIBButton.setBounds(220, 100, 64, 33);
            ivjTestGPIBButton.setText("Test", "Connection");
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjTestGPIBButton;
}
/**
 * Return the TestNetworkButton property value.
 * @return TekPushButton
 */
private TekPushButton getTestNetworkButton() {
    if (ivjTestNetworkButton == null) {
        try {
            ivjTestNetworkButton = new TekPushButton();
            ivjTestNetworkButton.setName("TestNetworkButton");
            ivjTestNetworkButton.setText("Test");
            ivjTestNetworkButton.setBounds(220, 100, 64, 33);
            ivjTestNetworkButton.setText("Test", "Connection");

        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjTestNetworkButton;
}
/**
 * Return the TimeOutCombo property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getTimeOutCombo() {
   if (ivjTimeOutCombo == null) {
      try {
         ivjTimeOutCombo = new javax.swing.JComboBox();
         ivjTimeOutCombo.setName("TimeOutCombo");
         ivjTimeOutCombo.setBounds(10, 27, 74, 23);
         // Thirteen entries at indexes 0 to 12; only the index is stored, and index 10 is the
         // default.
         ivjTimeOutCombo.setMaximumRowCount(5);
         ivjTimeOutCombo.addItem("NONE");
         ivjTimeOutCombo.addItem("10us");
         ivjTimeOutCombo.addItem("230us");
         ivjTimeOutCombo.addItem("3100us");
         ivjTimeOutCombo.addItem("4300us");
         ivjTimeOutCombo.addItem("51ms");
         ivjTimeOutCombo.addItem("63ms");
         ivjTimeOutCombo.addItem("710ms");
         ivjTimeOutCombo.addItem("830ms");
         ivjTimeOutCombo.addItem("9100ms");
         ivjTimeOutCombo.addItem("10300ms");
         ivjTimeOutCombo.addItem("111s");
         ivjTimeOutCombo.addItem("123s");
         ivjTimeOutCombo.setSelectedIndex(10);
      } catch (Throwable ivjExc) {
         handleException(ivjExc);
      }
   }
   return ivjTimeOutCombo;
}

/**
 * Return the TimeOutPanel property value.
 * @return TekLabelledPanel
 */
private TekLabelledPanel getTimeOutPanel() {
   if (ivjTimeOutPanel == null) {
      try {
         ivjTimeOutPanel = new TekLabelledPanel();
         ivjTimeOutPanel.setName("TimeOutPanel");
         ivjTimeOutPanel.setLayout(null);
         ivjTimeOutPanel.setBounds(3, 76, 93, 70);
         ivjTimeOutPanel.setTitle("Time Out");
         getTimeOutPanel().add(getTimeOutCombo(), getTimeOutCombo().getName());
      } catch (Throwable ivjExc) {
         handleException(ivjExc);
      }
   }
   return ivjTimeOutPanel;
}

/**
 * Ignores exceptions raised while building the components.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {

}

/**
 * Called through connEtoC1 when the help button fires; the body takes no action.
 */
public void helpButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
}

/**
 * Only the help button is wired here, through IvjEventHandler; the other buttons are registered in
 * addButtonsAsActionListeners.
 */
private void initConnections() throws Exception {
   getHelpButton().addActionListener(ivjEventHandler);
}

private void initialize() {
   jbinit();
}

/**
 * Order matters: the content pane and its widgets are built first, XGA rescaling runs on those
 * bounds, and only then are the initial network panel, mode selection and key and focus listeners
 * put in place.
 */
private void jbinit() {
   try {
      setName("AWGSetupDialog");
      // Closing from the window frame disposes the dialog like Cancel, without storing.
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      setSize(473, 292);
      // Modal, so show() blocks its caller until the dialog closes.
      setModal(true);
      setTitle("AWG Setup");
      setContentPane(getJDialogContentPane());
      initConnections();
      // Rescaling happens once, here, and only on XGA displays.
      if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
         mapToXGA();
      }
   } catch (Throwable exception) {
      handleException(exception);
   }
   // These steps sit outside the try, so they run even if building the pane threw.
   setResizable(false);
   // Filled before any validation can run, since isValidIP checks characters against this set.
   fillIPSet();
   // The network panel starts in the configuration area to match the Network toggle preselected in
   // addButtonsAsActionListeners.
   getConfigurationPanel().add(getNetworkConfigPanel());
   ipAddrKpu.addPropertyChangeListener(this);
   addButtonsAsActionListeners();
   // One shared listener filters key-typed events in all four octet fields.
   KeyIPListener keyIPListener = new KeyIPListener();
   getIPAddressText1().addKeyListener(keyIPListener);
   getIPAddressText2().addKeyListener(keyIPListener);
   getIPAddressText3().addKeyListener(keyIPListener);
   getIPAddressText4().addKeyListener(keyIPListener);
   // Gaining focus selects the octet's text so the next typed digit replaces it.
   getIPAddressText1().addFocusListener(this);
   getIPAddressText2().addFocusListener(this);
   getIPAddressText3().addFocusListener(this);
   getIPAddressText4().addFocusListener(this);
}

public void itemStateChanged(java.awt.event.ItemEvent e) {

}

public static void main(String[] args) {
}

/**
 * Sends the clock and marker settings over GPIB after a successful test. The clock value depends
 * on the AWG610 flag that testGPIBConnection has just set: 1.5 for an AWG610 or AWG615, 3.0
 * otherwise. Markers 1 and 2 each get a HIGH level of 2.5 and a LOW level of 0.5.
 */
private void otherAWGGPIBSetup() {
    AWGGPIBController controller = AWGGPIBController.getAWGController();

    if (SATAModule.getInstance().getAWGInterface().isAWG610()) {
        controller.setGPIBClock(1.5);
    } else {
        controller.setGPIBClock(3.0);
    }
    controller.setGPIBMarkerVoltage("1", "HIGH", 2.5);
    controller.setGPIBMarkerVoltage("1", "LOW", 0.5);
    controller.setGPIBMarkerVoltage("2", "HIGH", 2.5);
    controller.setGPIBMarkerVoltage("2", "LOW", 0.5);
}

private void otherAWGNetworkSetup(String ipAddress) {
    // set the clock speed and marker voltages, pausing between commands
    AWGNetworkController controller = AWGNetworkController.getAWGController();
    
    try {
        Thread.sleep(1000);
    } catch (Exception e) {
        System.err.print("Thread problem");
    }
    if (SATAModule.getInstance().getAWGInterface().isAWG610()) {
        controller.setNetworkClock(1.5, ipAddress);
    } else {
        controller.setNetworkClock(3.0, ipAddress);
    }
    try {
        Thread.sleep(1000);
    } catch (Exception e) {
        System.err.print("Thread problem");
    }
    controller.setNetworkMarkerVoltage("1", "HIGH", 2.5, ipAddress);
    try {
        Thread.sleep(1000);
    } catch (Exception e) {
        System.err.print("Thread problem");
    }
    controller.setNetworkMarkerVoltage("1", "LOW", 0.5, ipAddress);
    try {
        Thread.sleep(1000);
    } catch (Exception e) {
        System.err.print("Thread problem");
    }
    controller.setNetworkMarkerVoltage("2", "HIGH", 2.5, ipAddress);
    try {
        Thread.sleep(1000);
    } catch (Exception e) {
        System.err.print("Thread problem");
    }
    controller.setNetworkMarkerVoltage("2", "LOW", 0.5, ipAddress);
}

public void setGPIBOptions() {
	AWGInterface awgInstance =
	   SATAModule.getInstance().getAWGInterface();
	// Reverses the OK mapping: a stored primary of 2 becomes index 1, shown as "2". Stored values
	// must fall in the lists' ranges, primary 1 to 7, secondary 0 to 7, board 0 to 7, time-out 0
	// to 12, or setSelectedIndex throws IllegalArgumentException; a stored primary of 0 gives
	// index -1, which clears the selection instead.
	getPrimaryAddrCombo().setSelectedIndex(awgInstance.getPrimaryAddress()-1);
	getSecondaryAddrCombo().setSelectedIndex(awgInstance.getSecondaryAddress());
	getBoardTypeCombo().setSelectedIndex(awgInstance.getBoardNo());
   	getTimeOutCombo().setSelectedIndex(awgInstance.getTimeOut());
	// Any stored drive type other than "FLOP" selects Main.
	if (awgInstance.getDriveType().equals("FLOP")){
    	getDriveCombo().setSelectedItem("Floppy");
	} else {
        getDriveCombo().setSelectedItem("Main");
	}
}


public void setManualOptions(){
    // Mirrors the stored model flag into the AWG type toggles, so Manual mode shows the model set
    // by the last test or the last OK in Manual mode.
    if (SATAModule.getInstance().getAWGInterface().isAWG610()){
        getAWG710Button().setSelected(false);
        getAWG610Button().setSelected(true);
    } else {
        getAWG610Button().setSelected(false);
        getAWG710Button().setSelected(true);
    }
}

/**
 * Splits the stored dotted address into the four octet fields and loads the network panel's drive
 * choice. The stored address must contain at least three dots, as traced below.
 */
public void setNetworkOptions(){
    	
    int i;
    AWGInterface awgInstance =
       SATAModule.getInstance().getAWGInterface();
    String ip = awgInstance.getIPAddress();
    
    // Locate the dots separating the octets
    int length=ip.length() ;
    int periodcount=0;
    int period1=0;
    int period2=0;
    int period3=0;
    
    for (i=0;i<length;i++) {
       if (ip.substring(i, i+1).equals(".")) {
          periodcount++;
          if (periodcount == 1){
             period1 = i;
          } else if (periodcount == 2){
             period2 = i;
          } else if (periodcount ==3){
             period3= i;
          }
       }
    }
    
    String ip1 = "";
    String ip2 = "";
    String ip3 = "";
    String ip4 = "";
    
    ip1 = ip.substring(0,period1);
    ip2 = ip.substring(period1+1,period2);
    ip3 = ip.substring(period2+1,period3);
    ip4 = ip.substring(period3+1);
    
    getIPAddressText1().setText(ip1);
    getIPAddressText2().setText(ip2);
    getIPAddressText3().setText(ip3);
    getIPAddressText4().setText(ip4);
    
    // Loads the same stored drive type as setGPIBOptions, but into the network panel's own combo.
    if (awgInstance.getDriveType().equals("FLOP")){
    	getDriveCombo1().setSelectedItem("Floppy");
	} else {
        getDriveCombo1().setSelectedItem("Main");
	}
}

/**
 * Overrides the dialog's show so that every showing first reloads the stored settings and selects
 * the stored mode.
 */
public void show() {
   AWGInterface awgInstance =
      SATAModule.getInstance().getAWGInterface();
   
   // A stored setting that is not auto means Manual; otherwise GPIB if isGPIB, else Network. Each
   // branch sets all three toggles explicitly and then sends a synthetic action event, because
   // setSelected alone fires none.
   if (awgInstance.isAuto() != true) {
      
      getNetworkButton().setSelected(false);
      getGPIBButton().setSelected(false);
      getManualButton().setSelected(true);
      // The mode button's own handler swaps in its panel and moves the connect line to it.
      actionPerformed(new ActionEvent(getManualButton(), ActionEvent.ACTION_PERFORMED, null));
   } else if (awgInstance.isGPIB()) {
      getManualButton().setSelected(false);
      getNetworkButton().setSelected(false);
      getGPIBButton().setSelected(true);
      actionPerformed(new ActionEvent(getGPIBButton(), ActionEvent.ACTION_PERFORMED, null));
   } else {
      getManualButton().setSelected(false);
      getGPIBButton().setSelected(false);
      getNetworkButton().setSelected(true);
      actionPerformed(new ActionEvent(getNetworkButton(), ActionEvent.ACTION_PERFORMED, null));
   }
   // All three loaders run whatever the mode, so switching modes inside the dialog shows stored
   // values rather than edits left from an earlier showing; setNetworkOptions needs a stored
   // address with at least three dots.
   setManualOptions();
   setGPIBOptions();
   setNetworkOptions();
   // The dialog is modal, so this call returns only after the dialog has been closed. The focus
   // requests are queued first, so they run while the dialog shows.
   SwingUtilities.invokeLater(new Runnable() {
      public void run() {
         getCancelButton().requestFocus();
         getCancelButton().grabFocus();
      }
   });
   super.show();
}

/**
 * Opens a GPIB connection with the values currently chosen in the combos, identifies the
 * instrument, records its model, sends the clock and marker setup and reports the outcome in a
 * message box.
 */
private void testGPIBConnection()
{
    AWGGPIBController controller = AWGGPIBController.getAWGController();
    String idn = "AWGControl:RUN"; 
    // Same mapping as the OK handler: primary index plus one, the other indexes used as they are.
    int primaryaddress = getPrimaryAddrCombo().getSelectedIndex()+1;
    int secondaryAddress = getSecondaryAddrCombo().getSelectedIndex();
    int timeout = getTimeOutCombo().getSelectedIndex();
    int boardno = getBoardTypeCombo().getSelectedIndex(); 
    
    String drivetype = "";
    if (((String)getDriveCombo().getSelectedItem()).equals("Floppy")) { 
        drivetype = "FLOP";
    } else {
        drivetype = "MAIN";
    }
	
	try{
        // The wait cursor covers the blocking connection and query; each exit below, including the
        // catch, restores the default cursor.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // A false return from openConnection leads straight to "Connection failed.".
        if(controller.openConnection(boardno, 
   		 						   primaryaddress, 
								   secondaryAddress, 
						   		   timeout)) {
                                           idn = controller.IDN();
                                           // The model is found by substring in the identification
                                           // reply: "AWG610" or "AWG615" sets the AWG610 flag
                                           // true, "AWG710" sets it false. The flag is written to
                                           // the AWGInterface at once, so it stays even if the
                                           // dialog is then cancelled.
                                           if(-1 != idn.indexOf("AWG610") || 
                                              -1 != idn.indexOf("AWG615")) {
                                                  SATAModule.getInstance().getAWGInterface().setAWG610(true);
                                           } else if(-1 != idn.indexOf("AWG710") ||
                                             -1 != idn.indexOf("AWG710B")){ 
                                                 SATAModule.getInstance().getAWGInterface().setAWG610(false);
                                           } else {
                                               // Any other instrument stops the test here, before
                                               // otherAWGGPIBSetup sends anything.
                                               JOptionPane.showMessageDialog(this,
                                               "Please connect a AWG610/615 or AWG710/710B\n" +
                                               " with GPIB primary address " + primaryaddress +
                                               ".",
                                               "AWG Connection Test",
                                               JOptionPane.ERROR_MESSAGE);
                                               // Restores the cursor on this early return, since
                                               // the restore after the success message is skipped.
                                               setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                               return;
                                           }
                                           // Clock and markers are sent only once the model is
                                           // known, because the clock value depends on it.
                                           otherAWGGPIBSetup();
                                           JOptionPane.showMessageDialog(this,
      		 						                         "Connection successful.",
           													 "AWG Connection Test",
           													 JOptionPane.INFORMATION_MESSAGE);
        						             		 		          		 		 	   
                                           setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					 						  
                                           
        } else {
                                                 
                                                JOptionPane.showMessageDialog(this,
                                                           "Connection failed.",
               													 "AWG Connection Test",
               													 JOptionPane.ERROR_MESSAGE);
                                                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
         }								 		   		          		 		 	  
	   }
     catch (Exception e){
									  
									  // Any Exception from the controller calls, otherAWGGPIBSetup
									  // included, ends here with a generic message.
									  JOptionPane.showMessageDialog(this,
													  "Unknown error",
        											  "AWG Connection Test",
            										  JOptionPane.ERROR_MESSAGE);
									  setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}						  		   		          		 		 	   

}

/**
 * Checks the typed address, asks the instrument at that address to identify itself, records its
 * model, sends the setup over the socket and reports the outcome in a message box.
 */
private void testNetworkConnection(){    
    AWGNetworkController controller = AWGNetworkController.getAWGController();    
    // Check to see if ipaddress is valid first
    if (!isValidIP(getIPAddressText1().getText(),
                   getIPAddressText2().getText(),
                   getIPAddressText3().getText(),
                   getIPAddressText4().getText())) {
                       // An invalid address stops the test before any network traffic.
                       javax.swing.JOptionPane.showMessageDialog(this,
                       "Not a valid IP Address",
                       "AWG Connection Test",
                       javax.swing.JOptionPane.ERROR_MESSAGE);
                       return;
                   }
    // Joined exactly as typed, the same way the OK handler builds the stored address.
    String ipaddress = getIPAddressText1().getText() + "." +
                       getIPAddressText2().getText() + "." +
                       getIPAddressText3().getText() + "." +
                       getIPAddressText4().getText();
    String drivetype = "";
    if (((String)getDriveCombo1().getSelectedItem()).equals("Floppy")) { 
        drivetype = "FLOP";
    } else {
        drivetype = "MAIN";
    }
    // Wait cursor for the blocking socket calls; each return below restores it.
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    // socketIDN signals failure with the string "FAIL"; in that case model detection is skipped
    // and the shared failure message below is shown.
    String idn = controller.socketIDN(ipaddress);
    if(!idn.equals("FAIL")) {
        // Same substring detection as the GPIB test, and the AWG610 flag is likewise written to
        // the AWGInterface at once.
        if(-1 != idn.indexOf("AWG610") ||
           -1 != idn.indexOf("AWG615")) {
            SATAModule.getInstance().getAWGInterface().setAWG610(true);
        } else if(-1 != idn.indexOf("AWG710") ||
                  -1 != idn.indexOf("AWG710B")){ 
            SATAModule.getInstance().getAWGInterface().setAWG610(false);
        } else {
            JOptionPane.showMessageDialog(this,
            "Please connect a AWG610/615 or AWG710/710B\n" +
            " with IP address " + ipaddress +
            ".",
            "AWG Connection Test",
            JOptionPane.ERROR_MESSAGE);
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        // After detection the setup send must also succeed; a false return falls through to the
        // failure message below.
        if(controller.socketSetupSend(ipaddress)) {
            JOptionPane.showMessageDialog(this,
            "Connection successful.",
            "AWG Connection Test",
            JOptionPane.INFORMATION_MESSAGE);
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
    }
        
    // Reached both when the identification query returned "FAIL" and when the setup send returned
    // false.
    JOptionPane.showMessageDialog(this,
    "Connection failed.",
    "AWG Connection Test",
    JOptionPane.ERROR_MESSAGE);
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
}
/**
 * Return the DriveCombo1 property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getDriveCombo1() {
   // Network mode's drive combo, a widget separate from the GPIB one, though both load from and
   // save to the single stored drive type.
   if (ivjDriveCombo1 == null) {
      try {
         ivjDriveCombo1 = new javax.swing.JComboBox();
         ivjDriveCombo1.setName("DriveCombo1");
         ivjDriveCombo1.setBounds(12, 24, 68, 23);
         ivjDriveCombo1.setMaximumRowCount(2);
         ivjDriveCombo1.addItem("Floppy");
         ivjDriveCombo1.addItem("Main");
         ivjDriveCombo1.setSelectedIndex(0);
      } catch (Throwable ivjExc) {
         handleException(ivjExc);
      }
   }
   return ivjDriveCombo1;
}

/**
 * Return the DriveTypePanel1 property value.
 * @return TekLabelledPanel
 */
private TekLabelledPanel getDriveTypePanel1() {
   if (ivjDriveTypePanel1 == null) {
      try {
         ivjDriveTypePanel1 = new TekLabelledPanel();
         ivjDriveTypePanel1.setName("DriveTypePanel1");
         ivjDriveTypePanel1.setLayout(null);
         ivjDriveTypePanel1.setBounds(128, 0, 93, 58);
         ivjDriveTypePanel1.setTitle("Drive");
         getDriveTypePanel1().add(getDriveCombo1(), getDriveCombo1().getName());
      } catch (Throwable ivjExc) {
         handleException(ivjExc);
      }
   }
   return ivjDriveTypePanel1;
}

public void propertyChange(java.beans.PropertyChangeEvent evt) {
   
} 

/**
 * Ten single-digit strings; any other character, such as "-", "+", " " or ".", fails isValidIP's
 * character check.
 */
private void fillIPSet()
{
  ipSet.add("0");
  ipSet.add("1");
  ipSet.add("2");
  ipSet.add("3");
  ipSet.add("4");
  ipSet.add("5");
  ipSet.add("6");
  ipSet.add("7");
  ipSet.add("8");
  ipSet.add("9");
}
/**
 * Return the IPAddressText1 property value.
 * @return TekTextField
 */
private TekTextField getIPAddressText1() {
   if (ivjIPAddressText1 == null) {
      try {
         ivjIPAddressText1 = new TekTextField();
         ivjIPAddressText1.setName("IPAddressText1");
         ivjIPAddressText1.setBounds(10, 24, 25, 24 );
         ivjIPAddressText1.setBorder(new javax.swing.border.BevelBorder(BevelBorder.RAISED));
         ivjIPAddressText1.setHighlighter(new javax.swing.plaf.basic.BasicTextUI.BasicHighlighter());
         ivjIPAddressText1.setBackground(new java.awt.Color(54, 108, 161));
         ivjIPAddressText1.setForeground(new java.awt.Color(255, 255, 255));
         ivjIPAddressText1.setText("0");
      } catch (Throwable ivjExc) {
         handleException(ivjExc);
      }
   }
   return ivjIPAddressText1;
}
/**
 * Return the IPAddressText2 property value.
 * @return TekTextField
 */
private TekTextField getIPAddressText2() {
   if (ivjIPAddressText2 == null) {
      try {
         ivjIPAddressText2 = new TekTextField();
         ivjIPAddressText2.setName("IPAddressText2");
         ivjIPAddressText2.setBounds(35, 24, 25, 24 );
         ivjIPAddressText2.setBorder(new javax.swing.border.BevelBorder(BevelBorder.RAISED));
         ivjIPAddressText2.setHighlighter(new javax.swing.plaf.basic.BasicTextUI.BasicHighlighter());
         ivjIPAddressText2.setBackground(new java.awt.Color(54, 108, 161));
         ivjIPAddressText2.setForeground(new java.awt.Color(255, 255, 255));
         ivjIPAddressText2.setText("0");
      } catch (Throwable ivjExc) {
         handleException(ivjExc);
      }
   }
   return ivjIPAddressText2;
}
/**
 * Return the IPAddressText3 property value.
 * @return TekTextField
 */
private TekTextField getIPAddressText3() {
   if (ivjIPAddressText3 == null) {
      try {
         ivjIPAddressText3 = new TekTextField();
         ivjIPAddressText3.setName("IPAddressText3");
         ivjIPAddressText3.setBounds(60, 24, 25, 24 );
         ivjIPAddressText3.setBorder(new javax.swing.border.BevelBorder(BevelBorder.RAISED));
         ivjIPAddressText3.setHighlighter(new javax.swing.plaf.basic.BasicTextUI.BasicHighlighter());
         ivjIPAddressText3.setBackground(new java.awt.Color(54, 108, 161));
         ivjIPAddressText3.setForeground(new java.awt.Color(255, 255, 255));
         ivjIPAddressText3.setText("0");
      } catch (Throwable ivjExc) {
         handleException(ivjExc);
      }
   }
   return ivjIPAddressText3;
}
/**
 * Return the IPAddressText4 property value.
 * @return TekTextField
 */
private TekTextField getIPAddressText4() {
   if (ivjIPAddressText4 == null) {
      try {
         ivjIPAddressText4 = new TekTextField();
         ivjIPAddressText4.setName("IPAddressText4");
         ivjIPAddressText4.setBounds(85, 24, 25, 24 );
         ivjIPAddressText4.setBorder(new javax.swing.border.BevelBorder(BevelBorder.RAISED));
         ivjIPAddressText4.setHighlighter(new javax.swing.plaf.basic.BasicTextUI.BasicHighlighter());
         ivjIPAddressText4.setBackground(new java.awt.Color(54, 108, 161));
         ivjIPAddressText4.setForeground(new java.awt.Color(255, 255, 255));
         ivjIPAddressText4.setText("0");
      } catch (Throwable ivjExc) {
         handleException(ivjExc);
      }
   }
   return ivjIPAddressText4;
}

/**
 * Accepts four octet strings and returns true only if each passes, in order, a length check, a
 * digits-only check and a value check; the first failing octet returns false.
 */
public boolean isValidIP(String ipA,String ipB,String ipC,String ipD ){
    
    int iplength = ipA.length();
    
    // Checking the validity of first octet
    // (a)
    if(iplength<1 || iplength >3){
        return false ;
    }
    
    //(b)
    for (int i=0;i<iplength ;i++) {
        // (b) every character must be one of the digit strings in ipSet, so "1a", "-1" and " 1"
        // fail.
        if (!ipSet.contains(ipA.substring(i,i+1))) {
            return false;
        }
    }
    
    //(c)
    int ipnumber = Integer.parseInt(ipA);
    // (c) after (a) and (b) the text is 1 to 3 decimal digits, so parseInt cannot throw; the value
    // must be at most 255: "256" fails, "007" passes as 7.
    if (ipnumber >255) {
        return false ;
    }
    
    
    // Checking the validity of second octet
    // (a)
    iplength = ipB.length();
    // The second, third and fourth octets repeat the same three checks.
    if(iplength<1 || iplength >3){
        return false ;
    }
    
    //(b)
    for (int i=0;i<iplength ;i++) {
        if (!ipSet.contains(ipB.substring(i,i+1))) {
            return false;
        }
    }
    
    //(c)
    ipnumber = Integer.parseInt(ipB);
    if (ipnumber >255) {
        return false ;
    }
    
    // Checking the validity of third octet
    // (a)
    iplength = ipC.length();
    if(iplength<1 || iplength >3){
        return false ;
    }
    
    //(b)
    for (int i=0;i<iplength ;i++) {
        if (!ipSet.contains(ipC.substring(i,i+1))) {
            return false;
        }
    }
    
    //(c)
    ipnumber = Integer.parseInt(ipC);
    if (ipnumber >255) {
        return false ;
    }
    
    // Checking the validity of last octet
    // (a)
    iplength = ipD.length();
    if(iplength<1 || iplength >3){
        return false ;
    }
    
    //(b)
    for (int i=0;i<iplength ;i++) {
        if (!ipSet.contains(ipD.substring(i,i+1))) {
            return false;
        }
    }
    
    //(c)
    ipnumber = Integer.parseInt(ipD);
    if (ipnumber >255) {
        return false ;
    }
    
    // Reached only when all four octets pass, for example "192", "168", "0", "5".
    return true;
}

public void focusGained(FocusEvent e)
{
  // Selecting all on focus means the next digit replaces the whole octet; setIpText lets a digit
  // through whenever text is selected, even in a field that already holds three characters.
  if (e.getSource() == getIPAddressText1()) {
         getIPAddressText1().selectAll();
      } else if (e.getSource() == getIPAddressText2()) {
         getIPAddressText2().selectAll();
      } else if (e.getSource() == getIPAddressText3()) {
         getIPAddressText3().selectAll();
      } else if (e.getSource() == getIPAddressText4()) {
         getIPAddressText4().selectAll();
      }
  
}

public void focusLost(FocusEvent e)
{
 
}

private void checkIpText(KeyEvent e) {
       
  if (e.getSource() == getIPAddressText1()) {
         if (e.getKeyCode() == e.VK_SPACE) {
            getIPAddressText2().grabFocus();
         }
        
         if (getIPAddressText1().getText().length() > 2)     
            e.consume();
      } else if (e.getSource() == getIPAddressText2()) {
         if (getIPAddressText2().getText().length() > 2)     
            e.consume();
      } else if (e.getSource() == getIPAddressText3()) {
         if (getIPAddressText3().getText().length() > 2)     
            e.consume();
      } else if (e.getSource() == getIPAddressText4()) {
       if (getIPAddressText4().getText().length() > 2)     
            e.consume();
     }
      
   }

   /**
    * Filters one key-typed event in an octet field using the key code saved by the preceding key
    * press; consuming the event keeps the character out of the field.
    */
   private void setIpText(KeyEvent e) {
      // Backspace, Delete and Tab pass through untouched.
      if(code == e.VK_BACK_SPACE || code == e.VK_DELETE || code == e.VK_TAB){
          return;
      }
      // Top-row and keypad digits are the only other keys let through, subject to the length rule
      // below.
      if(code == e.VK_0 || code == e.VK_1 || code == e.VK_2 || 
          code == e.VK_3 || code == e.VK_4 || code == e.VK_5 || 
          code == e.VK_6 || code == e.VK_7 || code == e.VK_8 || 
          code == e.VK_9 || code == e.VK_NUMPAD0 || code == e.VK_NUMPAD1 || 
          code == e.VK_NUMPAD2 || code == e.VK_NUMPAD3 || code == e.VK_NUMPAD4 || 
          code == e.VK_NUMPAD5 || code == e.VK_NUMPAD6 || code == e.VK_NUMPAD7 || 
          code == e.VK_NUMPAD8 || code == e.VK_NUMPAD9){
           
        if (e.getSource() == getIPAddressText1()) {
           // With a selection the digit replaces it, so the length limit does not apply: "255"
           // fully selected becomes "1".
           if(getIPAddressText1().getSelectedText()!= null)
               return;
           // Without a selection, a field holding three or more characters drops the digit: "25"
           // plus "5" gives "255", and a further "1" is consumed.
           if (getIPAddressText1().getText().length() > 2)     
            e.consume();
         } else if (e.getSource() == getIPAddressText2()) {
           if(getIPAddressText2().getSelectedText()!= null)
               return;
           if (getIPAddressText2().getText().length() > 2)     
            e.consume();
         } else if (e.getSource() == getIPAddressText3()) {
           if(getIPAddressText3().getSelectedText()!= null)
               return;
           if (getIPAddressText3().getText().length() > 2)     
            e.consume();
         } else if (e.getSource() == getIPAddressText4()) {
           if(getIPAddressText4().getSelectedText()!= null)
               return;
           if (getIPAddressText4().getText().length() > 2)     
            e.consume();
         }
         return;
      }
      else {
          
    	// Every other key, letters, "." and space included, is consumed so it never reaches the
    	// field.
    	e.consume();
        return;
        }
   }
   /**
  * Return the HintArea1 property value.
  * @return javax.swing.JTextArea
  */
private JTextArea getHintArea1() {
      if (ivjHintArea1 == null) {
         try {
            ivjHintArea1 = new JTextArea();
            ivjHintArea1.setName("HintArea1");
            ivjHintArea1.setLineWrap(true);
            ivjHintArea1.setText("It is recommended that AWG Gatewayseetings are not set for Peer to Peer  " +
  		" networking.");
            // Placed under the IP address and drive panels inside the network panel.
            ivjHintArea1.setBounds(5, 83, 209, 50);
            ivjHintArea1.setWrapStyleWord(true);
            ivjHintArea1.setEditable(false);
            ivjHintArea1.setSelectionColor(new java.awt.Color(39, 78, 117));
            ivjHintArea1.setSelectedTextColor(java.awt.Color.white);
            ivjHintArea1.setLineWrap(true);
            ivjHintArea1.setBorder(new javax.swing.border.EtchedBorder());
            ivjHintArea1.setText("For peer-to-peer connection, clear the Destination Network and Gateway Address fields from the AWG Comm menu");
            ivjHintArea1.setBackground(new java.awt.Color(54, 108, 161));
            ivjHintArea1.setForeground(java.awt.Color.white);
            ivjHintArea1.setFont(new java.awt.Font("dialog", Font.PLAIN, 11));
            ivjHintArea1.setEnabled(true);
         } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
         }
      }
      return ivjHintArea1;
   }
   /**
    * Rescales the component bounds and fonts for an XGA display.
    */
   private void mapToXGA() {
      // Called once from jbinit on XGA displays, after the content pane exists. Panels, combos,
      // hint areas and the connect line go through mapPanelBoundsVGAToXGA; buttons, labels and
      // octet fields go through mapButtonBoundsVGAToXGA. The connect line is later placed by
      // actionPerformed with its own fixed XGA coordinates.
      DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
      mapper.mapPanelBoundsVGAToXGA(this);
      mapper.mapButtonBoundsVGAToXGA(getCancelButton());
      mapper.mapPanelBoundsVGAToXGA(getControlTypePanel());
      mapper.mapPanelBoundsVGAToXGA(getJDialogContentPane());
      mapper.mapButtonBoundsVGAToXGA(getOkButton());
      mapper.mapPanelBoundsVGAToXGA(getConnectLine());
      mapper.mapButtonBoundsVGAToXGA(getManualButton());
      mapper.mapPanelBoundsVGAToXGA(getDriveTypePanel());
      mapper.mapPanelBoundsVGAToXGA(getAddressPanel());
      mapper.mapPanelBoundsVGAToXGA(getBoardTypePanel());
      mapper.mapPanelBoundsVGAToXGA(getConfigurationPanel());
      mapper.mapPanelBoundsVGAToXGA(getBoardTypeCombo());
      mapper.mapPanelBoundsVGAToXGA(getDriveCombo());
      mapper.mapPanelBoundsVGAToXGA(getPrimaryAddrCombo());
      mapper.mapButtonBoundsVGAToXGA(getPrimaryAddrLabel());
      mapper.mapPanelBoundsVGAToXGA(getSecondaryAddrCombo());
      mapper.mapButtonBoundsVGAToXGA(getSecondaryAddrLabel());
      mapper.mapPanelBoundsVGAToXGA(getTimeOutCombo());
      mapper.mapPanelBoundsVGAToXGA(getTimeOutPanel());
      mapper.mapPanelBoundsVGAToXGA(getHintArea());
      mapper.mapPanelBoundsVGAToXGA(getHintArea1());
      mapper.mapButtonBoundsVGAToXGA(getAWG610Button());
      mapper.mapButtonBoundsVGAToXGA(getAWG710Button());
      mapper.mapPanelBoundsVGAToXGA(getAWGTypePanel());
      mapper.mapButtonBoundsVGAToXGA(getHelpButton());
      mapper.mapPanelBoundsVGAToXGA(getIPAddressPanel());
      mapper.mapButtonBoundsVGAToXGA(getIPAddressButton());
      mapper.mapButtonBoundsVGAToXGA(getIPAddressText1());
      mapper.mapButtonBoundsVGAToXGA(getIPAddressText2());
      mapper.mapButtonBoundsVGAToXGA(getIPAddressText3());
      mapper.mapButtonBoundsVGAToXGA(getIPAddressText4());
      mapper.mapButtonBoundsVGAToXGA(getGPIBButton());
      mapper.mapPanelBoundsVGAToXGA(getGPIBConfigPanel());
      mapper.mapPanelBoundsVGAToXGA(getNetworkConfigPanel());
      mapper.mapButtonBoundsVGAToXGA(getNetworkButton());
      mapper.mapPanelBoundsVGAToXGA(getManualCofigPanel());
      mapper.mapButtonBoundsVGAToXGA(getTestNetworkButton());
      mapper.mapButtonBoundsVGAToXGA(getTestGPIBButton());
      mapper.mapPanelBoundsVGAToXGA(getDriveCombo1());
      mapper.mapPanelBoundsVGAToXGA(getDriveTypePanel1());
      // Increase font sizes
      Font f = new Font("Dialog", Font.PLAIN, 12);
      // Buttons, hint areas and octet fields get 12 point plain Dialog; the two address labels
      // below get 14 point bold Arial.
      getCancelButton().setFont(f);
      getOkButton().setFont(f);
      getManualButton().setFont(f);
      ivjOkButton.setFont(f);
      getHintArea().setFont(f);
      getHintArea1().setFont(f);
      getAWG610Button().setFont(f); 
      getAWG710Button().setFont(f); 
      getHelpButton().setFont(f) ;
      getIPAddressButton().setFont(f);
      getIPAddressText1().setFont(f);
      getIPAddressText2().setFont(f);
      getIPAddressText3().setFont(f);
      getIPAddressText4().setFont(f);
      getGPIBButton().setFont(f);
      getNetworkButton().setFont(f);
      getTestNetworkButton().setFont(f);
      getTestGPIBButton().setFont(f);
      
      getPrimaryAddrLabel().setFont((new Font("Arial", Font.BOLD, 14)));
      getSecondaryAddrLabel().setFont((new Font("Arial", Font.BOLD, 14)));
   }

   /**
    * One instance serves all four octet fields. keyPressed only records the key code in the
    * dialog's shared field; keyTyped, which follows the press for the same keystroke, does the
    * filtering through setIpText; keyReleased takes no action.
    */
   class KeyIPListener implements KeyListener {
      
      public void keyPressed(java.awt.event.KeyEvent e) {
        code= e.getKeyCode();
          return;
      }
      
      public void keyReleased(java.awt.event.KeyEvent e) {
          return;
      }
      
      public void keyTyped(java.awt.event.KeyEvent e) {
          setIpText(e);
          return;
      }
   }

/**
 * Routes help button actions to connEtoC1; events from any other source take no action.
 */
class IvjEventHandler implements java.awt.event.ActionListener {
   public void actionPerformed(java.awt.event.ActionEvent e) {
      if (e.getSource() == AWGSetupDialog.this.getHelpButton())
         connEtoC1(e);
   };
}

}
