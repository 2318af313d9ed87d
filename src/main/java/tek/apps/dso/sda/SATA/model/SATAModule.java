/*
 * Runs the serial ATA module as a single shared instance. It registers its measurement algorithms
 * with the shared selection list, hands out the module's model singletons through the
 * AbstractModule accessors, and handles defaults, help launchers and menu enabling around
 * sequencing. Its largest job is writing the report stream. fillModuleDataToByteStream writes
 * configuration records, then, for each active measurement in a fixed order, the limits, value and
 * status cells. Every record is a short FID, one status byte and a string written through
 * ByteBreaker, with each measurement's cells taken from its own FID array.
 */
package tek.apps.dso.sda.SATA.model;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JMenu;

import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.sda.SATA.interfaces.AWGInterface;
import tek.apps.dso.sda.SATA.interfaces.SATAConstants;
import tek.apps.dso.sda.SATA.meas.EyeAlgorithm;
import tek.apps.dso.sda.SATA.meas.OOB.CominitMeasurement;
import tek.apps.dso.sda.SATA.meas.OOB.ComresetMeasurement;
import tek.apps.dso.sda.SATA.meas.OOB.ComwakeMeasurement;
import tek.apps.dso.sda.SATA.meas.SATAACCommonModeAlgorithm;
import tek.apps.dso.sda.SATA.meas.SATABitRateAlgorithm;
import tek.apps.dso.sda.SATA.meas.SATADataTIEAlgorithm;
import tek.apps.dso.sda.SATA.meas.SATADeterministicJitter1Algorithm;
import tek.apps.dso.sda.SATA.meas.SATADeterministicJitter2Algorithm;
import tek.apps.dso.sda.SATA.meas.SATADifferentialSkewAlgorithm;
import tek.apps.dso.sda.SATA.meas.SATADifferentialVoltageAmplitude;
import tek.apps.dso.sda.SATA.meas.SATAFallTimeAlgorithm;
import tek.apps.dso.sda.SATA.meas.SATAJitter1Algorithm;
import tek.apps.dso.sda.SATA.meas.SATAJitter2Algorithm;
import tek.apps.dso.sda.SATA.meas.SATARiseTimeAlgorithm;
import tek.apps.dso.sda.SATA.meas.SATATotalJitter1Algorithm;
import tek.apps.dso.sda.SATA.meas.SATATotalJitter2Algorithm;
import tek.apps.dso.sda.SATA.meas.SATAUnitIntervalAlgorithm;
import tek.apps.dso.sda.SATA.ui.results.EyeResultsPanel;
import tek.apps.dso.sda.SATA.ui.results.ResultsDetailPanel;
import tek.apps.dso.sda.SATA.ui.results.ResultsSummaryPanel;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.interfaces.AnalysisGatingInterface;
import tek.apps.dso.sda.interfaces.AnalysisMeasParamsInterface;
import tek.apps.dso.sda.interfaces.AnalysisPopulationInterface;
import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.interfaces.InputsInterface;
import tek.apps.dso.sda.interfaces.LimitsInterface;
import tek.apps.dso.sda.interfaces.MeasurementLimitsInterface;
import tek.apps.dso.sda.interfaces.ModuleSettingsInterface;
import tek.apps.dso.sda.interfaces.PlotsInterface;
import tek.apps.dso.sda.interfaces.RefLevelsInterface;
import tek.apps.dso.sda.interfaces.ResultsInterface;
import tek.apps.dso.sda.meas.AlgorithmSelectionInterface;
import tek.apps.dso.sda.meas.EyeHeightNonTranbitAlgorithm;
import tek.apps.dso.sda.meas.EyeHeightTranbitAlgorithm;
import tek.apps.dso.sda.meas.EyeWidthAlgorithm;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.model.AbstractModule;
import tek.apps.dso.sda.model.ResultsFormatModel;
import tek.apps.dso.sda.rg.ByteBreaker;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;
import tek.apps.dso.sda.util.MatlabEventQueue;
import tek.dso.meas.MeasurementAlgorithm;
import tek.swing.support.HelpLauncher;
import tek.swing.support.ScopeInfo;

import tekjava2matlab.TekJava2MATLAB;

/**
 * Only one instance exists, reached through getInstance, and all report state lives in its fields.
 * The report writers are synchronized on that instance, so two reports cannot interleave their
 * records in the stream.
 */
public class SATAModule extends AbstractModule
{
    /**
     * Key passed to getVersionProperties(String) when the version is loaded, and returned by
     * getVersionPropertyName so the base class reads the same entry.
     */
    public static final String MODULE_VERSION_PROPERTY = "sata.version";
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static SATAModule fieldSATAModule = null;
    private String moduleName;
    /**
     * Built once by getAlgorithmList. addAlgorithms and removeAlgorithms iterate this same list,
     * so the objects removed from the selection list are exactly the ones that were added.
     */
    private ArrayList algorithmList;
    /**
     * Sticky cache for isModulePermanent. Once the hardware query answers true it is never asked
     * again; a false answer, or a failed query, is asked again on the next call.
     */
    private boolean modulePermanent = false;
    /**
     * Stays true until loadDefaults finishes its recall without throwing.
     */
    private boolean initialLoad = true;
    /**
     * Guards the default activation in addAlgorithms, so adding the algorithms again after a
     * remove does not re-activate the five default measurements.
     */
    private boolean initialized = false;
    public static final int APP_NUMBER = 64; 
    private File directory = null;
	/**
	 * Objects that save/recall works on, filled by initialize. setSaveRecallList replaces the
	 * whole Vector, not just its contents.
	 */
	private Vector saveRecallList=null;
	
	/**
	 * FID of the summary plot image record written by fillSummaryPlotImageToRG.
	 */
	private short plotFID = 1000;
	/**
	 * Script string that domatlabActivites evaluates to produce the summary image before its path
	 * is written.
	 */
	private static final String plotCommand = "plotSDA('report','SATA')";
	
	/**
	 * One FID per configuration record. fillConfigDataToRG switches on each value, so a new entry
	 * here needs a matching case there, or only the bare short reaches the stream.
	 */
	private short[] ConfigFidList = {1,2,3,4, 5,6,7,8, 9,10,11,12, 13,14,15,16, 17,18,19,20, 21,22,23,24, 25,26,27};
	/**
	 * Rows of three (value, limits, status) for six statistic rows, fid[0] to fid[17], then six
	 * extra cells fid[18] to fid[23]. updateDetailResults fills those extra cells only for the
	 * three eye-height measurements, so these lists need all 24 entries.
	 */
	private short[] EyeHeightFIDList = {101, 102, 103,104, 105,106, 107,108, 109,110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 123, 124};
	
	/**
	 * Five worst-case rows of four cells each: value, analysis window start, clock recovery window
	 * start and unit interval. updateWorstCaseResults consumes them strictly in order, so 20
	 * entries are needed.
	 */
	private short[] WorstCaseFIDList = {901, 902, 903, 904, 905, 906, 907, 908,
	                                    909, 910, 911, 912, 913, 914, 915, 916,
	                                    917, 918, 919, 920};	
	
	/**
	 * Same 24-entry layout as EyeHeightFIDList, because the transition-bit variant also receives
	 * the extra cells fid[18] to fid[23].
	 */
	private short[] EyeHeightTFIDList = {151, 152, 153, 154, 155, 156, 157, 158, 159, 160, 161, 162,
	                                     163, 164, 165, 166, 167, 168,  169, 170, 171, 172,  173, 174};
	
	/**
	 * Same 24-entry layout as EyeHeightFIDList, for the non-transition-bit variant.
	 */
	private short[] EyeHeightNTFIDList = {201, 202, 203, 204, 205, 206, 207, 208, 209, 210, 211, 212,
	                                     213, 214, 215, 216, 217, 218,  219, 220, 221, 222,  223, 224};
	/**
	 * Eighteen FIDs give six rows of value, limits and status, the layout that updateLimitesColumn
	 * and updateTableStatsAndStatus index with 3r, 3r+1 and 3r+2. The other 18-entry lists below
	 * share this layout.
	 */
	private short[] EyeWidthFIDList = {251, 252, 253, 254, 255, 256,257, 258, 259, 260, 261, 262,
	                                   263, 264, 265, 266, 267, 268};			
	private short[] TIEJitterFIDList = {301,302,303, 304, 305, 306, 307, 308,
	                                    309,310,311, 312, 313, 314, 315, 316,
	                                    317, 318};

	private short [] RiseTimeFIDList = {351, 352, 353, 354, 355, 356,357, 358, 359, 360, 361, 362,
                                   363, 364, 365, 366, 367, 368};	
private short [] FallTimeFIDList = {401, 402, 403, 404, 405, 406, 407, 408,
	                       409, 410, 411, 412, 413, 414, 415, 416,
	                       417, 418};				
	
private short [] UnitIntervalFIDList = {451,452, 453, 454, 455, 456, 457, 458,
	                       459,460, 461, 462, 463, 464, 465, 466,
	                       467, 468};			
	                      
private short [] BitRateFIDList = {501, 502, 503, 504, 505, 506, 507, 508,
	                       509, 510, 511, 512, 513, 514, 515, 516,
	                       517, 518};				

private short [] SkewFIDList = {551, 552, 553, 554, 555, 556, 557,558,
                      559, 560, 561, 562, 563, 564, 565, 566,
                      567, 568};	

/*****************FIDS FOR DIFF OUTPUT VOLTAGE *********************/

private short [] DiffVoltMinFIDList = {601, 602, 603, 604, 605, 606, 607, 608, 609, 610,
		                               611, 612, 613, 614, 615,  616, 617, 618, 619, 620,
		                               621, 622, 623, 624, 625, 626,  627, 628, 629, 630,
		                               631, 632, 633, 634, 635,  636, 637, 638, 639, 640,
		                               641, 642, 643, 644, 645,  646, 647, 648, 649, 650,
		                               651,652,653,654 };

/**
 * Thirty-six cells in twelve rows of three. Together with the 54-entry min list, minFid[51..53]
 * form the VTest row. maxFid[12..17] carry the pu and pl rows of the MFTP block, and
 * maxFid[30..35] carry those of the LFTP block.
 */
private short [] DiffVoltMaxFIDList = {701, 702, 703, 704, 705, 706, 707, 708, 709, 710,
                                       711, 712, 713, 714, 715,  716, 717, 718, 719, 720,
                                       721, 722, 723, 724, 725, 726,  727, 728, 729, 730,
                                       731, 732, 733, 734, 735,  736  };
/***************FIDS FOR AC COMMON MODE **********************************/

private short [] ACCMFIDList = {801, 802, 803, 804, 805, 806,807, 808,
                      809, 810, 811, 812, 813, 814, 815, 816,
                      817, 818};	

/***************FIDS FOR OUT OF BAND **********************************/

private short [] OOBFIDList = {851, 852, 853, 854, 855,  856,857  };	

/***************************************************************************/
private short [] NPeriod5UIJDxFIDList ={1001,1002,1003,1004,1005,1006,1007,1008,
        1009,1010,1011,1012,1013,1014,1015,1016,1017,1018};
/**
 * Same 18-entry, six-row layout as the other per-measurement lists, selected by name in
 * fillModuleDataToByteStream.
 */
private short [] NPeriod5UIJTxFIDList = {1101,1102,1103,1104,1105,1106,1107,1108,
        1109,1110,1111,1112,1113,1114,1115,1116,1117,1118};
private short [] NPeriod250UIJDxFIDList = {1201,1202,1203,1204,1205,1206,1207,1208,
        1209,1210,1211,1212,1213,1214,1215,1216,1217,1218};

private short [] NPeriod250UIJTxFIDList = {1301,1302,1303,1304,1305,1306,1307,1308,
        1309,1310,1311,1312,1313,1314,1315,1316,1317,1318};
/***************************************************************************/


private byte status_Valid = 0x01;
private byte status_Invalid =(byte)0xFF;
/**
 * Fills the side of a limits cell whose bound is inactive. With only a lower bound, the cell reads
 * the lower value, a comma and a space, then this pad.
 */
private static final String BIGPAD = "      ---      ";
/**
 * PAD is empty, so PADLENGTH is 0 and every setLength(PADLENGTH) below empties its buffer before
 * the next cell is built.
 */
private static final String PAD = "";
private static final int PADLENGTH = PAD.length();

private static final String BLANK = "";
private static final String SPACE = " ";
private static final String DELIM = ",";

private static final String PASS = "PASS";
private static final String FAIL = "FAIL";
private static final String ZERO = "0";
private static final String GE = ">=";
private static final String LE = "<=";
private static final String WHAT = "?";
private static final String ATBER = " @ BER";
private static final String INDENT = "   ";
private final String DOUBLEZERO = " 0.0000";
/**
 * Cell text used wherever there is no active limit, no verdict or no result to show.
 */
private String DASH = " ~ ";

