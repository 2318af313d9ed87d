/*
 * Builds the module's Measurements, Results and Help menus and turns menu clicks into panel
 * changes, dialogs or test runs. It also switches the application between this module's mode and
 * the shared mode. getMenus creates new menu items on each call, and actionPerformed matches the
 * event source against those fields by reference, so the fields always hold the items from the
 * latest call. loadModule captures the two sequencing states that setListenerActive later puts
 * into the sequencer's state map under "Sequencing"; until loadModule runs, both are null.
 * runMyTest and saveMyTest recall and save one fixed setup file through the application's shared
 * save/recall dispatcher.
 */
package tek.apps.dso.sda.SATA.ui.meas;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import tek.apps.dso.sda.SATA.control.SataSequencingState;
import tek.apps.dso.sda.SATA.interfaces.SATAConstants;
import tek.apps.dso.sda.SATA.model.LimitsFileParser;
import tek.apps.dso.sda.SATA.model.PlotController;
import tek.apps.dso.sda.SATA.model.SATAModule;
import tek.apps.dso.sda.SATA.model.SATAPlotModel;
import tek.apps.dso.sda.SATA.ui.results.DiffOPVoltageResultsDetailsPanel;
import tek.apps.dso.sda.SATA.ui.results.DiffOPVoltageResultsSummaryPanel;
import tek.apps.dso.sda.SATA.ui.results.EyeResultsPanel;
import tek.apps.dso.sda.SATA.ui.results.ResultsDetailPanel;
import tek.apps.dso.sda.SATA.ui.results.ResultsSummaryPanel;
import tek.apps.dso.sda.SATA.util.SATARemoteResultCommunicator;
import tek.apps.dso.sda.SATA.util.SetupsViaGPIB;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.control.SdaSequencer;
import tek.apps.dso.sda.control.SdaSequencingState;
import tek.apps.dso.sda.interfaces.ModuleLoader;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.model.ModuleInterface;
import tek.apps.dso.sda.ui.master.AboutPanel;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;
import tek.apps.dso.sda.ui.util.AccessHelper;
import tek.apps.dso.sda.util.ErrorLookupTable;
import tek.apps.dso.sda.util.Notifier;
import tek.apps.dso.sda.util.RemoteVariableAccessor;
import tek.swing.support.MsgBoxWorker;
import tek.swing.support.TekMenu;
import tek.swing.support.TekMenuItem;

/**
 * This class controls the display of the options for the Main menu and 
 * Module panels.
 */
public class SATAModuleLoader implements ModuleLoader, ActionListener {
  
  /**
   * The single instance, created on the first getSATAModuleLoader call and returned on every later
   * one.
   */
  private static SATAModuleLoader fieldSATAModuleLoader = null;

  // Menus
  private TekMenu measMenu;
  private TekMenuItem selectMenuItem;
  private TekMenu configMenuItem;
  private TekMenuItem limitsMenuItem;

  /**
   * These and the other Measurements and Results items are replaced by each getMenus call; until
   * the first call they are null.
   */
  private TekMenuItem runMyTestMenuItem = null, saveMyTestMenuItem = null;
  private TekMenuItem configSourceMenuItem, configGeneralMenuItem, configClockMenuItem, configPlotMenuItem;
  private TekMenu resultsMenu;
  private TekMenuItem resultsSummaryMenuItem;
  private TekMenuItem resultsDetailMenuItem;
  private TekMenuItem resultsEyeMenuItem;
  /**
   * The help menu and its three items are created once, by the first getHelpMenu call, and kept
   * for the life of the loader.
   */
  private TekMenu helpMenu = null;
  private TekMenuItem helpTopicsMenuItem = null;
  private TekMenuItem helpPDFMenuItem = null;
  private TekMenuItem fbDimmMoi = null;
  private TekMenuItem aboutMenuItem = null;

    /**
     * Holds the last value passed to setListenerActive; it is false until that method first runs.
     */
    private boolean listenerActive = false;
    /**
     * Filled lazily by getModule.
     */
    private ModuleInterface module = null;
    private EyeResultsPanel anEyeResultsPanel = null;
    /**
     * Both differential voltage panels are fetched once, when the loader is constructed, unlike
     * the eye panel, which getEyeResultsPanel fetches on first use.
     */
    DiffOPVoltageResultsDetailsPanel aDiffOPVoltageResultsDetailsPanel =
        DiffOPVoltageResultsDetailsPanel.getDiffOPVoltageResultsDetailsPanel();
    DiffOPVoltageResultsSummaryPanel aDiffOPVoltageResultsSummaryPanel =
        DiffOPVoltageResultsSummaryPanel.getDiffOPVoltageResultsSummaryPanel();

