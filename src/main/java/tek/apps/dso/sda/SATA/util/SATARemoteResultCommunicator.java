/*
 * Republishes measurement results from the active algorithms as named bound properties, together
 * with limit-based pass/fail status and per-measurement error text. A single instance, built on
 * the first getInstance call, registers itself as a listener on the sequencer, the master panel,
 * the notifier, the composite algorithm and the module model, and fires its own properties through
 * one lazily built PropertyChangeSupport. Incoming events reach propertyChange, which dispatches
 * on the property name: "resultFor" stores the selected measurement name, and "resultAcq", "reset"
 * and "sequencerState" lead to updateStatusResults. For an active measurement that method pushes
 * values, status and the stored error; otherwise it fills the fields with NA. The selected name,
 * the Current/All mode and the table of error lines from the bus are the state these paths share,
 * and worst-case eye values take a separate path through updateWorstResults.
 */
package tek.apps.dso.sda.SATA.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

import tek.apps.dso.sda.SATA.meas.EyeAlgorithm;
import tek.apps.dso.sda.SATA.model.LimitsData;
import tek.apps.dso.sda.SATA.model.ModuleSettingsModel;
import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.interfaces.MeasurementLimitsInterface;
import tek.apps.dso.sda.interfaces.ResultsInterface;
import tek.apps.dso.sda.meas.CompositeAlgorithm;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.model.ModuleModel;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;
import tek.apps.dso.sda.util.Notifier;
import tek.apps.dso.sda.util.RemoteVariableAccessor;
import tek.util.Programmable;

/**
 * a mechanism for to communicate results as properties
 * additional measurement status reporting also available
 */
public class SATARemoteResultCommunicator implements Programmable
{
  /**
   * Filled on first use by getSdaMeasurement and reused afterwards.
   */
  private SdaMeasurement sdaMeasurement = null;
  /**
   * Set by "resultFor" events; it stays empty until the first one arrives, and while it is empty
   * updateStatus fires nothing.
   */
  private String currentResultForMeasName = "";
  /**
   * Holds "All" or "Current", switched by "resultAcq" events; updateResults reads cumulative
   * statistics in "All" mode and current ones in "Current" mode.
   */
  private String typeofResult = "All";
  /**
   * Built on first use by getPropertyChange, so the fires in the constructor work before any
   * listener exists; being transient, it is rebuilt after deserialization.
   */
  private transient PropertyChangeSupport propertyChange = null;
  private boolean activeMeas = false;
  /**
   * Maps a measurement name to the last error text received for it; newMeasError writes it,
   * clearErrorsWarnings empties it and updateGPIBMeasError reads it.
   */
  private Hashtable measErrors = new Hashtable();

  /**
   * Holds the one instance handed out by getInstance.
   */
  private static SATARemoteResultCommunicator fieldSATARemoteResultCommunicator = null;

  /**
   * Published for any result field that does not apply or could not be read as a number.
   */
  static final String NA = "NA";

  /**
   * Published for fields that apply but have no reading yet, and to blank the status and error
   * fields.
   */
  static final String EMPTY = "";
  