    private SATAModule()
    {
        super();
        initialize();
    }

    /**
     * Registers the objects that save/recall operates on, in the Vector's order. If collecting any
     * singleton throws, the exception is printed and the list keeps only the elements added before
     * the failure.
     */
    private void initialize()
    {
        try
        {
        	saveRecallList = new Vector();
        	saveRecallList.addElement( SdaMeasurement.getInstance() );
        	saveRecallList.addElement( ModuleSettingsModel.getInstance() );
        	saveRecallList.addElement( InputsModel.getInstance() );
        	saveRecallList.addElement( SATAMeasParamsModel.getInstance() );
        	saveRecallList.addElement( AWGModel.getAWGModel());
        	saveRecallList.addElement( SDAApp.getApplication().getSdaSequencer());
        	saveRecallList.addElement(SDAApp.getApplication().getReportInterface());
        } /* end try block */
        catch (Exception oops)
        {
        	oops.printStackTrace();
        }
    }

    /**
     * Synchronized so that two threads racing on the first call cannot each construct a module.
     */
    public static synchronized SATAModule getInstance()
    {
        if( null == fieldSATAModule )
        {
            fieldSATAModule = new SATAModule();
        }

        return( fieldSATAModule );
    }

    public String getModuleName()
    {
        return moduleName;
    }

    public void setModuleName( String moduleName )
    {
       this.moduleName = moduleName;
    }

    /**
     * Returns the cached properties, loading them on the first call. If loading throws, the error
     * is logged, the field stays null, null is returned, and the next call tries to load again.
     */
    protected Properties getVersionProperties()
    {
        if( null == versionProperties )
        {
            try
            {
                versionProperties = getVersionProperties( MODULE_VERSION_PROPERTY );
            }
            catch( Throwable oops )
            {
                System.err.println( this.getClass().getName() + ".getVersionProperties():  unable to " +
                                    "load \"version.ini\" file" );
            }
        }

        return( versionProperties );
    }

    public String getVersionPropertyName()
    {
        return( MODULE_VERSION_PROPERTY );
    }

    /**
     * Pushes every algorithm of the cached list into the shared selection interface, then
     * activates the defaults. Any exception is printed and the remaining steps are skipped, so a
     * failure part-way leaves some algorithms added and others not.
     */
    public void addAlgorithms( SdaMeasurement sdaMeas )
    {
        try
        {
            ArrayList algorithmList = getAlgorithmList( sdaMeas );
            AlgorithmSelectionInterface selectionIf =
              SdaMeasurement.getSelectionInstance();
    
            // add algorithms to selection list
            ListIterator iter = algorithmList.listIterator();
            while( iter.hasNext() )
            {
                selectionIf.addAlgorithm( (MeasurementAlgorithm)iter.next() );
            } /* end while */

            // the default measurements are activated only the first time
	    if ( !initialized )
	    {
	       sdaMeas.activateAlgorithm( "Eye Height" );
	       sdaMeas.activateAlgorithm( "Eye Height Non-Transition Bits" );
	       sdaMeas.activateAlgorithm( "Eye Height Transition Bits" );
	       sdaMeas.activateAlgorithm( "Eye Width" );
	       sdaMeas.activateAlgorithm( "TIE Jitter" );
	       // Set only after all five activations succeed. An exception in any of them leaves it
	       // false, so the next addAlgorithms call retries all five.
	       initialized=true;
	    }
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }

    }

    /**
     * Removes the same cached objects from the selection interface. It does not clear initialized,
     * so a later addAlgorithms does not repeat the default activation.
     */
    public void removeAlgorithms( SdaMeasurement sdaMeas )
    {
        try
        {
            ArrayList algorithmList = getAlgorithmList( sdaMeas );
            AlgorithmSelectionInterface selectionIf =
              SdaMeasurement.getSelectionInstance();
    
            // remove algorithms from selection list
            ListIterator iter = algorithmList.listIterator();
            while( iter.hasNext() )
            {
                selectionIf.removeAlgorithm( (MeasurementAlgorithm)iter.next() );
            }
        } /* end try block */
        catch( Exception e )
        {
	        e.printStackTrace();
        } /* end catch block */
    }

    /**
     * Creates the algorithm objects once. The SdaMeasurement passed on that first call is the one
     * every algorithm is built with; later calls return the cached list whatever argument they
     * pass. Insertion order is the order that add and remove iterate.
     */
    private ArrayList getAlgorithmList( SdaMeasurement sdaMeas )
    {
        if (null == algorithmList)
        {
            algorithmList = new ArrayList();
            algorithmList.add( new CominitMeasurement( sdaMeas ) );
            algorithmList.add( new ComresetMeasurement( sdaMeas ) );
            algorithmList.add( new ComwakeMeasurement( sdaMeas ) );
            algorithmList.add( new SATARiseTimeAlgorithm( sdaMeas ) );
            algorithmList.add( new SATAFallTimeAlgorithm( sdaMeas ) );
            algorithmList.add(new SATAACCommonModeAlgorithm( sdaMeas ) );
            algorithmList.add( new SATADifferentialSkewAlgorithm( sdaMeas ) );
            algorithmList.add( new SATADifferentialVoltageAmplitude( sdaMeas ) );
            algorithmList.add( new  SATAUnitIntervalAlgorithm( sdaMeas ) );
            algorithmList.add( new  SATABitRateAlgorithm( sdaMeas ) );
            algorithmList.add(new EyeAlgorithm( sdaMeas ) );
            algorithmList.add( new SATADataTIEAlgorithm( sdaMeas ) );
            algorithmList.add( new EyeHeightNonTranbitAlgorithm( sdaMeas ) );
            algorithmList.add( new EyeHeightTranbitAlgorithm( sdaMeas ) );
            algorithmList.add( new EyeWidthAlgorithm( sdaMeas ) );
            algorithmList.add( new SATAJitter1Algorithm( sdaMeas ) );
            algorithmList.add( new SATAJitter2Algorithm( sdaMeas ) );
            algorithmList.add( new SATATotalJitter1Algorithm (sdaMeas ) );
            algorithmList.add( new SATATotalJitter2Algorithm (sdaMeas ) );
            algorithmList.add( new SATADeterministicJitter1Algorithm (sdaMeas ) );
            algorithmList.add( new SATADeterministicJitter2Algorithm (sdaMeas ) );
        } /* end if block */

        return( algorithmList );
    }

	/**
	 * launch the Help window for this app.
	 */
	public void startWinHelp()
	{
		try
		{
			// Failures are printed and swallowed, so callers of the help launchers never see an
			// error.
			HelpLauncher.displayHelpWindow( "StartSSTWinHelp.bat" );
		} /* end try block */
		catch( Exception e )
		{
			System.err.println( "Error in running StartSSTWinHelp.bat !" );
			e.printStackTrace();
		} /* end catch block */
	}

	/**
	 * launch the PDF document for this app.
	 */
	public void startPDFHelp()
	{
		try
		{
			HelpLauncher.displayHelpWindow( "StartSSTPdfHelp.bat" );
		} /* end try block */
		catch( Exception e )
		{
			System.err.println( "Error in running StartSSTPdfHelp.bat" );
			e.printStackTrace();
		} /* end catch block */
	}


	/**
	 * Launch the Quick Start Guide for this app.
	 */
	public void startQuickStartGuide()
	{

	}

    public String getDeviceID()
    {
       // The device ID is kept in ModuleSettingsModel; the getter and setter here only forward to
       // it.
       return( ModuleSettingsModel.getInstance().getDeviceId() );
    }

    public void setDeviceID( String deviceId )
    {
       ModuleSettingsModel.getInstance().setDeviceId( deviceId );
    }

	/**
	 * Check if the module is installed as a permanent option.
	 */
    public synchronized boolean isModulePermanent()
	{
		if( !modulePermanent )
		{
			try
			{
				// APP_NUMBER is the value handed to the hardware accountant's permanence query.
				// Any Throwable is logged and the current cached value, false, is returned for
				// this call.
				modulePermanent = ScopeProxyRegistry.getRegistry()
							.getHardwareAccountantSystemProxy()
							.isPermanent( APP_NUMBER );
			} /* end try block */
			catch( Throwable oops )
			{
				System.out.println( this.getClass().getName() + ".isModulePermanent:" );
				oops.printStackTrace();
			} /* end catch block */
		} /* end if block */

		return( modulePermanent );
	}

	public boolean isVerticalAutosetRequired()
	{
		// This module never asks for a vertical autoset.
		return( false );
	}

	/**
	 * The argument is ignored, so isRefLevelAutosetRequired keeps returning false.
	 */
	public void setRefLevelAutosetRequired( boolean required )
	{
	}

	public boolean isRefLevelAutosetRequired()
	{
	   return( false );
	}

    public boolean isInitialLoad()
    {
	    return( initialLoad );
    }

    /**
     * Deletes the saved setup file, then recalls the state named Default through the save/recall
     * dispatcher. A failed deletion is only logged and the recall still runs. initialLoad turns
     * false only if the recall returns without throwing.
     */
    public void loadDefaults()
    {
	    try
	    {
	        File setupFile = new File( Constants.APP_MODULE_DIR
			    		+ Constants.SEPARATOR
					    + "SATA"
                        + Constants.SEPARATOR
                        + "setup"
                        + Constants.SEPARATOR
                        + "Serial ATA.ini" );
            // exists() is checked first, so a file that is not there does not produce a spurious
            // deletion-failure message.
            if( setupFile.exists() && !setupFile.delete() )
            {
                System.out.println(this.getClass().getName()+
                                   ".loadDefaults: deletion of "+
                                   "Serial ATA.ini" + " failed" );
            } /* end if block */

	        SDAApp.getApplication().getSdaSaveRecallDispatcher().setRecallName( "Default" );
	        SDAApp.getApplication().getSdaSaveRecallDispatcher().recallDefaultState();
			initialLoad = false;
	    } /* end try block */
	    catch( Exception oops )
	    {
	        oops.printStackTrace();
	    } /* end catch block */
    }