    private SATAPreferencesPanel preferencesPanel = new SATAPreferencesPanel();
      /**
       * Set by loadModule and put into the sequencer's map when the module becomes active.
       */
      private SataSequencingState sataSequencingState;
      /**
       * The state the sequencer had under "Sequencing" when loadModule ran;
       * setListenerActive(false) puts it back.
       */
      private SdaSequencingState sdaSequencingState;
      private boolean isLoaded = true;


/**
 * Private, so getSATAModuleLoader is the only way to get an instance.
 */
private SATAModuleLoader() {}

  /**
   * Exactly one branch runs per event, chosen by comparing the source with each item field by
   * reference. A source that matches no current field, such as an item from an earlier getMenus
   * call, does nothing.
   */
  public void actionPerformed(ActionEvent action) {
    if (action.getSource() == selectMenuItem) {
       loadPanel(getSelectAreaPanel());
       try {
           ((SelectAreaPanel)getSelectAreaPanel()).updateMenuLabelText();
       } catch (Exception e) {
           e.printStackTrace();
           //if an exception happens, menu label texts will
           //not be shown when user selects the testPointCommonPanel
       }

    } else if (action.getSource() == helpTopicsMenuItem) {
          getModule().startWinHelp();
    } else if (action.getSource() == helpPDFMenuItem) {
          getModule().startPDFHelp();
    } else if (action.getSource() == aboutMenuItem) {
      AboutPanel.getAboutPanel().setVisible(true);
    } else if (action.getSource() == configSourceMenuItem) {
      // The four Configure items share one panel and differ only in the tab index they select:
      // source 0, general 1, clock 2, plot 3.
      loadPanel(getConfigBasePanel());
      getConfigBasePanel().setTabIndex(0);
    } else if (action.getSource() == configGeneralMenuItem) {
        loadPanel(getConfigBasePanel());
        getConfigBasePanel().setTabIndex(1);
    } else if (action.getSource() == configClockMenuItem) {
        loadPanel(getConfigBasePanel());
        getConfigBasePanel().setTabIndex(2);
    } else if (action.getSource() == configPlotMenuItem) {
        loadPanel(getConfigBasePanel());
        getConfigBasePanel().setTabIndex(3);
    } else if (action.getSource() == limitsMenuItem) {
        // Opens the shared limits dialog instance; no panel in the application area changes.
        SATALimitsDialog.getSATALimitsDialog().show();
    } else if (action.getSource() == resultsSummaryMenuItem) {
        // Summary and Details both test the active algorithm by this exact name. When it is
        // active, the differential voltage panel is shown; otherwise the general results panel is
        // shown.
        if(SdaMeasurement.getInstance().isActiveAlgorithm("Differential Voltage Amplitude"))
        {
            loadPanel(aDiffOPVoltageResultsSummaryPanel);
            aDiffOPVoltageResultsSummaryPanel.updateMenuLabelText();
        }
        else
        {
            loadPanel(ResultsSummaryPanel.getResultsSummaryPanel());
            ResultsSummaryPanel.getResultsSummaryPanel().updateMenuLabelText();
        }

      } else if (action.getSource() == resultsDetailMenuItem) {
          if(SdaMeasurement.getInstance().isActiveAlgorithm("Differential Voltage Amplitude"))
          {
              loadPanel(aDiffOPVoltageResultsDetailsPanel);
              aDiffOPVoltageResultsDetailsPanel.updateMenuLabelText();
          }
          else
          {
              loadPanel(ResultsDetailPanel.getResultsDetailPanel());
              ResultsDetailPanel.getResultsDetailPanel().updateMenuLabelText();
          }
      } else if (action.getSource() == resultsEyeMenuItem) {
      loadPanel(getEyeResultsPanel());
              getEyeResultsPanel().updateMenuLabelText();
      } else if(action.getSource() == runMyTestMenuItem)
      {
          runMyTest();
      } else if(action.getSource() == saveMyTestMenuItem)
      {
          saveMyTest();
      }
    }