  /**
   * Access the singleton instance of the SATARemoteResultCommunicator.
   * @return SATARemoteResultCommunicator
   */
  public static SATARemoteResultCommunicator getInstance()
  {
    // The first call builds the instance and every later call returns that same object, so the
    // listener registrations in the constructor are made only once.
    if (fieldSATARemoteResultCommunicator == null)
      fieldSATARemoteResultCommunicator = new SATARemoteResultCommunicator();
    return (fieldSATARemoteResultCommunicator);
  }

  
  /**
   * Private, so the only way to get an instance is through getInstance.
   */
  private SATARemoteResultCommunicator()
  {
    try
    {
      // The dispatcher registration happens only when the system property "tekProgrammable" is
      // set; a failure in either call is printed and construction continues.
      SDAApp.getApplication().getSdaSequencer().addPropertyChangeListener(this);
      if(null != System.getProperties().getProperty("tekProgrammable"))
        RemoteVariableAccessor.getDispatcher().addProgrammable(this);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
      // Each initial value is fired with a null old value, and PropertyChangeSupport always
      // delivers an event whose old value is null; most fires in this class use the same pattern
      // so listeners receive unchanged values too.
      firePropertyChange("resultFor", null, EMPTY);
      firePropertyChange("resultForStatus", null, "Unknown");
    firePropertyChange("resultAcq", null, "Current");
      firePropertyChange("reset", null, "");
      firePropertyChange("module", null, "SerialAnalysis"); 

    // If the master panel does not exist yet, no listener is added to it.
    if (SDAMasterPanel.getSDAMasterPanel() != null)
      (SDAMasterPanel.getSDAMasterPanel()).addPropertyChangeListener(this);
    // added for errors from gpib bus
    Notifier.getInstance().addPropertyChangeListener("gpibMeasError", this);

    // need to be notified when measurements are removed
    CompositeAlgorithm.getInstance().addPropertyChangeListener("reset",this);
    // Changes of the active module arrive here and are re-fired as "module" by propertyChange.
    ModuleModel.getInstance().addPropertyChangeListener("activeModule", this);
    
  }

  /**
   * indicates whether measurement is active
   * 
   * @param measName measurement name
   * 
   * @return boolean true
   * if measurement is active
   */
  private boolean isMeasActive(String measName)
  {
    boolean result = false;
    
    if (getSdaMeasurement().isActiveAlgorithm(measName))
      result = true;
    
    return result;
  } // end of isMeasActive

  
  /**
   * indicates whether measurement is available
   * 
   * @param measName measurement name
   * 
   * @return boolean true
   * if measurement is available
   *  
   */
  private boolean isMeasAvailable(String measName)
  {
    boolean result = false;
    
    if(getSdaMeasurement().isAlgorithmAvailable(measName))
      result = true;
    
    return result;
  } // end of isMeasAvailable

  
  /**
   * Method getCurrentResultForMeasName.
   * @return String
   */
  private String getCurrentResultForMeasName() 
  {
    return currentResultForMeasName;
  }

  /**
   * Method setCurrentResultForMeasName.
   * @param currentResultForMeasName The currentResultForMeasName to set
   */
  private void setCurrentResultForMeasName(
    String currentResultForMeasName) 
  {
    this.currentResultForMeasName = currentResultForMeasName;
  }

  
  /**
   * Gets the measurement holding the algorithms currently set up.
   * @return the measurement holding the algorithms currently set up.
   */
  private final SdaMeasurement getSdaMeasurement()
  {
    // If getInstance throws, the exception is printed, the field stays null and null is returned,
    // so the next call tries again.
    if (null == this.sdaMeasurement)
    {
      try
      {
        this.sdaMeasurement = SdaMeasurement.getInstance();
      }
      catch (Exception ex)
      {
        handleException(ex);
      }
    }
    return this.sdaMeasurement;
  }  

  
  /**
   * method updateStatusResults.
   *
   */
  private void updateStatusResults()
  {
    // Picks one of three outcomes for the selected name: when it is active, values, status and
    // error are pushed and the status is "Active"; when it is only available, fields are cleared
    // and the status is "Inactive"; when it is neither, the status is "Unknown".
    String measName = getCurrentResultForMeasName();
    // set units to NA
    // set all stats to NA
    // set status to NA
    // if the result for measurement is "ready" (at least on in the composite sense)
    //    get results for the measName
    //    update the status if the measurement is stable
    // otherwise reset and return
    if(getSdaMeasurement().isActiveAlgorithm(measName))
    {
      // "resultForStatus" is fired only after the values, status and error text have been pushed.
      updateResults(measName);
      updateStatus(measName);
      updateGPIBMeasError();
      firePropertyChange("resultForStatus",null,"Active");
    }
    else
    {
      // Clearing happens before the status is fired, so "Inactive" and "Unknown" always follow a
      // set of NA values.
      clearResults();
      if(getSdaMeasurement().isAlgorithmAvailable(measName))
        firePropertyChange("resultForStatus",null,"Inactive");
      else
        firePropertyChange("resultForStatus",null,"Unknown");
    }
  } // end of updateStatusResults
  
  
  /**
   * method clearResults.
   *
   */
  private void clearResults()
  {
    try
    {
      // clear all stat results
      firePropertyChange("measUnits",null,NA);
      // Every statistic becomes NA and "status" becomes empty; "value", "statusMax", "statusMin"
      // and "measError" are left as they were.
      firePropertyChange("mean",null,NA);
      firePropertyChange("max",null,NA);
      firePropertyChange("min",null,NA);
      firePropertyChange("pkpk",null,NA);
      firePropertyChange("stdDev",null,NA);
      firePropertyChange("population",null,NA);
      firePropertyChange("maskUICount",null,NA);
      firePropertyChange("maskHits",null,NA);
      firePropertyChange("dataDependent",null,NA);
      firePropertyChange("dutyCycle",null,NA);
      firePropertyChange("deterministic",null,NA);
      firePropertyChange("periodic",null,NA);
      firePropertyChange("random",null,NA);
      firePropertyChange("totalJitter",null,NA);
      firePropertyChange("eyeOpening",null,NA);
      firePropertyChange("worstValue",null,NA);
      firePropertyChange("worstStartAnalyWindow",null,NA);
      firePropertyChange("worstStartClockRecovery",null,NA);
      firePropertyChange("worstUI",null,NA);
      firePropertyChange("status",null,EMPTY);
    }
    catch(Exception e)
    {
      handleException(e);
    }
  } // end of clearResults
  
  
  /**
   * update results of a measurement
   * @param measName
   */
  private void updateResults(String measName)
  {
    // Each field starts as NA and is overwritten only by the branch that matches the reset flag,
    // the mode and the measurement name, so a field that branch does not touch is published as NA.
    try
    {
      String value = NA;
      String units = NA;
      String population = NA;
      String mean = NA;
      String stdDev = NA;
      String min = NA;
      String max = NA;
      String pkpk = NA;
      String maskUICount = NA;
      String maskHits = NA;
      String dataDependent = NA;
      String dutyCycle = NA;
      String deterministic = NA;
      String periodic = NA;
      String random = NA;
      String totalJitter = NA;
      String eyeOpening = NA;
      boolean foundIt = false;
      
      // find the measurement named measName
      ListIterator iterator = getSdaMeasurement().getActiveAlgorithms().listIterator();
      // Linear search of the active algorithms for an exact name match; the first match wins.
      SdaAlgorithm algorithm = null;
      while (iterator.hasNext())
      {
        algorithm = (SdaAlgorithm) iterator.next();
        if (algorithm.getName().equals(measName))
        {
          foundIt = true;
          break;
        }
      }

      
      // When there is no match, the message is printed and all seventeen properties below are
      // still fired as NA, units included.
      if (!foundIt)
      {
        System.err.println("ERROR: Can't find measurement named " + measName);
      }
      else
      {

        String measAndNum = algorithm.getName();

        // process result for current algorithm
        ResultsInterface res = algorithm.getResults();


        // Units are read before the branches, so they are published in every case where the
        // algorithm was found.
        units = res.getUnits();

        // query the active algorithms for the result

        // first check if we're in reset mode. In that case we will get the
        // results for all statistics, but only current stats

        if (res.isReset())
        {
          // In reset mode, fields this measurement would fill become EMPTY while the others stay
          // NA.
          if (typeofResult.equals("Current"))
          {
            // With current statistics, the six statistics are placeholders and population is "0".
            if (res.isCurrentStats())
            {
              population = "0";
              mean = EMPTY;
              stdDev = EMPTY;
              min = EMPTY;
              max = EMPTY;
              pkpk = EMPTY;
            } // if isCurrentStats
            else
            {
              // The three jitter-at-BER names report the full breakdown of jitter components
              // rather than a single value.
              if (measAndNum.equals("Jitter @ BER") || measAndNum.equals("Jitter @ 5 UI BER") || measAndNum.equals("Jitter @ 250 UI BER"))
              {
                dataDependent = EMPTY;
                dutyCycle = EMPTY;
                deterministic = EMPTY;
                periodic = EMPTY;
                random = EMPTY;
                totalJitter = EMPTY;
                eyeOpening = EMPTY;
              }
              else
              {
                // Single-value measurements publish "value", and some names copy it into a named
                // field as well.
                value = EMPTY;
                
                // For example, "Total Jitter @ 5 UI BER" ends with both value and totalJitter
                // EMPTY, while all other fields stay NA.
                if (measAndNum.equals("Total Jitter") || measAndNum.equals("Total Jitter @ 5 UI BER") || measAndNum.equals("Total Jitter @ 250 UI BER"))
                  totalJitter = value;
                else if (measAndNum.equals("Deterministic Jitter") || measAndNum.equals("Deterministic Jitter @ 5 UI BER") || measAndNum.equals("Deterministic Jitter @ 250 UI BER"))
                  deterministic = value;
                else if (measAndNum.equals("Eye Opening"))
                  eyeOpening = value;
                else if(measAndNum.startsWith("Eye H"))
                {
                  // for Eye Height measurements, add the mask stats
                  maskUICount = EMPTY;
                  maskHits = EMPTY;
                }
              } // else 
            } // else
          } // if typeofResult.equals("Current")
          else
          {
            // find relevant result for active algorithm ~ All case
            if (res.isAllResultsActive())
            {
              // the wave is locked
              // and it is the active algorithm for the measString
              // so push back the value as the result
              population = "0";
              // Reset in "All" mode with all results active: the six statistics become
              // placeholders, and Eye Height names also blank the mask fields; when all results
              // are not active, everything except units stays NA.
              mean = EMPTY;
              stdDev = EMPTY;
              min = EMPTY;
              max = EMPTY;
              pkpk = EMPTY;

              if(measAndNum.startsWith("Eye H"))
              {
                // for Eye Height measurements, add the mask stats
                maskUICount = EMPTY;
                maskHits = EMPTY;
              }
            } // if isAllResultsActive
          } // else
        } // res.isReset()
        else
        {
          // not in reset mode
          // so more liberal about results for all statistics
          if (typeofResult.equals("Current"))
          {
            if (res.isCurrentStats())
            {
              // Current statistics are looked up by name; returnStringValue turns any non-numeric
              // or null result into NA.
              population = returnStringValue(res.getCurrentResult("Population"));
              mean = returnStringValue(res.getCurrentResult("Mean"));
              stdDev = returnStringValue(res.getCurrentResult("StdDev"));
              min = returnStringValue(res.getCurrentResult("Min"));
              max = returnStringValue(res.getCurrentResult("Max"));
              pkpk = returnStringValue(res.getCurrentResult("Pk-Pk"));
            }
            else
            {
              if (measAndNum.equals("Jitter @ BER") || measAndNum.equals("Jitter @ 5 UI BER") || measAndNum.equals("Jitter @ 250 UI BER"))
              {
                dataDependent = returnStringValue(res.getCurrentResult("Data Dependent"));
                dutyCycle = returnStringValue(res.getCurrentResult("Duty Cycle"));
                deterministic = returnStringValue(res.getCurrentResult("Deterministic"));
                periodic = returnStringValue(res.getCurrentResult("Periodic"));
                random = returnStringValue(res.getCurrentResult("Random"));
                totalJitter = returnStringValue(res.getCurrentResult("Total"));
                eyeOpening = returnStringValue(res.getCurrentResult("Eye Opening"));
              }
              else
              {
                // Only the first element of the current results array is used as the single value.
                value = returnStringValue(res.getCurrentResults()[0]);
                
                if (measAndNum.equals("Total Jitter") || measAndNum.equals("Total Jitter @ 5 UI BER") || measAndNum.equals("Total Jitter @ 250 UI BER"))
                  totalJitter = value;
                else if (measAndNum.equals("Deterministic Jitter") || measAndNum.equals("Deterministic Jitter @ 5 UI BER") || measAndNum.equals("Deterministic Jitter @ 250 UI BER"))
                  deterministic = value;
                else if (measAndNum.equals("Eye Opening"))
                  eyeOpening = value;
                else if(measAndNum.startsWith("Eye H"))
                {
                  // for Eye Height measurements, add the mask stats
                  
                  int mhMaskUICount = ((Double)res.getCurrentResult("Mask UI Count")).intValue();
                  // Mask counts arrive as Double and are truncated to int; a non-Double value
                  // throws, and the catch below then prints it and fires nothing. For example,
                  // 1500.0 UIs and 3.0 hits publish "1500" and "3"; a count of 0 leaves both EMPTY
                  // and the hits are never read.
                  if (0 < mhMaskUICount)
                  {
                    int mhMaskHits = ((Double)res.getCurrentResult("Mask Hits")).intValue();
                    maskUICount = Integer.toString(mhMaskUICount);
                    maskHits = Integer.toString(mhMaskHits);
                  }
                  else
                  {
                    maskUICount = EMPTY;
                    maskHits = EMPTY;
                  }
                }
                
              } // else
            } // else
          } // if typeofResult.equals("Current")
          else
          {
            // find relevant result for active algorithm ~ All case
            if (res.isAllResultsActive())
            {
              // the wave is locked
              // and it is the active algorithm for the measString
              // so push back the value as the result
              if (measAndNum.equals("Jitter @ BER") || measAndNum.equals("Jitter @ 5 UI BER") || measAndNum.equals("Jitter @ 250 UI BER"))
              {
                // In "All" mode the jitter-at-BER names publish their components plus population,
                // while mean, min, max, pkpk and stdDev stay NA.
                dataDependent = returnStringValue(res.getAllResult("Data Dependent"));
                dutyCycle = returnStringValue(res.getAllResult("Duty Cycle"));
                deterministic = returnStringValue(res.getAllResult("Deterministic"));
                periodic = returnStringValue(res.getAllResult("Periodic"));
                random = returnStringValue(res.getAllResult("Random"));
                totalJitter = returnStringValue(res.getAllResult("Total"));
                eyeOpening = returnStringValue(res.getAllResult("Eye Opening"));
                population = returnStringValue(res.getAllResult("Population"));
              }
              else
              {
                // Other names publish the full cumulative statistics; in "All" mode "value" always
                // stays NA.
                population = returnStringValue(res.getAllResult("Population"));
                mean = returnStringValue(res.getAllResult("Mean"));
                stdDev = returnStringValue(res.getAllResult("StdDev"));
                min = returnStringValue(res.getAllResult("Min"));
                max = returnStringValue(res.getAllResult("Max"));
                pkpk = returnStringValue(res.getAllResult("Pk-Pk"));
                // Eye Height names get mask counts with the same zero-count rule as in current
                // mode, and no named jitter or eye field is set for them.
                if(measAndNum.startsWith("Eye H"))
                {
                  
                  // for Eye Height measurements, add the mask stats
                  int mhMaskUICount = ((Double) res.getAllResult("Mask UI Count")).intValue();
                  if ( 0 < mhMaskUICount)
                  {
                    int mhMaskHits = ((Double) res.getAllResult("Mask Hits")).intValue();
                    maskUICount = Integer.toString(mhMaskUICount);
                    maskHits = Integer.toString(mhMaskHits);
                  }
                  else
                  {
                    maskUICount = EMPTY;
                    maskHits = EMPTY;
                  }
                }
                else
                {
                  // For these names the named field copies the mean string; for example, a mean of
                  // "0.35" on "Eye Opening" publishes eyeOpening "0.35".
                  if (measAndNum.equals("Total Jitter") || measAndNum.equals("Total Jitter @ 5 UI BER") || measAndNum.equals("Total Jitter @ 250 UI BER"))
                    totalJitter = mean;
                  else if (measAndNum.equals("Deterministic Jitter") || measAndNum.equals("Deterministic Jitter @ 5 UI BER") || measAndNum.equals("Deterministic Jitter @ 250 UI BER"))
                    deterministic = mean;
                  else if (measAndNum.equals("Eye Opening"))
                    eyeOpening = mean;
                } // else
              } // else
            } // if isAllResultsActive
          } // else
        } // else
      } // else

      // set all result fields
      firePropertyChange("value",null,value);
      // Every field is fired on each call, even when the value is unchanged, because the old value
      // passed is null.
      firePropertyChange("measUnits",null,units);
      firePropertyChange("mean",null,mean);
      firePropertyChange("max",null,max);
      firePropertyChange("min",null,min);
      firePropertyChange("pkpk",null,pkpk);
      firePropertyChange("stdDev",null,stdDev);
      firePropertyChange("population",null,population);
      firePropertyChange("maskUICount",null,maskUICount);
      firePropertyChange("maskHits",null,maskHits);
      firePropertyChange("dataDependent",null,dataDependent);
      firePropertyChange("dutyCycle",null,dutyCycle);
      firePropertyChange("deterministic",null,deterministic);
      firePropertyChange("periodic",null,periodic);
      firePropertyChange("random",null,random);
      firePropertyChange("totalJitter",null,totalJitter);
      firePropertyChange("eyeOpening",null,eyeOpening);
    }
    catch(Exception e)
    {
      handleException(e);
    }
  } // end of updateResults
  
  
  /**
   * submits property names
   * @return Vector property names
   */
  public Vector submitPropertyNames()
  {
    // Names reported to the programmable dispatcher, in the order listed.
    Vector v = new Vector();

    v.addElement("module");
    v.addElement("version");
    v.addElement("reset");
    v.addElement("resultFor");
    v.addElement("resultForStatus");
    v.addElement("measUnits");
    v.addElement("population");
    v.addElement("mean");
    v.addElement("stdDev");
    v.addElement("min");
    v.addElement("max");
    v.addElement("pkpk");
    v.addElement("maskUICount");
    v.addElement("maskHits");
    v.addElement("eyeOpening");
    v.addElement("statusAll");
    v.addElement("status");
    v.addElement("measError");
    // added for worst-case eye stats
    v.addElement("resultForWorstEye");
    v.addElement("worstValue");
    v.addElement("worstStartAnalyWindow");
    v.addElement("worstStartClockRecovery");
    v.addElement("worstUI");

    return(v);
  } // end of submitPropertyNames


  /**
   * method updateWorstResults.
   * @param measName - worst-case type to report
   */
  private void updateWorstResults(String measName)
  {
    // Reports one worst-case eye figure chosen by measName. The active status is taken from the
    // first active algorithm, while the values are read from the "Eye Height" entry of the
    // available algorithms.
    Hashtable availableAlgorithms = SdaMeasurement.getInstance().getAvailableAlgorithms();
    // take the first active measurement
    ListIterator iterator = SdaMeasurement.getInstance().getActiveAlgorithms().listIterator();
    // With no active algorithm, next() throws NoSuchElementException; it propagates to the catch
    // in propertyChange, so nothing is fired.
    SdaAlgorithm firstAlgorithm = (SdaAlgorithm) iterator.next();
    String resultFor = firstAlgorithm.getName();

    // if the result for measurement is "ready" (at least on in the composite sense)
    //    get results for the measName
    //    update the status if the measurement is stable
    // otherwise reset and return
    if(getSdaMeasurement().isActiveAlgorithm(resultFor))
    {
      ResultsInterface res = firstAlgorithm.getResults();
      String units = EMPTY;
      String worstTop = EMPTY;
      String worstBot = EMPTY;
      String worstUppers = EMPTY;
      String worstJitterP = EMPTY;

      // Worst-case values are published only while "Eye Height" itself is active; otherwise
      // nothing is fired, not even the status.
      if(SdaMeasurement.getInstance().isActiveAlgorithm("Eye Height"))
      {
        iterator.previous();
        EyeAlgorithm eyeAlgorithm = (EyeAlgorithm) availableAlgorithms.get("Eye Height");
        units = res.getUnits();
        String testUnits = "";
        String windowUnits;
        String recoveryUnits;
        String intervalUnits;
        String valueUnits;
        
        // measName picks one index into four parallel arrays: Top Margin 0, Bottom Margin 1, Upper
        // Rail 2, Lower Rail 3, Jitter 4. For example, "Worst Bottom Margin" fires element 1 of
        // the worst value, the analysis window start, the clock recovery window start and the unit
        // interval.
        if (measName.equals("Worst Top Margin"))
        {
          valueUnits = "V";
          worstTop = Double.toString(eyeAlgorithm.getWorstCasesValues()[0]);
          firePropertyChange("worstValue",null,worstTop);
          windowUnits = "UI";
          String worstPosition = Double.toString(eyeAlgorithm.getWosrtAnalysisWindowStart()[0]);
          firePropertyChange("worstStartAnalyWindow",null,worstPosition);
          recoveryUnits = "UI";
          worstPosition = Double.toString(eyeAlgorithm.getWosrtCrWindowStart()[0]);
          firePropertyChange("worstStartClockRecovery",null,worstPosition);
          intervalUnits = "s";
          worstPosition = Double.toString(eyeAlgorithm.getUnitInterval()[0]);
          firePropertyChange("worstUI",null,worstPosition);
        }
        else if (measName.equals("Worst Bottom Margin"))
        {
          valueUnits = "V";
          worstBot = Double.toString(eyeAlgorithm.getWorstCasesValues()[1]);
          firePropertyChange("worstValue",null,worstBot);
          windowUnits = "UI";
          String worstPosition = Double.toString(eyeAlgorithm.getWosrtAnalysisWindowStart()[1]);
          firePropertyChange("worstStartAnalyWindow",null,worstPosition);
          recoveryUnits = "UI";
          worstPosition = Double.toString(eyeAlgorithm.getWosrtCrWindowStart()[1]);
          firePropertyChange("worstStartClockRecovery",null,worstPosition);
          intervalUnits = "s";
          worstPosition = Double.toString(eyeAlgorithm.getUnitInterval()[1]);
          firePropertyChange("worstUI",null,worstPosition);
        }
        else if (measName.equals("Worst Upper Rail"))
        {
          valueUnits = "V";
          worstUppers = Double.toString(eyeAlgorithm.getWorstCasesValues()[2]);
          firePropertyChange("worstValue",null,worstUppers);
          windowUnits = "UI";
          String worstPosition = Double.toString(eyeAlgorithm.getWosrtAnalysisWindowStart()[2]);
          firePropertyChange("worstStartAnalyWindow",null,worstPosition);
          recoveryUnits = "UI";
          worstPosition = Double.toString(eyeAlgorithm.getWosrtCrWindowStart()[2]);
          firePropertyChange("worstStartClockRecovery",null,worstPosition);
          intervalUnits = "s";
          worstPosition = Double.toString(eyeAlgorithm.getUnitInterval()[2]);
          firePropertyChange("worstUI",null,worstPosition);
        }
        else if (measName.equals("Worst Lower Rail"))
        {
          valueUnits = "V";
          worstUppers = Double.toString(eyeAlgorithm.getWorstCasesValues()[3]);
          firePropertyChange("worstValue",null,worstUppers);
          windowUnits = "UI";
          String worstPosition = Double.toString(eyeAlgorithm.getWosrtAnalysisWindowStart()[3]);
          firePropertyChange("worstStartAnalyWindow",null,worstPosition);
          recoveryUnits = "UI";
          worstPosition = Double.toString(eyeAlgorithm.getWosrtCrWindowStart()[3]);
          firePropertyChange("worstStartClockRecovery",null,worstPosition);
          intervalUnits = "s";
          worstPosition = Double.toString(eyeAlgorithm.getUnitInterval()[3]);
          firePropertyChange("worstUI",null,worstPosition);
        }
        else if (measName.equals("Worst Jitter"))
        {
          valueUnits = "s";
          worstJitterP = Double.toString(eyeAlgorithm.getWorstCasesValues()[4]);
          firePropertyChange("worstValue",null,worstJitterP);
          windowUnits = "UI";
          String worstPosition = Double.toString(eyeAlgorithm.getWosrtAnalysisWindowStart()[4]);
          firePropertyChange("worstStartAnalyWindow",null,worstPosition);
          recoveryUnits = "UI";
          worstPosition = Double.toString(eyeAlgorithm.getWosrtCrWindowStart()[4]);
          firePropertyChange("worstStartClockRecovery",null,worstPosition);
          intervalUnits = "s";
          worstPosition = Double.toString(eyeAlgorithm.getUnitInterval()[4]);
          firePropertyChange("worstUI",null,worstPosition);
        }
        // An unrecognized measName fires no worst-case values, but the error text and "Active" are
        // still published.
        updateGPIBMeasError();
        firePropertyChange("resultForStatus",null,"Active");
      }
    }
    else
    {
      // Same fallback as in updateStatusResults, but based on the first active algorithm's name.
      clearResults();
      if(getSdaMeasurement().isAlgorithmAvailable(resultFor))
        firePropertyChange("resultForStatus",null,"Inactive");
      else
        firePropertyChange("resultForStatus",null,"Unknown");
      }
    } // end of updateWorstResults

  /**
   * Listeners attach to the shared support object, which holds every property this class fires.
   */
  public void addPropertyChangeListener(
    PropertyChangeListener l) 
  {
    getPropertyChange().
      addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(
    PropertyChangeListener l) 
  {
    getPropertyChange().
      removePropertyChangeListener(l);
  }

  /**
   * Dispatches on the property name; an exception in any branch goes to handleException, so one
   * bad event does not propagate out of the listener.
   */
  public void propertyChange(final PropertyChangeEvent pce)
  {
    try
    {
      String measString = null;
      if(null != pce)
      {
        String currentProperty = pce.getPropertyName();

        if(currentProperty.equals("resultAcq"))
        {
          // A value other than "All" or "Current" keeps the previous mode but still triggers a
          // refresh; a null value throws and is caught below.
          String newType = (String) pce.getNewValue();
          if (newType.equals("All"))
            typeofResult = "All";
          else
            if (newType.equals("Current"))
              typeofResult = "Current";

          updateStatusResults();
            
        }
        else
          if (currentProperty.equals("resultFor"))
          {
            measString = getCurrentResultForMeasName();

            String newMeasString = (String) pce.getNewValue();

            // only care if the measurement string changed
            if (!measString.equals(newMeasString))
            {
              // Refreshing only on a changed name means a repeated "resultFor" with the same name
              // triggers no update.
              setCurrentResultForMeasName(newMeasString);
              updateStatusResults();
            }
          }
          else
            if(currentProperty.equals("resultForWorstEye"))
            {
              updateWorstResults((String) pce.getNewValue());
            }
            else
              if(currentProperty.equals("reset"))
              {
                // A reset from the composite algorithm refreshes results and clears errors only
                // when a non-blank measurement is selected.
                if(pce.getSource().equals(CompositeAlgorithm.getInstance()))
                {
                  // if the measurement list is cleared,
                  // we will clear all the results
                  // else the measurement list is full and the result is set appropriately
                  String measName = getCurrentResultForMeasName();
                  if(null != measName && !EMPTY.equals(measName.trim()))
                  {
                    updateStatusResults();
                    clearErrorsWarnings();
                  }
                }
                else
                {
                  // called by reset button on measurement setup
                  String newVal = (String) pce.getNewValue();
                  // A "Results" reset from any other source resets the sequencer's measurement,
                  // empties the error table and fires "reset" from "Results" to "Ready".
                  if(null != newVal && newVal.equals("Results"))
                  {
                    SDAApp.getApplication().getSdaSequencer().resetMeasurement();
                    // dont need to remove measurements, just clear the stats
                    clearErrorsWarnings();
                    firePropertyChange("reset","Results","Ready");
                  }
                }
              }
              else
                if(currentProperty.equals("sequencerState"))
                {
                  // "Ready" refreshes results, "Sequencing" clears errors, and any other state is
                  // ignored.
                  String state = (String) pce.getNewValue();
                  if(state.equals("Ready"))
                    updateStatusResults();
                  else
                    if(state.equals("Sequencing"))
                      clearErrorsWarnings();
                }
                else
                  if (currentProperty.equals("gpibMeasError"))
                    newMeasError((String) pce.getNewValue());
                  else
                    if(currentProperty.equals("module"))
                    {
                      String newName = (String) pce.getNewValue();
                      String oldName = (String) pce.getOldValue();
                      String loadedModule = SDAApp.getApplication().getActiveModuleName();
                      // The module is loaded and "module" is re-fired only when the requested name
                      // differs from the loaded one, so asking for the current module does
                      // nothing.
                      if(!(loadedModule.equals(newName)))
                      {
                        SDAMasterPanel.getSDAMasterPanel().loadModule(newName);
                        firePropertyChange("module",oldName,newName); 
                      }
                    }
                    else
                      if(currentProperty.equals("activeModule"))
                      {
                        // Forwards the model's active module change under the "module" property,
                        // with its old and new names.
                        String newName = (String) pce.getNewValue();
                        String oldName = (String) pce.getOldValue();
                        firePropertyChange("module",oldName,newName); 
                      }

      }
    }
    catch (Exception ex)
    {
      handleException(ex);
    }
  }// propertyChange


  /**
   * Created lazily because the field is transient and may be null after deserialization.
   */
  protected PropertyChangeSupport getPropertyChange() 
  {
    if (propertyChange == null) {
      propertyChange = new PropertyChangeSupport(this);
    }
    return propertyChange;
  }

  /**
   * Public entry point for firing; every fire in this class goes through here to the shared
   * support object.
   */
  public void firePropertyChange(
    String propertyName,
    Object old,
    Object now) 
  {
      getPropertyChange().
        firePropertyChange(propertyName, old, now);
  }

  /**
   * Prints the trace to standard output and lets the caller carry on.
   */
  private void handleException(
    Exception e) 
  {
    System.out.println(
      "--------- CAUGHT EXCEPTION ---------");
    e.printStackTrace(System.out);
  }

  /**
   * Converts Double, Integer and Long with toString; anything else, including null, gives NA. For
   * example, a Double of 3.5E-12 yields "3.5E-12".
   */
  private String returnStringValue(Object res)
  {
    String result = NA;
    if (res instanceof Double)
      result = ((Double) res).toString();
    else
      if (res instanceof Integer)
        result = ((Integer) res).toString();
      else
        if (res instanceof Long)
          result = ((Long) res).toString();
    return result;
  }


  /* (non-Javadoc)
   * @see tek.util.Programmable#getName()
   */
  public String getName()
  {
    // Reports the application's name as this programmable's name.
    return SDAApp.getApplication().getName();
  }


  /**
   * updates status
   * @param measName measurement name
   */
  private void updateStatus(String measName)
  {
    // Does nothing for a null or empty name. The algorithm is looked up by the stored current
    // name, and a missing algorithm or missing results stops the method before anything is fired.
    if (null != measName && !EMPTY.equals(measName))
    {
      // process result for current algorithm
      SdaAlgorithm algorithm = (SdaAlgorithm) getSdaMeasurement().getAlgorithmNamed(getCurrentResultForMeasName());

      if (null == algorithm)
      {
        System.err.println("ERROR: can't find " + getCurrentResultForMeasName());
        return;
      }

      ResultsInterface res = algorithm.getResults();

      if (null == res)
      {
        System.err.println("ERROR: Results missing for " + algorithm.getName());
        return;
      }

      // These defaults are what gets fired when all results are not active.
      String status = NA;
      String statusMax = NA;
      String statusMin = NA;
      String statusMean = EMPTY;

      // Limits are keyed by display name plus "Tx" or "Rx" plus usage model; for example, "Rise
      // Time" at a non-"Transmitter" test point with usage model "M" gives "Rise TimeRxM".
      if (res.isAllResultsActive())
      {
        SDAApp.getApplication().getActiveModule().getModuleSettingsInterface().getTestPoint();

        LimitsData limitsData = LimitsData.getLimitsData();
        String usageModel = SATAMeasParamsModel.getInstance().getUsageModel();
        String measString = res.getParent().getDisplayName();
        String limitsKey = null;

        if (ModuleSettingsModel.getInstance().getTestPoint().equals("Transmitter"))
          limitsKey = measString + "Tx" + usageModel;
        else
          limitsKey = measString + "Rx" + usageModel;

        // get the names of all available statistics
        String[] names = res.getAllNames();

        // In reset mode no limits are checked; status becomes EMPTY for Eye Height names or when
        // any statistic has limits, and Min or Max become EMPTY when they have limits.
        if (res.isReset())
        {
          if (algorithm.getName().startsWith("Eye Height"))
            status = EMPTY;

          for (int i = 0; i < names.length; i++)
          {
            String item = names[i];
            MeasurementLimitsInterface limits = limitsData.getLimitsForMeasStat(limitsKey, item);
            // if we are getting status and limits are available for the
            // current stat => have status be empty
            if (null != limits)
            {
              status = EMPTY;
              if (item.equalsIgnoreCase("Min"))
                statusMin = EMPTY;
              else
                if (item.equalsIgnoreCase("Max"))
                  statusMax = EMPTY;
            }
          }
        } // if res.isReset()
        else
        {
          // retrieve all the statistics corresponding to the name
          Object[] rets = res.getAllResults();
          // when a specific eye height measurement used mask testing
          // update the status field

          if (algorithm.getName().startsWith("Eye Height") && 0 < ((Double) res.getAllResult("Mask UI Count")).intValue())
          {
            // When an Eye Height measurement ran a mask test, any hit makes the status "Fail" and
            // zero hits make it "Pass", before the limits are checked.
            if (0 < ((Double)res.getAllResult("Mask Hits")).intValue())
              status = "Fail";
            else 
              status = "Pass";
          }

          // now check all result limits to see if we have a match

          for (int i = 0; i < names.length; i++)
          {
            // get this statistic's name
            String item = names[i];
            // find the limits for this stat
            MeasurementLimitsInterface limits = limitsData.getLimitsForMeasStat(limitsKey, item);

            // Statistics without limits are skipped; the first limited statistic turns NA into
            // "Pass", and once the status is "Fail" no later statistic changes it back.
            if (null != limits)
            {
              if (status.equals(NA))
                status = "Pass";

              // get the results corresponding to this's statistics name
              double res0 = ((Double)rets[i]).doubleValue();
              // rets[i] is paired with names[i] by index and must be a Double; a bound that is not
              // active is not checked, so with both inactive the statistic passes.
              boolean passedLimits = true;

              if (limits.isLowerActive())
              {
                if (res0 < limits.getLower())
                  passedLimits = false;
              }

              if (limits.isUpperActive())
              {
                if (res0 > limits.getUpper())
                  passedLimits = false;
              }

              // For example, a Min of 0.2 against an active lower bound of 0.25 sets both
              // statusMin and status to "Fail".
              if (!passedLimits)
              {
                status = "Fail";
              }

              // Only the Min and Max statistics get their own status properties; the others affect
              // only the overall status.
              if (item.equalsIgnoreCase("Min"))
                statusMin = passedLimits ? "Pass" : "Fail";
              else
                if (item.equalsIgnoreCase("Max"))
                  statusMax = passedLimits ? "Pass" : "Fail";
            }
          }
        } // else
        
      } // if
      
      // All three are fired even when nothing changed, and statusMax and statusMin are not touched
      // by clearResults.
      firePropertyChange("statusMax", null, statusMax);
      firePropertyChange("statusMin", null, statusMin);
      firePropertyChange("status", null, status);
    } // if (null != measName && !"".equals(measName))
  } // end of updateStatus


  /**
   * clears errors warnings
   */
  private void clearErrorsWarnings()
  {
    // Empties the table and blanks the displayed error, so errors from an earlier run disappear.
    measErrors.clear();
    firePropertyChange("measError", null, EMPTY);
  } // end of clearErrorsWarnings


  /**
   * processes a line coming from gpib bus for several measurements 
   * and builds a hash map
   * @param curEntry line to process
   */
  private void newMeasError(String curEntry)
  {
    try
    {
      String defaultWarn = "NA";
      String meas = defaultWarn;
      String error = defaultWarn;

      if (null != curEntry)
      {
        // curEntry looks like "name, warning message"
        StringTokenizer strTok = new StringTokenizer(curEntry, ",");
        // last token should bw message
        int numTokens = strTok.countTokens();
        // Exactly two comma-separated tokens are needed; other lines, such as a message that
        // contains a comma, are dropped. For example, "Eye Height, Low amplitude" stores "Low
        // amplitude" under "Eye Height", and a later line for the same name overwrites it.
        if (numTokens == 2)
        {
          meas = strTok.nextToken().trim();
          error = strTok.nextToken().trim();
          measErrors.put(meas, error);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  } // end of newMeasError


  /**
   * pushes the stored error message for the current measurement
   */
  private void updateGPIBMeasError()
  {
    String measName = getCurrentResultForMeasName();
    String error = (String) measErrors.get(measName);
    // The lookup is by the exact current name; missing text, or text starting with "NA", clears
    // the error field instead.
    if (null != error && !error.startsWith("NA"))
    {
      firePropertyChange("measError", null, error);
    }
    else
    {
      // first check in the error table is to see if there is an entry for the specific
      // measurement. If not, push back an empty string which will clear the
      // results message area.
      firePropertyChange("measError",null, EMPTY);
    }
  } // end of updateGPIBMeasError
}