   public synchronized String getRecentFilesFilename()
   {
       return( SATAConstants.SATA_RECENT_FILES );
   }
/**
 * Disables the menuBar (except the Results menu) and the result panels
 * while sequencing is performed
 */
public void disableComponentsForSequencing(){
	
	// Menus are matched by their text. The Results menu stays usable during sequencing only while
	// its title is exactly "Results"; every other menu is disabled.
	for( int i = 0; i < SDAMasterPanel.getSDAMasterPanel().getMenuBar().getMenuCount(); i++ )
	{
		JMenu menu = SDAMasterPanel.getSDAMasterPanel().getMenuBar().getMenu( i );
		
		if (!menu.getText().equals("Results"))
		  menu.setEnabled(false);
	}
	ResultsDetailPanel.getResultsDetailPanel().disableDuringSequencing();
    ResultsSummaryPanel.getResultsSummaryPanel().disableDuringSequencing();
    EyeResultsPanel.getEyeResultsPanel().disableDuringSequencing();
  }
/**
 * Enables the menuBar and the result panels
 * after sequencing is done
 */
public void enableComponentsAfterSequencing(){
	// Enables every menu, including any that were already disabled before sequencing started.
	for( int i = 0; i < SDAMasterPanel.getSDAMasterPanel().getMenuBar().getMenuCount(); i++ )
	{
		SDAMasterPanel.getSDAMasterPanel().getMenuBar().getMenu( i ).setEnabled( true );
	}
	ResultsDetailPanel.getResultsDetailPanel().enableAfterSequencing();
    ResultsSummaryPanel.getResultsSummaryPanel().enableAfterSequencing();
    EyeResultsPanel.getEyeResultsPanel().enableAfterSequencing();
}
  

public RefLevelsInterface getRefLevelsModel(){
	return SATARefLevelsModel.getInstance();
}

public ModuleSettingsInterface getModuleSettingsInterface(){
	return ModuleSettingsModel.getInstance();
}


public java.util.Vector getSaveRecallList(){
	return saveRecallList;
}

public void setSaveRecallList(java.util.Vector vector) {
	saveRecallList = vector;
}

public InputsInterface getInputsInterface(){
	return InputsModel.getInstance();
}


/**
 * Returns null, so this module supplies no population interface and callers must handle null.
 */
public AnalysisPopulationInterface getAnalysisPopulationInterface(){
	return null;
}


public java.io.File getDirectory() {
	return directory;
}

public void setDirectory(java.io.File file) {
	directory = file;
}


public MeasurementLimitsInterface getMeasurementLimitsInterface() {
	return MeasurementsLimits.getMeasurementsLimits();
}

public AnalysisGatingInterface getGatingInterface() {
	return SATAGatingParametersModel.getInstance();
}
public AWGInterface getAWGInterface(){
	return AWGModel.getAWGModel();
}

public AnalysisMeasParamsInterface getMeasParamsInterface() {
	return SATAMeasParamsModel.getInstance();
}

/**
 * Writes only the module name string, with no FID or status byte in front. An IOException is
 * swallowed.
 */
public void sendModuleNameToRG(ByteArrayOutputStream byteStream) {
	try{
		String moduleName = getModuleName();
		ByteBreaker.getByteBreaker().writeStringToByteStream(moduleName,byteStream);
		
		}catch( IOException e )
	{
	
	}

}

/**
 * Fills the config data, the results of every active measurement and
 * the summary plot image (created in matlab) to the byte stream
 *@param byteStream the bytestream to which data filled 
 */
public synchronized void fillModuleDataToByteStream(ByteArrayOutputStream byteStream) {
	
	try
	{
	      // Deleting the previous summary image first means that, when plots are off, no image
	      // from an earlier run is left at the path written later.
	      File plotFile = new File ("C:\\TekApplications\\tdsrt-eye\\images\\SATA\\Summary.jpg");
	if (plotFile.exists ()){
    		plotFile.delete ();
    	} 

	// Configuration records always precede measurement records. fillConfigDataToRG catches its own
	// IOExceptions. An IOException from the plot step ends this method at the outer catch
	// silently, so every later measurement is skipped.
	fillConfigDataToRG(byteStream);

	// Each measurement below is fetched by name from the available table and written only if that
	// object is in the active list. A name absent from the table yields null and is skipped unless
	// the active list holds a null.
	List activeAlgorithms = SdaMeasurement.getInstance().getActiveAlgorithms();
	Hashtable availAlgorithms = SdaMeasurement.getInstance().getAvailableAlgorithms();
	
	SdaAlgorithm algorithm = (SdaAlgorithm)availAlgorithms.get("Eye Height");
 	// Only Eye Height adds the summary plot record and the worst-case table, both written around
 	// its detail rows.
 	if(activeAlgorithms.contains(algorithm))
 	{
 		fillSummaryPlotImageToRG(byteStream);
	   	updateDetailResults(algorithm,byteStream,EyeHeightFIDList);
	   	updateWorstCaseResults((EyeAlgorithm)availAlgorithms.get("Eye Height"),byteStream,WorstCaseFIDList);
	}
 	
 	algorithm = (SdaAlgorithm)availAlgorithms.get("Eye Height Transition Bits");
	if (activeAlgorithms.contains(algorithm))
	{
	   	updateDetailResults(algorithm,byteStream,EyeHeightTFIDList);
	}

  	algorithm = (SdaAlgorithm)availAlgorithms.get("Eye Height Non-Transition Bits");
  	if(activeAlgorithms.contains(algorithm))
  	{
	   	updateDetailResults(algorithm,byteStream,EyeHeightNTFIDList);
	}
		
  	 algorithm = (SdaAlgorithm)availAlgorithms.get("Eye Width");
  	 if(activeAlgorithms.contains(algorithm))
  	 {
	   	updateDetailResults(algorithm,byteStream,EyeWidthFIDList);
	 }	
   
    algorithm = (SdaAlgorithm)availAlgorithms.get("TIE Jitter");
 	if(activeAlgorithms.contains(algorithm))
 	{
	   	updateDetailResults(algorithm,byteStream,TIEJitterFIDList);
	}

 	 // The jitter-at-BER measurements each have their own FID list, so several can be active at
 	 // once without sharing cells.
 	 algorithm = (SdaAlgorithm)availAlgorithms.get("Deterministic Jitter @ 5 UI BER");
	if(activeAlgorithms.contains(algorithm))
	{
	   	updateDetailResults(algorithm,byteStream,NPeriod5UIJDxFIDList);
	}

 	 algorithm = (SdaAlgorithm)availAlgorithms.get("Total Jitter @ 5 UI BER");
	if(activeAlgorithms.contains(algorithm))
	{
	   	updateDetailResults(algorithm,byteStream,NPeriod5UIJTxFIDList);
	}

		 algorithm = (SdaAlgorithm)availAlgorithms.get("Deterministic Jitter @ 250 UI BER");
	if(activeAlgorithms.contains(algorithm))
	{
	   	updateDetailResults(algorithm,byteStream,NPeriod250UIJDxFIDList);
	}

		 algorithm = (SdaAlgorithm)availAlgorithms.get("Total Jitter @ 250 UI BER");
	if(activeAlgorithms.contains(algorithm))
	{
	   	updateDetailResults(algorithm,byteStream,NPeriod250UIJTxFIDList);
	}
	

		 algorithm = (SdaAlgorithm)availAlgorithms.get("Rise Time");
	if(activeAlgorithms.contains(algorithm))
	{
	   	updateDetailResults(algorithm,byteStream,RiseTimeFIDList);
	}
   
    algorithm = (SdaAlgorithm)availAlgorithms.get( "Fall Time" );
    if (activeAlgorithms.contains(algorithm)){
    	updateDetailResults(algorithm,byteStream,FallTimeFIDList);
    }
    
    algorithm = (SdaAlgorithm)availAlgorithms.get( "Unit Interval" );
    if (activeAlgorithms.contains(algorithm)){
    	updateDetailResults(algorithm,byteStream,UnitIntervalFIDList);
    }
    
    algorithm = (SdaAlgorithm)availAlgorithms.get( "Bit Rate" );
    if (activeAlgorithms.contains(algorithm)){
    	updateDetailResults(algorithm,byteStream,BitRateFIDList);
    }
    
   	algorithm = (SdaAlgorithm)availAlgorithms.get( "Differential Skew");
   	if (activeAlgorithms.contains(algorithm))
   	{
   		updateDetailResults(algorithm,byteStream,SkewFIDList);
   	}  

   	// Differential voltage uses separate min and max FID lists and its own writer, because its
   	// cells are filled from the algorithm's result arrays rather than from the statistic rows.
   	algorithm = (SdaAlgorithm)availAlgorithms.get( "Differential Voltage Amplitude");
   	if (activeAlgorithms.contains(algorithm))
   	{
   		updateDiffVoltResults(algorithm,byteStream,DiffVoltMinFIDList,DiffVoltMaxFIDList);
   	}  
   	
   	algorithm = (SdaAlgorithm)availAlgorithms.get( "AC CM Voltage");
   	if (activeAlgorithms.contains(algorithm))
   	{
   		updateDetailResults(algorithm,byteStream,ACCMFIDList);
   	}  
    
   	// The three OOB tests all use OOBFIDList, so when more than one is active, their records
   	// repeat the same FIDs in this order: COMINIT, COMRESET, COMWAKE.
   	algorithm = (SdaAlgorithm)availAlgorithms.get( "COMINIT Test");
   	if (activeAlgorithms.contains(algorithm))
   	{
   		updateOOBResults(algorithm,byteStream,OOBFIDList);
   	}  
   	
   	algorithm = (SdaAlgorithm)availAlgorithms.get( "COMRESET Test");
   	if (activeAlgorithms.contains(algorithm))
   	{
   		updateOOBResults(algorithm,byteStream,OOBFIDList);
   	}  
   	
   	algorithm = (SdaAlgorithm)availAlgorithms.get( "COMWAKE Test");
   	if (activeAlgorithms.contains(algorithm))
   	{
   		updateOOBResults(algorithm,byteStream,OOBFIDList);
   	}  
	} 
	catch (IOException ioe){
		}
 }

/**
 * Writes the limits cell of each statistic row as FID fid[1+3r], status valid, then text. The text
 * comes from limits stored under the key display name + Tx/Rx + usage model, together with the
 * row's statistic name. Example: Eye Width at test point Receiver looks up "Eye WidthRx" followed
 * by the usage model string.
 */
private void updateLimitesColumn(ResultsInterface results,ByteArrayOutputStream byteStream,short[]fid)
{
   ResultsFormatModel rfm = ResultsFormatModel.getInstance();
   
   results.getParent().getName();
   
   // Any test point other than exactly "Transmitter" is treated as Rx.
   String mString = ModuleSettingsModel.getInstance().getTestPoint();
   if (mString.equals("Transmitter"))
   {
   	mString = "Tx";
   	}
   else
   	mString = "Rx";
   
   String usageModel = SATAMeasParamsModel.getInstance().getUsageModel();
   StringBuffer temp = new StringBuffer();
   temp.append(results.getParent().getDisplayName());
   temp.append(mString);
   temp.append(usageModel);
   mString = temp.toString();
   // The statistic names set both the number of rows and the second half of each lookup key.
   String[] resArray = results.getAllNames();
   int rowCount=0;
   
   int rowCtr =0;
   int rgrowCtr=-1;
   String statNamePlusUnits = results.getUnits();
   
   StringBuffer sb = new StringBuffer();
   if (results.isAllResultsActive())
   		rowCount =  resArray.length;
  /********* take care of reset case */
  else
  		rowCount =  0;
   
  	// getLimitsInterface returns the LimitsData singleton, which is what this cast expects.
  	LimitsData measLimits = (LimitsData)SATAModule.getInstance().getLimitsInterface();
   MeasurementsLimits tempLimits = null;
      
   sb.append(BLANK);
   
   sb.append(SPACE);
   
   // one row every three fids, the limits are in the second column
   for(rowCtr=0,rgrowCtr=1;rowCtr<rowCount;rowCtr++,rgrowCtr +=3)
   {
   	// Limits are therefore kept per measurement, test point, usage model and statistic. A missing
   	// entry yields null and the row gets DASH.
   	tempLimits = (MeasurementsLimits)measLimits.getLimitsForMeasStat(mString, resArray[rowCtr]);
   	
   	// With both bounds active the cell reads lower, comma, upper. With only a lower bound, BIGPAD
   	// follows the comma; with only an upper bound, BIGPAD comes first. Values are formatted in the
   	// result units by ResultsFormatModel.
   	if (null != tempLimits && (tempLimits.isLowerActive() || tempLimits.isUpperActive()))
   	{
   		if (tempLimits.isLowerActive())
   			sb.append(rfm.getCellStrForDouble(tempLimits.getLower(),statNamePlusUnits));
   		else if (tempLimits.isUpperActive())
   	      	sb.append(BIGPAD);
   		
   		sb.append(DELIM);
   		
   		sb.append(SPACE);
   		
   		if (tempLimits.isUpperActive())
   			sb.append(rfm.getCellStrForDouble(tempLimits.getUpper(),statNamePlusUnits));
   		else if (tempLimits.isLowerActive())
   	      	sb.append(BIGPAD);
   		
   		try{
			// Example: row 2 writes its limits under fid[7], between the value cell fid[6] and the
			// status cell fid[8].
			ByteBreaker.getByteBreaker().writeShortToByteStream(fid[rgrowCtr],byteStream);
			byteStream.write(status_Valid);
			ByteBreaker.getByteBreaker().writeStringToByteStream(sb.toString(),byteStream);
		}
		catch (IOException ex)
		{
			System.out.println("Error in filling Limits column for " + results.getParent().getName());
		}
   	}
   	else
   	{
			try{
				ByteBreaker.getByteBreaker().writeShortToByteStream(fid[rgrowCtr],byteStream);
				byteStream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,byteStream);
			}
			catch (IOException ex1)
			{
				System.out.println("Error in filling Limits column for " + results.getParent().getName());
			}
   	}
	
	  sb.setLength(PADLENGTH); // reset the s/b by getting rid of all but the pad
   } //END OF FOR
}

/**
 * Writes the OOB limits cells. For type "Inter Burst", the Timing limits go to fid[1]. For any
 * other type the Gap limits are split: the lower-bound cell goes to fid[3] and the upper-bound
 * cell to fid[5]. Cells with no active bound get DASH.
 */