  /**
   * removeAll runs first so the new panel is the only child of the application area. The master
   * panel is then told which component is active, and the area is repainted to show the change.
   */
  public void loadPanel(JPanel panel) {
      getAppPanel().removeAll();
      getAppPanel().add(panel);
      SDAMasterPanel.getSDAMasterPanel().setActiveAppComponent(panel);
      getAppPanel().repaint();
  }

  // Private helper methods

 private void addMenuItem(TekMenu menu, TekMenuItem menuItem) {
 menu.add(menuItem);
 // Removed first, so a help item that a later getMenus call adds again is listened to once.
 menuItem.removeActionListener(this);
 menuItem.addActionListener(this);
 }

  /**
   * Looked up from the master panel on each call rather than cached.
   */
  public JPanel getAppPanel() {
    return SDAMasterPanel.getSDAMasterPanel().getApplicationSpecificJPanel();
  }
  
 public static SATAModuleLoader getSATAModuleLoader() {
  if (fieldSATAModuleLoader == null) {
    fieldSATAModuleLoader = new SATAModuleLoader();
  }
  return fieldSATAModuleLoader;
}  

  public String getMenuName() {
    return "Serial ATA";
  }

  /**
   * Builds fresh Measurements and Results menus on every call and returns them in that order. The
   * help items are placed in the help menu here, but that menu is not part of the returned Vector.
   */
  public Vector getMenus() {

    // top-level menus
    measMenu = new TekMenu("Measurements");
    measMenu.setMnemonic('M');
  
    // second level menu item
    selectMenuItem = new TekMenuItem("Select");
    selectMenuItem.setMnemonic('S');

    // second level menu
    configMenuItem = new TekMenu("Configure");
    configMenuItem.setMnemonic('C');

    // second level menu item
    limitsMenuItem = new TekMenuItem("Limits");
    limitsMenuItem.setMnemonic('L');
    
    runMyTestMenuItem = new TekMenuItem("Run MyTest");
    runMyTestMenuItem.setMnemonic('R');
      
    saveMyTestMenuItem = new TekMenuItem("Save MyTest");
    saveMyTestMenuItem.setMnemonic('S');
      
    configSourceMenuItem = new TekMenuItem("Source Config");
    configSourceMenuItem.setMnemonic('S');

    configClockMenuItem = new TekMenuItem("Clock Config");
    configClockMenuItem.setMnemonic('C');

    configGeneralMenuItem = new TekMenuItem("General Config");
    configGeneralMenuItem.setMnemonic('G');

    configPlotMenuItem = new TekMenuItem("Plot Config");
    configPlotMenuItem.setMnemonic('P');
    
    addMenuItem(configMenuItem, configSourceMenuItem);
    addMenuItem(configMenuItem, configGeneralMenuItem);
    addMenuItem(configMenuItem, configClockMenuItem);
    addMenuItem(configMenuItem, configPlotMenuItem);

    addMenuItem(measMenu, selectMenuItem);    
    // The Configure submenu is added with plain add, so it gets no listener of its own; only its
    // four items report clicks.
    measMenu.add(configMenuItem);
    addMenuItem(measMenu, limitsMenuItem);
    addMenuItem(measMenu, runMyTestMenuItem);
    addMenuItem(measMenu, saveMyTestMenuItem);

      // top-level menu
      resultsMenu = new TekMenu("Results");
      resultsMenu.setMnemonic('R');

      // second level menu items    
      resultsSummaryMenuItem = new TekMenuItem("Summary");
      resultsSummaryMenuItem.setMnemonic('S');
      resultsDetailMenuItem = new TekMenuItem("Details");
      resultsDetailMenuItem.setMnemonic('D');
      resultsEyeMenuItem = new TekMenuItem("Worst Case Eye");
      resultsEyeMenuItem.setMnemonic('E');
      addMenuItem(resultsMenu, resultsSummaryMenuItem);
      addMenuItem(resultsMenu, resultsDetailMenuItem);
      addMenuItem(resultsMenu, resultsEyeMenuItem);
      
      //menu help.
      addMenuItem(getHelpMenu(),helpTopicsMenuItem);
      addMenuItem(getHelpMenu(),helpPDFMenuItem);
      addMenuItem(getHelpMenu(),aboutMenuItem);
 
    //Construct the Vector to be returned.
    Vector menus = new Vector();
    menus.add(measMenu);
    menus.add(resultsMenu);

    return menus;
  }