private void updateOOBLimitesColumn(ResultsInterface results,ByteArrayOutputStream byteStream,short[]fid)
{
   ResultsFormatModel rfm = ResultsFormatModel.getInstance();
   
   results.getParent().getName();
   
   String mString = ModuleSettingsModel.getInstance().getTestPoint();
   if (mString.equals("Transmitter"))
   {
   	mString = "Tx";
   	}
   else
   	mString = "Rx";
   
   String usageModel = SATAMeasParamsModel.getInstance().getUsageModel();
   StringBuffer temp = new StringBuffer();
   temp.append(results.getParent().getDisplayName());
   temp.append(mString);
   temp.append(usageModel);
   mString = temp.toString();
   String tempSataOOBType;
   // The OOB type decides which cells exist. updateOOBStatsAndStatus branches on the same string,
   // so values and limits stay in matching rows.
   tempSataOOBType =  SATAMeasParamsModel.getInstance().getSataOOBType();
   
   String statNamePlusUnits = results.getUnits();
   
  	LimitsData measLimits = (LimitsData)SATAModule.getInstance().getLimitsInterface();
   MeasurementsLimits tempLimits = null;
      
   StringBuffer sb = new StringBuffer();
   StringBuffer sb1 = new StringBuffer();
   sb.append(BLANK);
   sb1.append(BLANK);
   sb.append(SPACE);
   sb1.append(SPACE);
   
  if (tempSataOOBType.equals ("Inter Burst"))  {
	   	tempLimits = (MeasurementsLimits)measLimits.getLimitsForMeasStat(mString, "Timing");
	   	
	   	if (null != tempLimits && (tempLimits.isLowerActive() || tempLimits.isUpperActive()))
	   	{
	   		if (tempLimits.isLowerActive())
	   			sb.append(rfm.getCellStrForDouble(tempLimits.getLower(),statNamePlusUnits));
	   		else if (tempLimits.isUpperActive())
	   	      	sb.append(BIGPAD);
	   		
	   		sb.append(DELIM);
	   		
	   		sb.append(SPACE);
	   		
	   		if (tempLimits.isUpperActive())
	   			sb.append(rfm.getCellStrForDouble(tempLimits.getUpper(),statNamePlusUnits));
	   		else if (tempLimits.isLowerActive())
	   	      	sb.append(BIGPAD);
	   		
	   		try{
				ByteBreaker.getByteBreaker().writeShortToByteStream(fid[1],byteStream);
				byteStream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(sb.toString(),byteStream);
			}
			catch (IOException ex)
			{
				System.out.println("Error in filling Limits column for " + results.getParent().getName());
			}
	   	}
	   	else{
	   		try{
				ByteBreaker.getByteBreaker().writeShortToByteStream(fid[1],byteStream);
				byteStream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,byteStream);
			}
			catch (IOException ex)
			{
				System.out.println("Error in filling Limits column for " + results.getParent().getName());
			}
	   	}	
	  
  }//end of major if
  else {  // its gap
	  // sb builds the fid[3] cell from the lower bound; sb1 builds the fid[5] cell from the upper
	  // bound, with the pad first and the value last.
	  tempLimits = (MeasurementsLimits)measLimits.getLimitsForMeasStat(mString, "Gap");
	   	
	   	if (null != tempLimits && (tempLimits.isLowerActive() || tempLimits.isUpperActive()))
	   	{
	   		if (tempLimits.isLowerActive())
	   			sb.append(rfm.getCellStrForDouble(tempLimits.getLower(),statNamePlusUnits));
	   		
	   		sb.append(DELIM);
	   		
	   		sb.append(SPACE);
	   		
	   	      	        if (tempLimits.isLowerActive()) 
	   	                       sb.append(BIGPAD);
                                if (tempLimits.isUpperActive())
                                       sb1.append(BIGPAD);
                    
                    	sb1.append(DELIM);
                    	sb1.append(SPACE);     
                   if (tempLimits.isUpperActive())
                       sb1.append(rfm.getCellStrForDouble(tempLimits.getUpper(),statNamePlusUnits));
	   		
	   		try{
				// Both Gap cells are written inside one try, so an IOException on the first also
				// skips the second.
				ByteBreaker.getByteBreaker().writeShortToByteStream(fid[3],byteStream);
				byteStream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(sb.toString(),byteStream);
				ByteBreaker.getByteBreaker().writeShortToByteStream(fid[5],byteStream);
                byteStream.write(status_Valid);
                ByteBreaker.getByteBreaker().writeStringToByteStream(sb1.toString(),byteStream);
			}
			catch (IOException ex)
			{
				System.out.println("Error in filling Limits column for " + results.getParent().getName());
			}
	   	}
	   	else{
	   		try{
				ByteBreaker.getByteBreaker().writeShortToByteStream(fid[3],byteStream);
				byteStream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,byteStream);
				ByteBreaker.getByteBreaker().writeShortToByteStream(fid[5],byteStream);
                byteStream.write(status_Valid);
                ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,byteStream);
			}
			catch (IOException ex)
			{
				System.out.println("Error in filling Limits column for " + results.getParent().getName());
			}
	   	}	
  }
}

/**
 * Writes three limits cells for the differential voltage table, formatted without units. VTest
 * goes to minFid[52]. pu goes to maxFid[13] and maxFid[31], and pl goes to maxFid[16] and
 * maxFid[34]. The pu and pl texts are each written twice because both the MFTP and LFTP blocks of
 * the max table carry those rows.
 */
private void updateDiffVoltLimitesColumn(ResultsInterface results,ByteArrayOutputStream byteStream,short[]minFid, short []maxFid)
{
   ResultsFormatModel rfm = ResultsFormatModel.getInstance();
   
   results.getParent().getName();
   
   String mString = ModuleSettingsModel.getInstance().getTestPoint();
   if (mString.equals("Transmitter"))
   {
   	mString = "Tx";
   	}
   else
   	mString = "Rx";
   
   String usageModel = SATAMeasParamsModel.getInstance().getUsageModel();
   StringBuffer temp = new StringBuffer();
   temp.append(results.getParent().getDisplayName());
   temp.append(mString);
   temp.append(usageModel);
   mString = temp.toString(); 
   SATAMeasParamsModel.getInstance().getSataOOBType();
   
   LimitsData measLimits = (LimitsData)SATAModule.getInstance().getLimitsInterface();
   MeasurementsLimits tempLimits = null;
      
   StringBuffer sb = new StringBuffer();
   StringBuffer sb1 = new StringBuffer();
   sb.append(BLANK);
   sb1.append(BLANK);
   sb.append(SPACE);
   sb1.append(SPACE);
   
	  tempLimits = (MeasurementsLimits)measLimits.getLimitsForMeasStat(mString, "VTest");
	   	
	   	if (null != tempLimits && (tempLimits.isLowerActive() || tempLimits.isUpperActive()))
	   	{
	   		if (tempLimits.isLowerActive())
	   			sb.append(rfm.getCellStrForDouble(tempLimits.getLower(),""));
	   		else if (tempLimits.isUpperActive())
	   	      	sb.append(BIGPAD);
	   		
	   		sb.append(DELIM);
	   		
	   		sb.append(SPACE);
	   		
	   		if (tempLimits.isUpperActive())
	   			sb.append(rfm.getCellStrForDouble(tempLimits.getUpper(),""));
	   		else if (tempLimits.isLowerActive())
	   	      	sb.append(BIGPAD);
	   		
	   		try{
				// minFid[52] is the middle, limits cell of the VTest row minFid[51..53].
				ByteBreaker.getByteBreaker().writeShortToByteStream(minFid[52],byteStream);
				byteStream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(sb.toString(),byteStream);
			}
			catch (IOException ex)
			{
				System.out.println("Error in filling Limits column for " + results.getParent().getName());
			}
	   	}
	   	else{
	   		sb.append(DASH);
	   		try{
				ByteBreaker.getByteBreaker().writeShortToByteStream(minFid[52],byteStream);
				byteStream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(sb.toString(),byteStream);
			}
			catch (IOException ex)
			{
				System.out.println("Error in filling Limits column for " + results.getParent().getName());
			}
	   	}
	  
   // Empties sb so that the pu cell does not carry over the VTest text.
   sb.setLength(PADLENGTH);
   
   tempLimits = (MeasurementsLimits)measLimits.getLimitsForMeasStat(mString, "pu");
	   	
	   	if (null != tempLimits && (tempLimits.isLowerActive() || tempLimits.isUpperActive()))
	   	{
	   		if (tempLimits.isLowerActive())
	   			sb.append(rfm.getCellStrForDouble(tempLimits.getLower(),""));
	   		else if (tempLimits.isUpperActive())
	   	      	sb.append(BIGPAD);
	   		
	   		sb.append(DELIM);
	   		
	   		sb.append(SPACE);
	   		
	   		if (tempLimits.isUpperActive())
	   			sb.append(rfm.getCellStrForDouble(tempLimits.getUpper(),""));
	   		else if (tempLimits.isLowerActive())
	   	      	sb.append(BIGPAD);
	   		
	   		try{
				ByteBreaker.getByteBreaker().writeShortToByteStream(maxFid[13],byteStream);
				byteStream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(sb.toString(),byteStream);
				ByteBreaker.getByteBreaker().writeShortToByteStream(maxFid[31],byteStream);
				byteStream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(sb.toString(),byteStream);
			}
			catch (IOException ex)
			{
				System.out.println("Error in filling Limits column for " + results.getParent().getName());
			}
	   	}
	   	else{
	   		sb.append(DASH);
	   		try{
				ByteBreaker.getByteBreaker().writeShortToByteStream(maxFid[13],byteStream);
				byteStream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(sb.toString(),byteStream);
				ByteBreaker.getByteBreaker().writeShortToByteStream(maxFid[31],byteStream);
				byteStream.write(status_Valid);
				ByteBreaker.getByteBreaker().writeStringToByteStream(sb.toString(),byteStream);
			}
			catch (IOException ex)
			{
				System.out.println("Error in filling Limits column for " + results.getParent().getName());
			}
	   	}
	
   // Empties sb again before the pl cell is built.
   sb.setLength(PADLENGTH);
   
    tempLimits = (MeasurementsLimits)measLimits.getLimitsForMeasStat(mString, "pl");
   	
   	if (null != tempLimits && (tempLimits.isLowerActive() || tempLimits.isUpperActive()))
   	{
   		if (tempLimits.isLowerActive())
   			sb.append(rfm.getCellStrForDouble(tempLimits.getLower(),""));
   		else if (tempLimits.isUpperActive())
   	      	sb.append(BIGPAD);
   		
   		sb.append(DELIM);
   		
   		sb.append(SPACE);
   		
   		if (tempLimits.isUpperActive())
   			sb.append(rfm.getCellStrForDouble(tempLimits.getUpper(),""));
   		else if (tempLimits.isLowerActive())
   	      	sb.append(BIGPAD);
   		
   		try{
			ByteBreaker.getByteBreaker().writeShortToByteStream(maxFid[16],byteStream);
			byteStream.write(status_Valid);
			ByteBreaker.getByteBreaker().writeStringToByteStream(sb.toString(),byteStream);
			ByteBreaker.getByteBreaker().writeShortToByteStream(maxFid[34],byteStream);
			byteStream.write(status_Valid);
			ByteBreaker.getByteBreaker().writeStringToByteStream(sb.toString(),byteStream);
		}
		catch (IOException ex)
		{
			System.out.println("Error in filling Limits column for " + results.getParent().getName());
		}
   	}
   	else{
   		sb.append(DASH);
   		try{
			ByteBreaker.getByteBreaker().writeShortToByteStream(maxFid[16],byteStream);
			byteStream.write(status_Valid);
			ByteBreaker.getByteBreaker().writeStringToByteStream(sb.toString(),byteStream);
			ByteBreaker.getByteBreaker().writeShortToByteStream(maxFid[34],byteStream);
			byteStream.write(status_Valid);
			ByteBreaker.getByteBreaker().writeStringToByteStream(sb.toString(),byteStream);
		}
		catch (IOException ex)
		{
			System.out.println("Error in filling Limits column for " + results.getParent().getName());
		}
   	}
}


/**
 * Writes the OOB value and status cells around the limits written by updateOOBLimitesColumn. For
 * Inter Burst, fid[0] gets the Mean value and fid[2] the verdict. Otherwise fid[4] and fid[6] get
 * verdicts taken from the Min and Max statistics.
 */
private void updateOOBStatsAndStatus(ResultsInterface results, ByteArrayOutputStream byteStream,short[] fid)
{
	ResultsFormatModel rfm = ResultsFormatModel.getInstance();
   String measName =results.getParent().getName(); 
   double doubleValue = 0.0;
   
   String mString = ModuleSettingsModel.getInstance().getTestPoint();
   if (mString.equals("Transmitter"))
   {
   	mString = "Tx";
   	}
   else
   	mString = "Rx";
   
   String usageModel = SATAMeasParamsModel.getInstance().getUsageModel();
   StringBuffer temp = new StringBuffer();
   temp.append(results.getParent().getDisplayName());
   temp.append(mString);
   temp.append(usageModel);
   mString = temp.toString();
   String tempSataOOBType =  SATAMeasParamsModel.getInstance().getSataOOBType();
   String statNamePlusUnits =results.getUnits(); 
   boolean finalResult = true;
   LimitsData measLimits = (LimitsData)SATAModule.getInstance().getLimitsInterface();
   StringBuffer sb = new StringBuffer();
   StringBuffer sb1 = new StringBuffer();
   StringBuffer sb1_gap = new StringBuffer();
   sb.append(BLANK);
   sb.append(SPACE);
   sb1.append(BLANK);
   
   if (tempSataOOBType.equals ("Inter Burst"))  {
	   
	   	MeasurementsLimits tempLimits = (MeasurementsLimits)measLimits.getLimitsForMeasStat(mString, "Timing");
	   	
            // The Mean statistic is both the displayed value and the value checked against the
            // Timing limits. The cast requires a Double. Example: Mean 120 with lower 100 and
            // upper 150 gives PASS; 160 gives FAIL.
            doubleValue =((Double)results.getAllResult("Mean")).doubleValue();	
	   			sb.append(rfm.getCellStrForDouble(doubleValue,statNamePlusUnits));
	   		
	   	// Without an active Timing bound the status cell gets DASH rather than a verdict.
	   	if (null != tempLimits && (tempLimits.isLowerActive() || tempLimits.isUpperActive()))
	   	{
	   		if (tempLimits.isLowerActive())
	   		{    
	   		 if (doubleValue<tempLimits.getLower())
	   		 	finalResult = false;
	   		}
	   		
	   		if (tempLimits.isUpperActive())
	   		{    
	   		 if (doubleValue>tempLimits.getUpper())
	   		 	finalResult = false;
	   		}
	   		
	   		if (finalResult)
	   		sb1.append(PASS);
	   		else
	   		sb1.append(FAIL);
	   	}
	   	else
	   			sb1.append(DASH);
	   	
	 try
	 {      
	               ByteBreaker.getByteBreaker().writeShortToByteStream(fid[0],byteStream);
	               byteStream.write(status_Valid);
                    ByteBreaker.getByteBreaker().writeStringToByteStream(sb.toString(),byteStream);
	             
                    ByteBreaker.getByteBreaker().writeShortToByteStream(fid[2],byteStream);
                    byteStream.write(status_Valid);
                    ByteBreaker.getByteBreaker().writeStringToByteStream(sb1.toString(),byteStream);
	        }
		catch (IOException e){
			   System.out.println("Error in filling data to RG for mesurement"+measName);
		}
	   	
   }// END OF MAJOR IF		
	        
   else {
	   // a zero Min or Max means that gap failed
   		if (((Double)results.getAllResult("Min")).doubleValue()==0.0)
   		sb1_gap.append(FAIL);
   		else
   		sb1_gap.append(PASS);
	   	
	   	// Example: Min 3.2 and Max 0.0 give PASS in fid[4] and FAIL in fid[6].
	   	if (((Double)results.getAllResult("Max")).doubleValue()==0.0)
   		sb1.append(FAIL);
   		else
   		sb1.append(PASS);
	        
		try
		{
	               // The two verdict cells sit beside the Gap limits cells fid[3] and fid[5]
	               // written by updateOOBLimitesColumn.
	               ByteBreaker.getByteBreaker().writeShortToByteStream(fid[4],byteStream);
	               byteStream.write(status_Valid);
                    ByteBreaker.getByteBreaker().writeStringToByteStream(sb1_gap.toString(),byteStream);
	             
                    ByteBreaker.getByteBreaker().writeShortToByteStream(fid[6],byteStream);
                    byteStream.write(status_Valid);
                    ByteBreaker.getByteBreaker().writeStringToByteStream(sb1.toString(),byteStream);
	        }
		catch (IOException oops)
		{
			System.out.println( "Error in filling data to RG for mesurement" + measName);
		}
	 
    }//END OF MAJOR ELSE
}

/**
 * Fills all the results of the differential output voltage measurement
 */