  public JPanel getSelectAreaPanel() {
    return SelectAreaPanel.getSelectAreaPanel();
  }

  public ConfigBasePanel getConfigBasePanel() {
    return ConfigBasePanel.getConfigBasePanel();
  }

/**
 * Steps run in order: scope query, config panel setup, limits check and plot config send, then
 * capture of the sequencing states. An exception in the limits check skips the plot config send
 * and is only printed, and the states are captured either way.
 */
public void loadModule() {
    SetupsViaGPIB.getSetupsViaGPIB().queryScope();
	  
    ConfigBasePanel.getConfigBasePanel(); // do this to init panel for next few lines
	try
	{
		LimitsFileParser.getLimitsFileParser().isLimitsFileValid();
		PlotController.getInstance().sendConfigToMatlab();
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
	
    // Keep both sequencing states so setListenerActive can switch between them
    sataSequencingState = new SataSequencingState(SDAApp.getApplication().getSdaSequencer());
    // Reads whatever the sequencer maps to "Sequencing" at this moment and casts it; this is the
    // state restored on deactivation.
    sdaSequencingState = (SdaSequencingState)SDAApp.getApplication().getSdaSequencer().getStates().get("Sequencing");
}

  public JPanel getPreferencesPanel() {
    return preferencesPanel;
  }

  /**
   * One flag drives every part: the select, results, eye and differential panels, the remote
   * result communicator, the sequencing state and the plot model. For example, true registers the
   * module's communicator in place of the application's and maps "Sequencing" to
   * sataSequencingState; false reverses both swaps.
   */
  public void setListenerActive(boolean active) {
    listenerActive = active;
    ((SelectAreaPanel)getSelectAreaPanel()).setListenerActive(active);
    ResultsDetailPanel.getResultsDetailPanel().setListenerActive(active);
    ResultsSummaryPanel.getResultsSummaryPanel().setListenerActive(active);
      getEyeResultsPanel().setListenerActive(active);
      aDiffOPVoltageResultsDetailsPanel.setListenerActive(active);
      aDiffOPVoltageResultsSummaryPanel.setListenerActive(active);
      //Set the remote result communicator in the Remote variable Accessor depending on the mode.
        if( active)
        {

            // Removal comes before addition in both branches, so only one of the two communicators
            // is registered once the swap is done.
            RemoteVariableAccessor.getDispatcher().removeProgrammable(
                SDAApp.getApplication().getRemoteResultCommunicator());
            RemoteVariableAccessor.getDispatcher().addProgrammable(
                SATARemoteResultCommunicator.getInstance());
        }
        else
        {
            RemoteVariableAccessor.getDispatcher().removeProgrammable(
                SATARemoteResultCommunicator.getInstance());
            RemoteVariableAccessor.getDispatcher().addProgrammable(
                SDAApp.getApplication().getRemoteResultCommunicator());
        }

        // Runs after the swap so the dispatcher activates the communicator that was just
        // registered.
        RemoteVariableAccessor.getDispatcher().activateProgrammables();

        //Set the state to SataSequencingState or SdaSequencingState depending on the mode
        if(active)
        {
            SDAApp.getApplication().getSdaSequencer().getStates().put("Sequencing", sataSequencingState);
        }
        else
        {
            SDAApp.getApplication().getSdaSequencer().getStates().put("Sequencing", sdaSequencingState);

        }

      SATAPlotModel.getInstance().setListenerActive(active);
      // Free run is turned off only on activation and only if it is on; deactivation leaves it as
      // it is.
      if (active) {
        if (AccessHelper.getAccessHelper().getSeqPanel().isFreeRunEnabled()) {
          AccessHelper.getAccessHelper().getSeqPanel().disableFreeRun();
        }
      }
  }

  public boolean isListenerActive() {
    return listenerActive;
  }

public String getVersion() {
	return "SIC-0";
}

public String getModuleName() {
  return "Serial ATA";
}

/**
 * Fetches the module instance on first use and reuses it after that.
 */
public ModuleInterface getModule() {
	if(null == module)
      {
          module = SATAModule.getInstance();
      }
	return module;
}

public char getMenuMnemonic() {
  return 'T';
}

    /**
     * One flag sets the eye menu item and the worst-eye and show-plot controls on both results
     * panels. Because resultsEyeMenuItem is assigned by getMenus, this needs getMenus to have run
     * first; the two setters below have the same need.
     */
    public void setEyeMenuState(boolean enableState) {
        resultsEyeMenuItem.setEnabled(enableState);
        ResultsDetailPanel.getResultsDetailPanel().setWorstEyeState(enableState);
        ResultsSummaryPanel.getResultsSummaryPanel().setWorstEyeState(enableState);
        // also toggle the related show plot buttons
        ResultsDetailPanel.getResultsDetailPanel().setShowPlotState(enableState);
        ResultsSummaryPanel.getResultsSummaryPanel().setShowPlotState(enableState);

    }

    public void setConfigPlotMenuState(boolean enableState)
    {
        configPlotMenuItem.setEnabled(enableState);
    }

    public void setConfigClockMenuState(boolean enableState)
    {
        configClockMenuItem.setEnabled(enableState);
    }
    
    /**
     * Fetches the eye panel on first use and caches it.
     */
    private EyeResultsPanel getEyeResultsPanel()
    {
      if (null == anEyeResultsPanel) {
        anEyeResultsPanel = EyeResultsPanel.getEyeResultsPanel();
      }
      return anEyeResultsPanel;
    }
    
    /**
     * Recalls the fixed file MYTEST_DIRECTORY/MyTest.ini and starts a sequence. The steps are a
     * checksum check, the recall, a setup-file check, a one-second pause, and then a start only
     * when the sequencer is in "Ready". The dispatcher's directory is set even when the file is
     * missing.
     */
    private void runMyTest() {
    	
    	// The wait cursor is put back on every exit: the checksum-failure and recall-failure
    	// returns, and the end of the method for all other paths.
    	Cursor originalCursor = getAppPanel().getCursor();
    	getAppPanel().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
    	
    	SdaSaveRecallDispatcher sdaSaveRecallDispatcher = SDAApp.getApplication().getSdaSaveRecallDispatcher();
    	
    	File file = new File(SATAConstants.MYTEST_DIRECTORY + File.separator + "MyTest.ini");
    	sdaSaveRecallDispatcher.setDirectory(file.getParent().trim());
			
	  	if(file.exists())
        {        
			  	sdaSaveRecallDispatcher.setRecallName(file.getName().trim());
	        
	        try {
	          // On a checksum failure, the code shows the E109 message and reports E109 through
	          // the notifier, then returns before any recall.
	          if (!sdaSaveRecallDispatcher.isChecksumOK()) {
	          	new MsgBoxWorker(ErrorLookupTable.getErrorString("E109"),"RT-Eye Error", 12, 5000).start();
			    	// Yields so the message box thread that was just started gets a chance to run.
			    	Thread.yield();
			    	Notifier.getInstance().notifyError("E109");
			    	getAppPanel().setCursor(originalCursor);
	            return;
	          }
	          sdaSaveRecallDispatcher.recallState();
	          
			      // A setup-file failure only shows the E805 message. The method goes on to the
			      // sequencing step.
			      if(!sdaSaveRecallDispatcher.isSetupFileSuccess())
			    	{
			    		new MsgBoxWorker(ErrorLookupTable.getErrorString("E805"), "Error", 12, 5000).start();
					    Thread.yield();
			    	}
	        } catch (Exception anE) {
	          // An exception during recall is reported, and no sequence is started.
	          JOptionPane.showMessageDialog(SDAApp.getOwnerFrame(), "Error while recalling the file: " + SDAApp.getApplication().getSdaSaveRecallDispatcher().getRecallName(), "Error", JOptionPane.ERROR_MESSAGE);
	          getAppPanel().setCursor(originalCursor);
	          return;
	        }  
        
	        try{
        		// Waits 1000 ms after the recall before checking the sequencer. If its active
        		// state is not named "Ready", no sequence starts and no message is shown, and any
        		// exception here is only printed.
        		Thread.sleep(1000);
        		SdaSequencer sequencer = SDAApp.getApplication().getSdaSequencer();
        		if (sequencer.getActiveStateName().equals("Ready")){
        			sequencer.startSequencing();
        		}
	        }
	        catch (Exception anE){
	        	anE.printStackTrace();
	        }	        
        }
        else
        {
        	// A missing file gives a warning box and no recall or sequencing.
        	new MsgBoxWorker("MyTest not found, please save a test.", "Warning", 11, 5000).start();
			    Thread.yield();
        }
        
	  	getAppPanel().setCursor(originalCursor);
    }
    
    /**
     * Returns true only when the user picks Yes. No, or closing the dialog, gives false and
     * cancels the save.
     */
    private boolean canOverwrite() {
    	boolean canOverwrite = false;
    	
		if (JOptionPane.showConfirmDialog(null,"A Mytest file already exists, are you sure you want to Overwrite it?","Save",JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) { 
			canOverwrite = true;
		}
		else {
			canOverwrite = false;
		}
		
		return canOverwrite;
    }
    
    /**
     * Saves the current setup to the same fixed path used by runMyTest. When the file exists, the
     * user must confirm the overwrite first. The dispatcher's directory is set before that
     * question, so it stays changed even if the user declines.
     */
    private void saveMyTest() {
    	File file = new File(SATAConstants.MYTEST_DIRECTORY + File.separator + "MyTest.ini");
    	
    	SDAApp.getApplication().getSdaSaveRecallDispatcher().setDirectory(file.getParent().trim());
    	
    	if(file.exists())
    	{
    		if(!canOverwrite())
				  return;
					
				// Strips the extension: lastIndexOf(".") in "MyTest.ini" is 6, so substring(0, 6)
				// gives "MyTest" as the save name.
				String name = "MyTest.ini".substring(0, "MyTest.ini".lastIndexOf("."));
		  	
		  	SDAApp.getApplication().getSdaSaveRecallDispatcher().setSaveName(name);
		  	
		  	try {
	        // A failed save is reported in a dialog naming the save name, and nothing else is
	        // undone.
	        SDAApp.getApplication().getSdaSaveRecallDispatcher().saveState();
	      } catch (Exception anE) {
	      	JOptionPane.showMessageDialog(SDAApp.getOwnerFrame(), "Error while saving into the file: " + SDAApp.getApplication().getSdaSaveRecallDispatcher().getSaveName(), "Error", JOptionPane.ERROR_MESSAGE);
	      }
    	}
    	else
    	{
	    	// The new-file branch sets the same save name and saves the same way, with no
	    	// confirmation.
	    	String name = "MyTest.ini".substring(0, "MyTest.ini".lastIndexOf("."));
				  	
		  	SDAApp.getApplication().getSdaSaveRecallDispatcher().setSaveName(name);
	    	
		  	try {
	        SDAApp.getApplication().getSdaSaveRecallDispatcher().saveState();
	      } catch (Exception anE) {
	      	JOptionPane.showMessageDialog(SDAApp.getOwnerFrame(), "Error while saving into the file: " + SDAApp.getApplication().getSdaSaveRecallDispatcher().getSaveName(), "Error", JOptionPane.ERROR_MESSAGE);
	      }
    	} 
    }
    
    //menu help related handlers
    public TekMenu getHelpMenu()
    {

      // Creates the menu and its three items only on the first call. The items are not added here;
      // getMenus adds them. A Throwable during creation goes to handleException, and whatever
      // helpMenu holds is returned.
      if (null == helpMenu) {
      	try {
      		helpMenu = new TekMenu("Help");
      		helpTopicsMenuItem = new TekMenuItem("Option SST Help Topics");
      		helpTopicsMenuItem.setMnemonic('T');
      		helpPDFMenuItem = new TekMenuItem("Option SST PDF Help");
      		helpPDFMenuItem.setMnemonic('P');
      		aboutMenuItem = new TekMenuItem("About RT-Eye");
      		aboutMenuItem.setMnemonic('A');
      	}

       catch (Throwable e) {
      	 handleException(e);
      	}
      } 
      return helpMenu;

    }
    
    /**
     * Prints the stack trace to standard output; nothing is rethrown or shown to the user.
     */
    private void handleException(Throwable exception) {

    	exception.printStackTrace(System.out);

    }
   
}