private void updateDiffVoltStatsAndStatus(ResultsInterface results, ByteArrayOutputStream byteStream,short[] minFid,short []maxFid)
{
	ResultsFormatModel rfm = ResultsFormatModel.getInstance();
   String measName =results.getParent().getName(); 
   double doubleValue = 0.0;
   int rowCtr;
   
   String mString = ModuleSettingsModel.getInstance().getTestPoint();
   if (mString.equals("Transmitter"))
   {
   	mString = "Tx";
   	}
   else
   	mString = "Rx";
   
   String usageModel = SATAMeasParamsModel.getInstance().getUsageModel();
   StringBuffer temp = new StringBuffer();
   temp.append(results.getParent().getDisplayName());
   temp.append(mString);
   temp.append(usageModel);
   mString = temp.toString();
   SATAMeasParamsModel.getInstance().getSataOOBType();
   boolean finalResult = true;
   LimitsData measLimits = (LimitsData)SATAModule.getInstance().getLimitsInterface();
   StringBuffer sb = new StringBuffer();
   StringBuffer sb1 = new StringBuffer();
   sb.append(BLANK);
   sb.append(SPACE);
   sb1.append(BLANK);
  
   String units = "";
   MeasurementsLimits tempLimits = null;
   
   // The values come from the Differential Voltage Amplitude algorithm itself, not from the
   // results argument, and the cast requires that name to map to that class. A null result array
   // leaves its cells with the DASH records that updateDiffVoltResults wrote first.
   SATADifferentialVoltageAmplitude diffVoltAlgorithm =(SATADifferentialVoltageAmplitude) SdaMeasurement.getInstance().getAlgorithmNamed( "Differential Voltage Amplitude");
    
   if((diffVoltAlgorithm.getHftpResultValue()!=null))
   {
   	// HFTP values 0..2 go to the value column of rows 0..2: minFid[0], minFid[3] and minFid[6].
   	for(rowCtr=0;rowCtr<3;rowCtr++)
   	{
   		sb.append(rfm.getCellStrForDouble(diffVoltAlgorithm.getHftpResultValue()[rowCtr],units));
   		try {
               ByteBreaker.getByteBreaker().writeShortToByteStream(minFid[rowCtr*3],byteStream);
               byteStream.write(status_Valid);
               ByteBreaker.getByteBreaker().writeStringToByteStream(sb.toString(),byteStream);
       } catch (IOException e) {
		System.out.println("Error in filling data to RG for mesurement"+ measName);
		}
	    sb.setLength(PADLENGTH);
	}
   }
   sb.setLength(PADLENGTH);
   
   if (( diffVoltAlgorithm.getMftpResultValue()!=null))
   {
   	// rowCtr continues the row count, so MFTP values 0..3 land in rows 3..6, minFid[9] through
   	// minFid[18].
   	for(rowCtr=3;rowCtr<7;rowCtr++)
   	{
   		sb.append(rfm.getCellStrForDouble(diffVoltAlgorithm.getMftpResultValue()[rowCtr-3],units));
	    try {
               ByteBreaker.getByteBreaker().writeShortToByteStream(minFid[rowCtr*3],byteStream);
               byteStream.write(status_Valid);
               ByteBreaker.getByteBreaker().writeStringToByteStream(sb.toString(),byteStream);
       } catch (IOException e) {
		System.out.println("Error in filling data to RG for mesurement"+ measName);
		}
	    sb.setLength(PADLENGTH);
	}
   }
   sb.setLength(PADLENGTH);
   if (( diffVoltAlgorithm.getMftpResultValue()!=null))
   {
   	// MFTP values 4..9 fill the value column of max rows 0..5, maxFid[0] to maxFid[15]. Value 8
   	// lands in maxFid[12] and value 9 in maxFid[15], the rows whose verdicts are written next. The
   	// array must hold at least ten values.
   	for(rowCtr=0;rowCtr<6;rowCtr++)
   	{
   		sb.append(rfm.getCellStrForDouble(diffVoltAlgorithm.getMftpResultValue()[rowCtr+4],units));
	    try {
               ByteBreaker.getByteBreaker().writeShortToByteStream(maxFid[rowCtr*3],byteStream);
               byteStream.write(status_Valid);
               ByteBreaker.getByteBreaker().writeStringToByteStream(sb.toString(),byteStream);
       } catch (IOException e) {
		System.out.println("Error in filling data to RG for mesurement"+ measName);
		}
	    sb.setLength(PADLENGTH);
	}
	    
	    sb.setLength(PADLENGTH);
	    
	    // The pu verdict judges MFTP value 8 and goes to maxFid[14]. Example: 0.52 with only an
	    // upper bound of 0.6 gives PASS.
	    tempLimits = (MeasurementsLimits)measLimits.getLimitsForMeasStat(mString, "pu");
	    
	    if (null != tempLimits && (tempLimits.isLowerActive() || tempLimits.isUpperActive()))
	   	{
	   		finalResult = true;
	    	doubleValue = diffVoltAlgorithm.getMftpResultValue()[8];
	   		if (tempLimits.isLowerActive())
	   		{    
	   		 if (doubleValue<tempLimits.getLower())
	   		 	finalResult = false;
	   		}
	   		
	   		if (tempLimits.isUpperActive())
	   		{    
	   		 if (doubleValue>tempLimits.getUpper())
	   		 	finalResult = false;
	   		}
	   		
	   		if (finalResult)
	        	   sb1.append(PASS);
	        	else
	        	  sb1.append(FAIL);
	   	}
	    else
	    {
	    	sb1.append(DASH);
	    	}
	    
	    try
	    {
               ByteBreaker.getByteBreaker().writeShortToByteStream(maxFid[14],byteStream);
               byteStream.write(status_Valid);
               ByteBreaker.getByteBreaker().writeStringToByteStream(sb1.toString(),byteStream);
		}
	    catch (IOException e) {
		System.out.println("Error in filling data to RG for mesurement"+ measName);
		}
	    
	    sb1.setLength(PADLENGTH);
   
    // The pl verdict judges MFTP value 9 and goes to maxFid[17], completing the row whose limits
    // sit in maxFid[16].
    tempLimits = (MeasurementsLimits)measLimits.getLimitsForMeasStat(mString, "pl");
	    
	    if (null != tempLimits && (tempLimits.isLowerActive() || tempLimits.isUpperActive()))
	   	{
	    	 finalResult = true;
         doubleValue = diffVoltAlgorithm.getMftpResultValue()[9];
	   		if (tempLimits.isLowerActive())
	   		{    
	   		 if (doubleValue<tempLimits.getLower())
	   		 	finalResult = false;
	   		}
	   		
	   		if (tempLimits.isUpperActive())
	   		{   
	   		 if (doubleValue>tempLimits.getUpper())
	   		 	finalResult = false;
	   		}
	   		if (finalResult)
	        	   sb1.append(PASS);
	        	else	
	        	   sb1.append(FAIL);
	   	}
	    else
	    {
	    	sb1.append(DASH);
	    	}
	    
	    try
	    {
               ByteBreaker.getByteBreaker().writeShortToByteStream(maxFid[17],byteStream);
               byteStream.write(status_Valid);
               ByteBreaker.getByteBreaker().writeStringToByteStream(sb1.toString(),byteStream);
       } catch (IOException e) {
		   System.out.println("Error in filling data to RG for mesurement"+ measName);
		}
	    
	    sb1.setLength(PADLENGTH);
	}
    
    // Option1 takes the lower min rows and VTest from the LBP array; any other option takes them
    // from LFTP. The LFTP max block further down runs whenever LFTP values exist, whatever the
    // option.
    if(SATAMeasParamsModel.getInstance().getSataDiffOpVoltOptionType().equals("Option1"))
    {
    if(diffVoltAlgorithm.getLbpResultValue()!=null)
    {
    	// LBP values 0..2 fill rows 7..9 (minFid[21], minFid[24], minFid[27]), and value 3 is the
    	// VTest value in minFid[51].
    	for(rowCtr=7;rowCtr<11;rowCtr++)
    	{
    		sb.append(rfm.getCellStrForDouble(diffVoltAlgorithm.getLbpResultValue()[rowCtr-7],units));
    		try {
                  // the last value goes to the VTest row
                  if(rowCtr==10)
                  {
                  	 ByteBreaker.getByteBreaker().writeShortToByteStream(minFid[51],byteStream);
                  }
                  else{
                  	 ByteBreaker.getByteBreaker().writeShortToByteStream(minFid[rowCtr*3],byteStream);
                  }
                   byteStream.write(status_Valid);                              
                   ByteBreaker.getByteBreaker().writeStringToByteStream(sb.toString(),byteStream);
           } catch (IOException e) {
    		System.out.println("Error in filling data to RG for mesurement"+ measName);
    		}
    	 	sb.setLength(PADLENGTH);
	}
	    
	    sb.setLength(PADLENGTH);
	    
	    // The VTest verdict judges LBP value 3 and goes to minFid[53], next to the VTest limits in
	    // minFid[52].
	    tempLimits = (MeasurementsLimits)measLimits.getLimitsForMeasStat(mString, "VTest");
	    
	    if (null != tempLimits && (tempLimits.isLowerActive() || tempLimits.isUpperActive()))
	   	{
	    	finalResult = true;
	    	doubleValue = diffVoltAlgorithm.getLbpResultValue()[3];
	   		if (tempLimits.isLowerActive())
	   		{    
	   		 if (doubleValue<tempLimits.getLower())
	   		 	finalResult = false;
	   		}
	   		
	   		if (tempLimits.isUpperActive())
	   		{    
	   		 if (doubleValue>tempLimits.getUpper())
	   		 	finalResult = false;
	   		}
	   		
	   		if (finalResult)
	        	   sb1.append(PASS);
	        	else
	        	 sb1.append(FAIL);
	   	}
	    else
	    {
	    	sb1.append(DASH);
	    	}
	    
	    try
	    {
               ByteBreaker.getByteBreaker().writeShortToByteStream(minFid[53],byteStream);
               byteStream.write(status_Valid);
               ByteBreaker.getByteBreaker().writeStringToByteStream(sb1.toString(),byteStream);
	    }
	    catch (IOException e) {
		System.out.println("Error in filling data to RG for mesurement"+ measName);
		}
	    
	    sb1.setLength(PADLENGTH);
    }
    }
    else 
    	if(diffVoltAlgorithm.getLftpResultValue()!=null)
        {
        	// LFTP values 0..6 go to rows 10..16 through (rowCtr+3)*3, that is minFid[30] to
        	// minFid[48], and value 7 goes to minFid[51]. Example: rowCtr 9 writes value 2 into
        	// minFid[36].
        	for(rowCtr=7;rowCtr<15;rowCtr++)
        	{
        		sb.append(rfm.getCellStrForDouble(diffVoltAlgorithm.getLftpResultValue()[rowCtr-7],units));
	    try {
	    	// the last value goes to the VTest row
	    	if(rowCtr==14)
                  	ByteBreaker.getByteBreaker().writeShortToByteStream(minFid[51],byteStream);
                  else{
                  	ByteBreaker.getByteBreaker().writeShortToByteStream(minFid[(rowCtr+3)*3],byteStream); 
                  }
                   byteStream.write(status_Valid);
                   ByteBreaker.getByteBreaker().writeStringToByteStream(sb.toString(),byteStream);
		} catch (IOException e) {
		System.out.println("Error in filling data to RG for mesurement"+ measName);
		}
		sb.setLength(PADLENGTH);
		}
        	
        	sb.setLength(PADLENGTH);
	    
	    // In this branch the VTest verdict judges LFTP value 7, the same value shown in
	    // minFid[51].
	    tempLimits = (MeasurementsLimits)measLimits.getLimitsForMeasStat(mString, "VTest");
	    
	    if (null != tempLimits && (tempLimits.isLowerActive() || tempLimits.isUpperActive()))
	   	{
         doubleValue = diffVoltAlgorithm.getLftpResultValue()[7];
         finalResult = true;
	   		if (tempLimits.isLowerActive())
	   		{    
	   		 if (doubleValue<tempLimits.getLower())
	   		 	finalResult = false;
	   		}
	   		
	   		if (tempLimits.isUpperActive())
	   		{   
	   		 if (doubleValue>tempLimits.getUpper())
	   		 	finalResult = false;
	   		}
	   		      if (finalResult)
	        	   sb1.append(PASS);
	        	else
	        	 sb1.append(FAIL);
	   	}
	    else
	    {
	    	sb1.append(DASH);
	    	}
	    
	  try{
	  	ByteBreaker.getByteBreaker().writeShortToByteStream(minFid[53],byteStream);
               byteStream.write(status_Valid);
               ByteBreaker.getByteBreaker().writeStringToByteStream(sb1.toString(),byteStream);
    	}catch (IOException e) {
	System.out.println("Error in filling data to RG for mesurement"+ measName);
	}
		
	    sb1.setLength(PADLENGTH);
        }
    	
    	if (( diffVoltAlgorithm.getLftpResultValue()!=null))
        {
        	// LFTP values 8..13 fill max rows 6..11, maxFid[18] to maxFid[33]. Values 12 and 13
        	// land in maxFid[30] and maxFid[33], the cells judged next for pu and pl, so the array
        	// needs at least fourteen values.
        	for(rowCtr=6;rowCtr<12;rowCtr++)
        	{
        		sb.append(rfm.getCellStrForDouble(diffVoltAlgorithm.getLftpResultValue()[rowCtr+2],units));
    	    try {
                   ByteBreaker.getByteBreaker().writeShortToByteStream(maxFid[rowCtr*3],byteStream);
                   byteStream.write(status_Valid);
                   ByteBreaker.getByteBreaker().writeStringToByteStream(sb.toString(),byteStream);
           } catch (IOException e) {
    		System.out.println("Error in filling data to RG for mesurement"+ measName);
    		}
    	    sb.setLength(PADLENGTH);
    	}
    	    
    	    sb.setLength(PADLENGTH);
    	    
    	    // The pu verdict for the LFTP block judges value 12 and goes to maxFid[32].
    	    tempLimits = (MeasurementsLimits)measLimits.getLimitsForMeasStat(mString, "pu");
    	    
    	    if (null != tempLimits && (tempLimits.isLowerActive() || tempLimits.isUpperActive()))
    	   	{
    	    	finalResult = true;
    	    	doubleValue = diffVoltAlgorithm.getLftpResultValue()[12];
    	   		if (tempLimits.isLowerActive())
    	   		{    
    	   		 if (doubleValue<tempLimits.getLower())
    	   		 	finalResult = false;
    	   		}
    	   		
    	   		if (tempLimits.isUpperActive())
    	   		{   
    	   		 if (doubleValue>tempLimits.getUpper())
    	   		 	finalResult = false;
    	   		}
    	   		
    	   		if (finalResult)
    	        	   sb1.append(PASS);
    	        	else	
    	        	   sb1.append(FAIL);
    	   	}
    	    else
    	    {
    	    	sb1.append(DASH);
    	    	}
    	    
    	    try
    	    {
                  ByteBreaker.getByteBreaker().writeShortToByteStream(maxFid[32],byteStream);
                  byteStream.write(status_Valid);
                  ByteBreaker.getByteBreaker().writeStringToByteStream(sb1.toString(),byteStream);
    	}
    	    catch (IOException e) {
    		System.out.println("Error in filling data to RG for mesurement"+ measName);
    		}
    	    
    	    sb1.setLength(PADLENGTH);
       
        // The pl verdict for the LFTP block judges value 13 and goes to maxFid[35], the last cell
        // of the max list.
        tempLimits = (MeasurementsLimits)measLimits.getLimitsForMeasStat(mString, "pl");
    	    
    	    if (null != tempLimits && (tempLimits.isLowerActive() || tempLimits.isUpperActive()))
    	   	{
             finalResult = true;
    	    	doubleValue = diffVoltAlgorithm.getLftpResultValue()[13];
    	   		if (tempLimits.isLowerActive())
    	   		{    
    	   		 if (doubleValue<tempLimits.getLower())
    	   		 	finalResult = false;
    	   		}
    	   		
    	   		if (tempLimits.isUpperActive())
    	   		{   
    	   		 if (doubleValue>tempLimits.getUpper())
    	   		 	finalResult = false;
    	   		}
    	   		
    	   		if (finalResult)
    	        	   sb1.append(PASS);
    	        	else	
    	        	   sb1.append(FAIL);
    	   	}
    	    else
    	    {
    	    	sb1.append(DASH);
    	    	}
    	    
    	    try
    	    {
                   ByteBreaker.getByteBreaker().writeShortToByteStream(maxFid[35],byteStream);
                   byteStream.write(status_Valid);
                   ByteBreaker.getByteBreaker().writeStringToByteStream(sb1.toString(),byteStream);
    	}
    	    catch (IOException e) {
    		System.out.println("Error in filling data to RG for mesurement"+ measName);
    		}
    	    
    	    sb1.setLength(PADLENGTH);
        }
}


private void updateTableForZeroPop(ResultsInterface results, ByteArrayOutputStream byteStream,short[] fid)
{
	
}

private void updateTableForZeroPop_ORG(ResultsInterface results, ByteArrayOutputStream byteStream,short[] fid)
{
	results.getParent().getName();
   int col=-1;
      
         results.getIndexOfStatNamed("Population");
      
         for( col = 4; col <= 21; col+=4 )
         {
            try
            {
               ByteBreaker.getByteBreaker().writeShortToByteStream(fid[col],byteStream);
               byteStream.write(status_Valid);
               ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,byteStream);

               ByteBreaker.getByteBreaker().writeShortToByteStream(fid[col+2],byteStream);
               byteStream.write(status_Valid);
               ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,byteStream);
            }
            catch( IOException ioe )
            {
            }
         }
      
         if( results.isCurrentStats() )
         {
            try
            {
               ByteBreaker.getByteBreaker().writeShortToByteStream(fid[0],byteStream);
               byteStream.write(status_Valid);
               ByteBreaker.getByteBreaker().writeStringToByteStream(ZERO,byteStream);
            }
            catch( IOException ioe )
            {
               System.out.println(" No way to recover this situation");
                  System.out.println(" Error in filling cell 0,0 in Result Details for Measurement" + results.getParent().getName());
            }
         }
         else
         {
            try
            {
               ByteBreaker.getByteBreaker().writeShortToByteStream(fid[0],byteStream);
               byteStream.write(status_Valid);
               ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,byteStream);
            }
            catch( IOException ioe )
            {
               System.out.println(" No way to recover this situation");
                  System.out.println(" Error in filling cell 0,0 in Result Details for Measurement" + results.getParent().getName());
            }
         }
      
         if( results.isAllResultsActive() )
         {
            try
            {
               ByteBreaker.getByteBreaker().writeShortToByteStream(fid[1],byteStream);
               byteStream.write(status_Valid);
               ByteBreaker.getByteBreaker().writeStringToByteStream(ZERO,byteStream);
            }
            catch( IOException ioe )
            {
               System.out.println(" No way to recover this situation");
                  System.out.println(" Error in filling cell 0,1 in Result Details for Measurement" + results.getParent().getName());
            }
         }
         else
         {
            try
            {
               ByteBreaker.getByteBreaker().writeShortToByteStream(fid[1],byteStream);
               byteStream.write(status_Valid);
               ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,byteStream);
            }
            catch( IOException ioe )
            {
               System.out.println(" No way to recover this situation");
                  System.out.println(" Error in filling cell 0,1 in Result Details for Measurement" + results.getParent().getName());
            }
         }
      
         /* put in the limits column */
         try
         {
            ByteBreaker.getByteBreaker().writeShortToByteStream(fid[3],byteStream);
            byteStream.write(status_Valid);
            ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,byteStream);
         }
         catch( IOException e )
         {
         }
}


/**
 * Writes six statistic rows. For row r, the all-results value goes to fid[3r] and a PASS, FAIL or
 * DASH verdict to fid[3r+2]; the limits cell fid[3r+1] has already been written by
 * updateLimitesColumn. The results must expose at least six statistic names and six all-results
 * entries.
 */
private void updateTableStatsAndStatus(ResultsInterface results, ByteArrayOutputStream byteStream,short[] fid)
{
	
   String measName =results.getParent().getName(); 
   String mString = ModuleSettingsModel.getInstance().getTestPoint();
   if (mString.equals("Transmitter"))
   {
   	mString = "Tx";
   	}
   else
   	mString = "Rx";
   
   String usageModel = SATAMeasParamsModel.getInstance().getUsageModel();
   StringBuffer temp = new StringBuffer();
   temp.append(results.getParent().getDisplayName());
   temp.append(mString);
   temp.append(usageModel);
   mString = temp.toString();
   boolean finalResult = true;
   double doubleValue;
   String[] statNames = results.getAllNames();
   Object[] statData = results.getAllResults();
   int       meanIndex = -1;
   ResultsFormatModel rfm = ResultsFormatModel.getInstance();
   
   if( !results.isCurrentStats() )
   {
      meanIndex = results.getIndexOfStatNamed( "Mean" );
   }
   
   // When statistics are current, currentResults must also hold at least six entries, since each
   // row indexes it directly.
   Object[] currentResults = results.getCurrentResults();
   String units = results.getUnits();
   
   LimitsData measLimits = (LimitsData)SATAModule.getInstance().getLimitsInterface();
   
   StringBuffer sb = new StringBuffer().append(BLANK);
   StringBuffer sb1_res = new StringBuffer().append(BLANK);
   StringBuffer sb1_Status = new StringBuffer().append(BLANK);
   
   MeasurementsLimits tempLimits = null;
  
   int rgRowCtr=0;
   int rowCtr=0;
   // one row every three fids: result, limits, status
   for(rowCtr=0, rgRowCtr=0;rowCtr < 6 ;rgRowCtr+=3, rowCtr+=1)
   {
   		if(!results.isCurrentStats())
   		{
   			if(rowCtr==meanIndex)
   				sb.append(rfm.getCellStrForObject(currentResults[0],units));
   			else
   				sb.append(DASH);
   		}
       else
       {
       	sb.append (rfm.getCellStrForObject(currentResults[rowCtr],units));
       }
   		
   		sb1_res.append (rfm.getCellStrForObject(statData[rowCtr],units));
   		
   		// The verdict uses the limits for this row's statistic name; a row with no active bound
   		// gets DASH. Example: value 2.5 against a lower bound of 3.0 gives FAIL even when no upper
   		// bound is set.
   		tempLimits = (MeasurementsLimits)measLimits.getLimitsForMeasStat(mString, statNames[rowCtr]);
   		if (null != tempLimits && (tempLimits.isLowerActive() || tempLimits.isUpperActive()))
   		{
   			// This cast needs a Double entry whenever a bound is active. A ClassCastException is
   			// not caught here and ends the whole report.
   			doubleValue = ((Double)statData[rowCtr]).doubleValue();
   			finalResult = true;
   			if (tempLimits.isLowerActive())
   			{    
   			 if (doubleValue<tempLimits.getLower())
   			 	finalResult = false;
   			}
   		
   			if (tempLimits.isUpperActive())
   			{    
   			 if (doubleValue>tempLimits.getUpper())
   			 	finalResult = false;
   			}
   			
   			if (finalResult)
   				sb1_Status.append(PASS);
   			else
   				sb1_Status.append(FAIL);
   			}
   			else
   			{
   				sb1_Status.append(DASH);
   				}
   			
   			try
   			{
   				// Value and verdict go out in one try, so an IOException on the value also drops
   				// that row's verdict; the loop still moves on to the next row.
   				ByteBreaker.getByteBreaker().writeShortToByteStream(fid[rgRowCtr],byteStream);
   				byteStream.write(status_Valid);
   				ByteBreaker.getByteBreaker().writeStringToByteStream(sb1_res.toString(),byteStream);
	           
                 ByteBreaker.getByteBreaker().writeShortToByteStream(fid[rgRowCtr+2],byteStream);
                 byteStream.write(status_Valid);
                  ByteBreaker.getByteBreaker().writeStringToByteStream(sb1_Status.toString(),byteStream);
	        }
		catch (IOException e){
			   System.out.println("Error in filling data to RG for mesurement"+measName);
		}

  		// All three buffers are emptied so that each row's cells start from empty text.
  		sb.setLength(PADLENGTH);
   			sb1_res.setLength(PADLENGTH);
   			sb1_Status.setLength(PADLENGTH);
   	} //EOF this for loop
		
	    if( !results.isCurrentStats() )
	    {
	    	int x = 0;
	    	if( results.isAllResultsActive() )
	    	{
	    		x = 1;
	    	} /* end if block */
	        
	         int currentCount = results.getCurrentNames().length;
	         for( int w = x; w < currentCount; w++ )
	         {
	    		sb.append(rfm.getCellStrForObject(currentResults[w],units));
	    		sb.setLength(PADLENGTH);
			}
	     }
}


/**
 * Limits are written first for every row. Then either the reset path or the value and verdict rows
 * runs, and the three eye-height measurements also fill cells fid[18] to fid[23].
 */
private void updateDetailResults(SdaAlgorithm sda, ByteArrayOutputStream byteStream,short[] fid)
{
	ResultsFormatModel rfm = ResultsFormatModel.getInstance();
	ResultsInterface results = sda.getResults();
	
	updateLimitesColumn(results,byteStream,fid);
   
   	if (results.isReset())
   	{
   		updateTableForZeroPop(results,byteStream,fid);
  	}
    else 
    {
   	updateTableStatsAndStatus(results,byteStream,fid);
    }
   	String measName=sda.getName();
   	
   	if ((measName.equals("Eye Height")) ||
   		(measName.equals("Eye Height Transition Bits")	) ||
   		(measName.equals("Eye Height Non-Transition Bits")		))	
   	{
   	   try
	   {
	   	// the extra cells are only filled when the selected bit type matches this measurement
	   	boolean populatedStatus=false;
	   	String bitType = SATAMeasParamsModel.getInstance().getSATABitType();
	   	// Eye Height fills its extra cells only for bit type "All"; the transition and
	   	// non-transition variants only for "TransitionAndNonTransition". In every other case those
	   	// cells get DASH.
	   	if (measName.equals("Eye Height"))
	   	{
	   		if (bitType.equals("All"))
	   			populatedStatus = true;
	   	}	
	   	else{
	   		if (bitType.equals("TransitionAndNonTransition"))
	   			populatedStatus = true;
	   	}
	   	
      	// fid[19] and fid[20] always get DASH and fid[22] always gets "0", whatever the bit type.
      	ByteBreaker.getByteBreaker().writeShortToByteStream(fid[19],byteStream);
        byteStream.write(status_Valid);
       	ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,byteStream);

	                 ByteBreaker.getByteBreaker().writeShortToByteStream(fid[20],byteStream);
                  byteStream.write(status_Valid);
       	ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,byteStream);
	                   
	                   ByteBreaker.getByteBreaker().writeShortToByteStream(fid[22],byteStream);
	                   byteStream.write(status_Valid);
	                   ByteBreaker.getByteBreaker().writeStringToByteStream(ZERO,byteStream);
	                   
	     Object[] currentResults = results.getCurrentResults();
	     Object[] allResults = results.getAllResults();
	     rfm.getCellStrForObject(currentResults[1],"");
	     rfm.getCellStrForObject(currentResults[2],"");
	     // All-results entries 6 and 7 feed fid[18] and fid[21], so the array must hold at least
	     // eight entries.
	     String resultStr6 = rfm.getCellStrForObject(allResults[6],"");
	     String resultStr7 = rfm.getCellStrForObject(allResults[7],"");
                  
	      ByteBreaker.getByteBreaker().writeShortToByteStream(fid[18],byteStream);
                 byteStream.write(status_Valid);
       if (populatedStatus)
       	ByteBreaker.getByteBreaker().writeStringToByteStream(resultStr6,byteStream);
       else
       	ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,byteStream);
	               
	      ByteBreaker.getByteBreaker().writeShortToByteStream(fid[21],byteStream);
                 byteStream.write(status_Valid);
                  if (populatedStatus)
                 ByteBreaker.getByteBreaker().writeStringToByteStream(resultStr7,byteStream);
     else
     	ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,byteStream);
                  
                  // fid[23] gets PASS only when entry 7 parses to exactly 0.0; for example "0.0"
                  // gives PASS and "2" gives FAIL. Its text must be numeric, since a
                  // NumberFormatException is not caught here.
                  if (Double.parseDouble(allResults[7].toString()) == 0.0)
                  	{
                  	  ByteBreaker.getByteBreaker().writeShortToByteStream(fid[23],byteStream);
                  	  byteStream.write(status_Valid);
                  	  if (populatedStatus)
                  	  ByteBreaker.getByteBreaker().writeStringToByteStream(PASS,byteStream);
     else
     	ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,byteStream);
                  	}
                  else
                    {
                    	ByteBreaker.getByteBreaker().writeShortToByteStream(fid[23],byteStream);
                    	byteStream.write(status_Valid);
                    	if (populatedStatus)
	                     	ByteBreaker.getByteBreaker().writeStringToByteStream(FAIL,byteStream);
     else
     	ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,byteStream);
                    }
	         } 
	    catch (IOException oops){
	         }
	} 
}
/**
 * Writes five rows of four cells from the Eye Height algorithm's worst-case arrays, fetched again
 * by name from the available table. fid_idx advances once per cell, so row x uses fid[4x] to
 * fid[4x+3]; row 2, for example, uses FIDs 909 to 912. Each array must hold five values, and an
 * IOException stops the rest silently.
 */
private void updateWorstCaseResults(SdaAlgorithm sda, ByteArrayOutputStream byteStream,short[] fid)
{
	ResultsFormatModel.getInstance();
	
	try{
	EyeAlgorithm  sdaM = (EyeAlgorithm )SdaMeasurement.getInstance().getAvailableAlgorithms()
    .get("Eye Height");
	ResultsInterface results = sdaM.getResults();
	ResultsFormatModel.getInstance().init();
	results.getUnits();
	String  UIstr = "UI";
	String  units = "V";
	String cellStr = "";
	int     fid_idx = 0;   
	for (int x=0; x<5; x++)
	{
		// the last worst case value is a time
		if (x!=4)
			units = "V";
		else
		 	units = "s";
		 cellStr = ResultsFormatModel.getInstance().getCellStrForDouble(sdaM.getWorstCasesValues()[x], units );       
		ByteBreaker.getByteBreaker().writeShortToByteStream(fid[fid_idx++],byteStream);
		byteStream.write(status_Valid);
		ByteBreaker.getByteBreaker().writeStringToByteStream(cellStr,byteStream);
   
		UIstr = "UI";      
		// Both window starts are formatted in UI, while the unit interval that follows is
		// formatted in seconds.
		cellStr = ResultsFormatModel.getInstance().getCellStrForDouble(sdaM.getWosrtAnalysisWindowStart()[x], UIstr );               
		ByteBreaker.getByteBreaker().writeShortToByteStream(fid[fid_idx++],byteStream);
		byteStream.write(status_Valid);
		ByteBreaker.getByteBreaker().writeStringToByteStream(cellStr,byteStream);
		  
			cellStr = ResultsFormatModel.getInstance().getCellStrForDouble(sdaM.getWosrtCrWindowStart()[x], UIstr );     
		ByteBreaker.getByteBreaker().writeShortToByteStream(fid[fid_idx++],byteStream);
		byteStream.write(status_Valid);
		ByteBreaker.getByteBreaker().writeStringToByteStream(cellStr,byteStream);
		
		cellStr = ResultsFormatModel.getInstance().getCellStrForDouble(sdaM.getUnitInterval()[x], "s" );       
		ByteBreaker.getByteBreaker().writeShortToByteStream(fid[fid_idx++],byteStream);
		byteStream.write(status_Valid);
		ByteBreaker.getByteBreaker().writeStringToByteStream(cellStr,byteStream);
	} 
	
	} catch (IOException oops)
	{
	}
}

/**
 * Follows the same order as updateDetailResults: OOB limits cells first, then either the reset
 * path or the OOB value and verdict cells.
 */
private void updateOOBResults(SdaAlgorithm sda, ByteArrayOutputStream byteStream,short[] fid)
{
	ResultsFormatModel.getInstance();
   ResultsInterface results = sda.getResults();
  
	updateOOBLimitesColumn(results,byteStream,fid);
   
   	if (results.isReset())
   	{
  		updateTableForZeroPop(results,byteStream,fid);
  	}
    else 
    {
   	updateOOBStatsAndStatus(results,byteStream,fid);
   }
}


/**
 * Writes a DASH record for every min and max FID first, so each cell has a record even when a
 * result array is null. The limits, value and verdict records written after it reuse the same
 * FIDs. A failed dash write is logged and the loop continues.
 */
private void updateDiffVoltResults(SdaAlgorithm sda, ByteArrayOutputStream byteStream,short[] minFid,short[] maxFid)
{
	ResultsFormatModel.getInstance();
   ResultsInterface results = sda.getResults();
   // first fill every cell with a dash, then the available results
   for(int index=0;index<minFid.length;index++)
   {
   	try{
   			ByteBreaker.getByteBreaker().writeShortToByteStream(minFid[index],byteStream);
               byteStream.write(status_Valid);
               ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,byteStream);
   		}
   	catch(IOException e)
   	{
   		System.out.println("Error in filling dash  for min results for diff O/P");
   	}
   } 
   for(int index=0;index<maxFid.length;index++)
   {
   	try{
   			ByteBreaker.getByteBreaker().writeShortToByteStream(maxFid[index],byteStream);
               byteStream.write(status_Valid);
               ByteBreaker.getByteBreaker().writeStringToByteStream(DASH,byteStream);
   		}
   	catch(IOException e)
   	{
   		System.out.println("Error in filling dash  for max results for diff O/P");
   	}
   }
   	updateDiffVoltLimitesColumn(results,byteStream,minFid,maxFid);
   	
   	updateDiffVoltStatsAndStatus(results,byteStream,minFid,maxFid);
}


/**
 * Writes the plot record: plotFID, a status byte, then the fixed image path. With plots On the
 * script runs first and the status is 1. Otherwise status stays -1, which write(int) emits as its
 * low eight bits, 0xFF, and the path is still written.
 */
private void fillSummaryPlotImageToRG(ByteArrayOutputStream byteStream) throws IOException 
{
	int status = -1;
	
	//plots check box in plots panel
	if(getPlotInterface().getPlotsState().equals("On") )
	{
		status = 1;
		domatlabActivites(byteStream);
	}
		
		ByteBreaker.getByteBreaker().writeShortToByteStream(plotFID,byteStream);
	    byteStream.write(status);
	    ByteBreaker.getByteBreaker().writeStringToByteStream("C:\\TekApplications\\tdsrt-eye\\images\\SATA\\Summary.jpg", byteStream);
}

/**
 * Runs plotCommand on MatlabEventQueue and blocks until it finishes, so the image exists before
 * its path record is written. Exceptions inside the task, an interrupt, or an invocation failure
 * are only printed, so the caller continues and writes the image record either way.
 */
private void domatlabActivites(ByteArrayOutputStream byteStream)throws IOException{
		
		Runnable task = new Runnable(){
			public void run(){
				try{
					TekJava2MATLAB matlab = TekJava2MATLAB.getInstance();
					
					// The engine is opened only when closed, so later reports reuse the open
					// engine.
					if( !matlab.isEngOpen() )
					{
						matlab.engOpen();
					} /* end if block */
					matlab.engEvalString(plotCommand);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		
	    /* invoke the task on the matlab queue and wait for it to complete */
		try {
			MatlabEventQueue.invokeAndWait(this,task);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Thread.yield();
	}


	/**
	 * For each FID in ConfigFidList the short is written first, then the matching case writes
	 * status_Valid and the value text. Cases 5 and 8 both write the source type; cases 7 and 11
	 * both write the trigger source. An IOException ends the loop, is logged and is not rethrown,
	 * so the stream may hold only part of the configuration.
	 */
	private synchronized void fillConfigDataToRG(ByteArrayOutputStream byteStream)throws IOException
	{
		ResultsFormatModel rfm = ResultsFormatModel.getInstance();
		short fidVal=-1;
		try
		{
	
		for(int m = 0;m<ConfigFidList.length;m++)
		{
			ByteBreaker.getByteBreaker().writeShortToByteStream(ConfigFidList[m],byteStream);
			fidVal=ConfigFidList[m];
	
			switch(fidVal)
			{
			
			// THIS IS SCOPE MODEL 
	case 1:
		byteStream.write(status_Valid);
		ByteBreaker.getByteBreaker().writeStringToByteStream(ScopeInfo.getScopeInfo().getScopeModel(),byteStream);
		break;
	// THIS IS FW VERSION 
	case 2:
		byteStream.write(status_Valid);
		ByteBreaker.getByteBreaker().writeStringToByteStream(ScopeInfo.getScopeInfo().getFirmwareVersion(),byteStream);
		break;
	// THIS IS SCOPE SERIAL NUMBER
	case 3:
		byteStream.write(status_Valid);
		ByteBreaker.getByteBreaker().writeStringToByteStream(ScopeInfo.getScopeInfo().getScopeSerialNumber(),byteStream);
		break;
	// THIS IS MODULE VERSION 
	case 4:
		byteStream.write(status_Valid);
		ByteBreaker.getByteBreaker().writeStringToByteStream(this.getVersion(),byteStream);
		break;
		// FILL ALL INPUTS 
		case 5:
		byteStream.write(status_Valid);	
		ByteBreaker.getByteBreaker().writeStringToByteStream(this.getInputsInterface().getSourceType(),byteStream);	
		break;
	case 6:
		byteStream.write(status_Valid);
		// For "Live" and "Ref" sources the differential channel is written; any other source type
		// writes the differential file name instead.
		if((this.getInputsInterface().getSourceType().equals("Live")) ||
		(this.getInputsInterface().getSourceType().equals("Ref")))
		ByteBreaker.getByteBreaker().writeStringToByteStream(this.getInputsInterface().getDifferentialChannelSource(),byteStream);
		else	
		// differential source file name
		ByteBreaker.getByteBreaker().writeStringToByteStream(this.getInputsInterface().getDifferentialFileName(),byteStream);
		break;
	
	// trigger source
	case 7:
		byteStream.write(status_Valid);
		ByteBreaker.getByteBreaker().writeStringToByteStream(InputsModel.getInstance().getTriggerSource(),byteStream);
		break;
	
	case 8:
		byteStream.write(status_Valid);
		ByteBreaker.getByteBreaker().writeStringToByteStream(this.getInputsInterface().getSourceType(),byteStream);
		break;
	case 9:
		byteStream.write(status_Valid);
		if((this.getInputsInterface().getSourceType().equals("Live")) ||
		(this.getInputsInterface().getSourceType().equals("Ref")))
		ByteBreaker.getByteBreaker().writeStringToByteStream(this.getInputsInterface().getDPlusSource(),byteStream);
		else
		ByteBreaker.getByteBreaker().writeStringToByteStream(this.getInputsInterface().getDPlusSource(),byteStream);
		break;
	case 10:
		byteStream.write(status_Valid);
		if((this.getInputsInterface().getSourceType().equals("Live")) ||
		(this.getInputsInterface().getSourceType().equals("Ref")))
		ByteBreaker.getByteBreaker().writeStringToByteStream(this.getInputsInterface().getDMinusSource(),byteStream);
		else	
		ByteBreaker.getByteBreaker().writeStringToByteStream(this.getInputsInterface().getDMinusSource(),byteStream);
		break;	
	// trigger source
	case 11:
		byteStream.write(status_Valid);
		ByteBreaker.getByteBreaker().writeStringToByteStream(InputsModel.getInstance().getTriggerSource(),byteStream);
		break;

	case 12:	
		 //DEVICE TYPE
		byteStream.write(status_Valid);
		ByteBreaker.getByteBreaker().writeStringToByteStream(SATAMeasParamsModel.getInstance().getSataDeviceType(),byteStream);
		break;
	case 13: //USAGE MODEL
		byteStream.write(status_Valid);
		ByteBreaker.getByteBreaker().writeStringToByteStream(SATAMeasParamsModel.getInstance().getUsageModel(),byteStream);
		break;

	case 14:
		 //OOB TYPE
		byteStream.write(status_Valid);
		ByteBreaker.getByteBreaker().writeStringToByteStream(SATAMeasParamsModel.getInstance().getSataOOBType(),byteStream);
		break;
	case 15:
		 //NUM OF UI
		byteStream.write(status_Valid);
		ByteBreaker.getByteBreaker().writeStringToByteStream(SATAMeasParamsModel.getInstance().getSataNumofUIString(),byteStream);
		break;
	case 16:
		 //CABLE ATTN
		byteStream.write(status_Valid);
		// Numeric settings are formatted by ResultsFormatModel with an empty unit string.
		ByteBreaker.getByteBreaker().writeStringToByteStream(rfm.getCellStrForDouble(SATAMeasParamsModel.getInstance().getCableAttenuation(),""),byteStream);
		break;
	
	case 17:
		 //DIFF O/P VOLTAGE OPTIONS
		byteStream.write(status_Valid);
		ByteBreaker.getByteBreaker().writeStringToByteStream(SATAMeasParamsModel.getInstance().getSataDiffOpVoltOptionType(),byteStream);
		break;
		
		 // THIS IS SATA TEST METHOD  
	case 18:
		 byteStream.write(status_Valid);
		 ByteBreaker.getByteBreaker().writeStringToByteStream(SATAMeasParamsModel.getInstance().getSataTestMethod(),byteStream);
		 break;
		 
		 // THIS IS CLOCK RECOVERY CLOCK WINDOW 
	case 19:
		 byteStream.write(status_Valid);
		 ByteBreaker.getByteBreaker().writeStringToByteStream(rfm.getCellStrForDouble((SATAMeasParamsModel.getInstance().getSataClockRecoveryWindow()),""),byteStream);
		 break;
		 
		 // THIS IS CLOCK RECOVERY SCAN LENGTH 
	case 20:	
		 byteStream.write(status_Valid);
		 ByteBreaker.getByteBreaker().writeStringToByteStream(rfm.getCellStrForDouble((SATAMeasParamsModel.getInstance().getSataClockRecoveryScanLength()),""),byteStream);
		 break;
		 
		 // THIS IS CLOCK RECOVERY ALGORITHM
	case 21:
		 byteStream.write(status_Valid);
		 ByteBreaker.getByteBreaker().writeStringToByteStream(SATAMeasParamsModel.getInstance().getClockRecoveryAlgo(),byteStream);
		 break;
		 
	case 22:
		 byteStream.write(status_Valid);
		 ByteBreaker.getByteBreaker().writeStringToByteStream(SATAMeasParamsModel.getInstance().getSataClockAnalysis(),byteStream);
		 break;
	case 23:
		 byteStream.write(status_Valid);
		 ByteBreaker.getByteBreaker().writeStringToByteStream(SATAMeasParamsModel.getInstance().getSATABitType(),byteStream);
		 break;
		// THIS IS THE PROBE TYPE 
	case 24:
		byteStream.write(status_Valid);
		ByteBreaker.getByteBreaker().writeStringToByteStream(ModuleSettingsModel.getInstance().getProbeType(),byteStream);
		break;
		// THIS IS THE TEST POINT (Transmitter / Receiver)
	case 25:	
		byteStream.write(status_Valid);
		ByteBreaker.getByteBreaker().writeStringToByteStream(ModuleSettingsModel.getInstance().getTestPoint(),byteStream);
		break;
	case 26:	
		byteStream.write(status_Valid);
		ByteBreaker.getByteBreaker().writeStringToByteStream(ModuleSettingsModel.getInstance().getDeviceId(),byteStream);
		break;
	case 27:	
		byteStream.write(status_Valid);
		ByteBreaker.getByteBreaker().writeStringToByteStream(ModuleSettingsModel.getInstance().getDeviceDescription(),byteStream);
		break;
	
			// Reached only for a FID without a case. Only the short has been written by then, so
			// that record lacks its status byte and text.
			default:
			System.out.println( "This Should not be printed" );
				System.out.println("Error in Serial ATA fid's");
				break;
			}
			}
	}catch (IOException ioe){
		System.out.println( "This Should not be printed" );
		System.out.println( " IO Exception in Serial ATA fillModuleDataToByteStream ");
	}
	
	}	


public String getRGDefaultStringForTheModule() {
	// Returns null, so this module supplies no default report string.
	return null;
}
/**
 * The report writers cast this back to LimitsData for their per-statistic limit lookups.
 */
public LimitsInterface getLimitsInterface(){
	return LimitsData.getLimitsData();
}

public PlotsInterface getPlotInterface(){
	return SATAPlotModel.getInstance();
}


public int getAppNumber(){
	// The same number is passed to the hardware permanence query in isModulePermanent.
	return APP_NUMBER;
}
}
