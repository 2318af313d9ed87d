/*
 * Keeps one shared set of SATA measurement settings, obtained through getInstance. It tells
 * registered listeners whenever a setting really changes value, and most setters also reset the
 * sequencer's measurement first. The settings are saved and recalled in two formats: Properties
 * keys, handled by setDefaultProperties, setProperties and loadProperties, and a text section
 * written by toString and saveToStream and read back by recallFromReader. Both formats carry the
 * same seventeen values in the same order, so a change to one list has to be made in its partner
 * as well. On first creation, the constructor may replace the pattern lengths with a value read
 * from a dynamic settings file.
 */
package tek.apps.dso.sda.SATA.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import tek.apps.dso.sda.SATA.interfaces.SATAClockConfigInterface;
import tek.apps.dso.sda.SATA.interfaces.SATAConstants;
import tek.apps.dso.sda.SATA.interfaces.SATADefaultValues;
import tek.apps.dso.sda.SATA.interfaces.SATADiffOPVoltConfigInterface;
import tek.apps.dso.sda.SATA.interfaces.SATAGeneralConfigInterface;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.interfaces.AnalysisMeasParamsInterface;
import tek.apps.dso.sda.interfaces.Constants;
import tek.util.SaveRecallIniFormatInterface;
import tek.util.SaveRecallObject;

/**
 * Combines the save/recall contracts with the SATA general, clock and differential-voltage
 * configuration interfaces. Because the constructor is private, all callers share the single
 * object built by getInstance.
 */
public class SATAMeasParamsModel implements SaveRecallObject, SATAGeneralConfigInterface, SATAClockConfigInterface, SATADiffOPVoltConfigInterface, AnalysisMeasParamsInterface, SaveRecallIniFormatInterface {

	/**
	 * Starts at the default attenuation. Unlike most settings, changing it fires an event but does
	 * not reset the sequencer's measurement.
	 */
	private double cableAttn = SATADefaultValues.DEFAULT_CABLE_ATTN;

	private double loopBandwidth = SATADefaultValues.DEFAULT_LOOP_BANDWIDTH;

	/**
	 * Only meaningful when read through getClockRecoveryAlgo, which rewrites it from
	 * clockRecoveryMethod before returning it.
	 */
	private String clockRecoveryAlgo = "Const Clk: Mean";

	/**
	 * No method shown here assigns standard, standardBaud or standardLoopBW, so their getters
	 * return these initial values.
	 */
	private String standard = "IBA2500 : 2.5G";
	
	private double standardBaud = SATADefaultValues.DEFAULT_STANDARD_BAUD;
	
	private double standardLoopBW = SATADefaultValues.DEFAULT_STANDARD_LOOP_BW;

	/**
	 * Used as the event name when riseFallTransitionBitsOnly changes, so listeners registered
	 * under this name receive only that change.
	 */
	public static final String RISE_FALL_TRANS_BITS = "riseFallTransitionBitsOnly";

	private boolean riseFallTransitionBitsOnly = false;

	public static final String AMPLITUDE_TRANS_BITS = "amplitudeTransitionBitsOnly";

	private boolean amplitudeTransitionBitsOnly = false;

	/**
	 * Created on first use by getPcs. Every change notification in the class goes through this one
	 * support object.
	 */
	private PropertyChangeSupport pcs = null;

	/**
	 * Set once by getInstance and kept for the life of the class.
	 */
	private static SATAMeasParamsModel instance = null;
	
	private String deviceType = "Host";
	
	private String oobType = "Inter Burst";
	
	/**
	 * Holds a label such as "3k" rather than a number. getSataNumofUI turns the label into a count
	 * of unit intervals.
	 */
	private String numOfUIString = "3k";
	
	private String testMethod = "AWG";
	
	private String cMSignalSelection = "AC";
	
	/**
	 * Besides being saved and recalled, this value decides which nominal speed getNominalDataRate
	 * returns.
	 */
	private String usageModel = "Gen1i";
	
	/**
	 * Source value for getClockRecoveryAlgo, and written under the key
	 * "SATAMeasParamsClockRecoveryMethod".
	 */
	private String clockRecoveryMethod = "Const Clk: Mean";
	
	private double clockRecoveryWindow = SATADefaultValues.DEFAULT_WINDOW_SIZE;
	
	private double clockRecoveryScanLength = SATADefaultValues.DEFAULT_SCAN_INCR;
	
	private String clockAnalysis = "250 UI";
	
	private String diffOPVoltOptionType = "Option1";
	
	private String sataBitType = "All";
	
	private String patternType = "CJTPAT";
	
	/**
	 * Both pattern lengths start from the same constant, and the constructor overwrites both from
	 * the settings file. After that, setPatternLength changes only patternLength, so the two can
	 * differ.
	 */
	private int patternTypeLength = SATAConstants.SATA_JITTER_PATTERN_LENGTH;
	
	private int patternLength = SATAConstants.SATA_JITTER_PATTERN_LENGTH;
	
	private int berExponent = 12;
	
	/**
	 * The key this name holds is the event name fired by setDiffVoltFileType.
	 */
	public static String DIFF_VOLT_FILE_TYPE = "DiffVoltFileType";
	
	private String diffVoltFileType = "Wfm";

	/**
	 * The four SATA_PREF_* names are the event names fired by the matching boolean preference
	 * setters.
	 */
	public static String SATA_PREF_OVERRIDE = "OverridePref";
	
	private boolean overridePref = false;

	public static String SATA_PREF_PROMPT = "Prompt";
	
	private boolean promptPref = true;

	public static String SATA_PREF_TRANSIENT_RESPONSE = "TransientResponse";

	private boolean transientPref = true;

	public static String SATA_PREF_BACK_FILTER = "BackFilter";

	private boolean backFilter = true;
	



	/**
	 * Creates the instance lazily. Synchronizing on the class keeps two threads making their first
	 * call at the same time from building two instances, each with its own listeners.
	 */
	public static synchronized SATAMeasParamsModel getInstance() {
		if (null == instance) {
			instance = new SATAMeasParamsModel();
		}
		return instance;
	}

	
	/**
	 * Reads the pattern length from the dynamic settings file, if present.
	 */
	private SATAMeasParamsModel() {
		// When the file does not exist, nothing is read and every field keeps its initializer.
		File file = new File(SATAConstants.DYNAMIC_SETTINGS_FILENAME);
		if (file.exists()) {
			Properties props = new Properties();
			String value = "";
    		// Try-with-resources closes the stream even when loading or parsing fails.
    		try (FileInputStream in = new FileInputStream(SATAConstants.DYNAMIC_SETTINGS_FILENAME)) {
                props.load(in);
    			// If the file exists but has no patternLength key, the text "80" is used instead.
    			// It is parsed like any value read from the file.
    			value = props.getProperty("patternLength", "80");
    			System.out.println(getClass().getName() + ".SATAMeasParamsModel():");
    			System.out.println("\tpatternLentgh set to " + value + " from " + "dynamicSettings.ini");
    			// If the text is not an integer, parseInt throws here, before either field is
    			// assigned. The catch below then leaves both lengths at their defaults, so they
    			// are never left half updated.
    			setPatternLength(Integer.parseInt(value));
    			patternTypeLength = Integer.parseInt(value);
    		} catch (Exception ex) {
    			ex.printStackTrace();
    		}
		}
	}
	
    public void setClockRecoveryAlgo(String clockRecoveryAlgo) {
    }

    /**
     * Picks the algorithm from the current recovery method. For example, a method of "Const Clk:
     * Median" makes this return "Const Clk: Median". A method matching neither string leaves the
     * last stored value, which starts as "Const Clk: Mean".
     */
    public String getClockRecoveryAlgo() {
    	if(getSataClockRecoveryMethod().equals("Const Clk: Mean"))
    	{
    		clockRecoveryAlgo = "Const Clk: Mean";
    	}
    	else if(getSataClockRecoveryMethod().equals("Const Clk: Median"))
    	{
    		clockRecoveryAlgo = "Const Clk: Median";
    	}
        return clockRecoveryAlgo;
    }
    
    public void setSerialStandard(String standard) {
  }

    public String getSerialStandard() {
        return standard;
    }

    public double getSerialStandardLoopBW() {
        return standardLoopBW;
    }

    public double getSerialStandardBaud() {
        return standardBaud;
    }
    
    public void setLoopBandwidthLevel(double loopBandwidth) {
        this.loopBandwidth = loopBandwidth;
    }

    public double getLoopBandwidthLevel() {
        return loopBandwidth;
    }
    
    public String getSataDiffOpVoltOptionType() {
        return diffOPVoltOptionType;
    }
    
	/**
	 * Set whether RiseTime/FallTime measurements consider only bit transitions.
	 * <p>
	 * Triggers a PropertyChangeEvent to be fired to all registered
	 * PropertyChangeListeners.
	 * 
	 * @param val
	 *            - True considers only bit transitions for Rise Time/Fall Time
	 *            measurements. False allows other level transitions to be used
	 *            for those measurements.
	 */
	public synchronized void setRiseFallTransitionBitsOnly(boolean val) {
		// Notifies only on a real change, so setting the same value twice fires nothing.
		if (val != riseFallTransitionBitsOnly) {
			boolean oldValue = riseFallTransitionBitsOnly;
			riseFallTransitionBitsOnly = val;
			getPcs()
					.firePropertyChange(RISE_FALL_TRANS_BITS, oldValue, val);
		}
	}

	/**
	 * Is Rise Time/Fall Time limited to bit transitions.
	 */
	public synchronized boolean isRiseFallTransitionBitsOnly() {
		return this.riseFallTransitionBitsOnly;
	}

	/**
	 * Set whether Amplitude measurements consider only bit transitions.
	 * <p>
	 * Triggers a PropertyChangeEvent to be fired to all registered
	 * PropertyChangeListeners.
	 * 
	 * @param val
	 *            - True considers only bit transitions for Amplitude
	 *            measurements. False allows other level transitions to be used
	 *            for that measurement.
	 */
	public synchronized void setAmplitudeTransitionBitsOnly(boolean val) {
		// Same pattern as the rise/fall setter: the old value is captured before the assignment so
		// the event carries both values.
		if (val != amplitudeTransitionBitsOnly) {
			boolean oldValue = amplitudeTransitionBitsOnly;
			amplitudeTransitionBitsOnly = val;
			getPcs().firePropertyChange(AMPLITUDE_TRANS_BITS, oldValue,
					val);
		}
	}

	/**
	 * Is Amplitude limited to bit transitions.
	 */
	public synchronized boolean isAmplitudeTransitionBitsOnly() {
		return this.amplitudeTransitionBitsOnly;
	}
	
	/**
	 * Creating the support object lazily means a fresh instance costs nothing until the first
	 * listener or change. The method is synchronized, so only one support object is ever made.
	 */
	private final synchronized PropertyChangeSupport getPcs() {
		if (null == pcs) {
			pcs = new PropertyChangeSupport(this);
		}
		return pcs;
	}

	/**
	 * A listener added here hears only events with exactly this name. For example, registering
	 * under "sataUsageModel" ignores every other setting.
	 */
	public synchronized void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		getPcs().addPropertyChangeListener(propertyName, listener);

	}

	public synchronized void removePropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		getPcs().removePropertyChangeListener(propertyName, listener);

	}

	/**
	 * A listener added without a name receives every event this model fires, whatever its name.
	 */
	public synchronized void addPropertyChangeListener(
			PropertyChangeListener listener) {
		getPcs().addPropertyChangeListener(listener);
	}

	public synchronized void removePropertyChangeListener(
			PropertyChangeListener listener) {
		getPcs().removePropertyChangeListener(listener);
	}

	
	/**
	 * Writes the same seventeen keys as setProperties, but with literal default values. These
	 * match the field initializers, so recalling the result through loadProperties restores a
	 * freshly built model.
	 */
	public synchronized void setDefaultProperties(Properties props) {
        
        try{
    		props.setProperty("SATAMeasParamsOverrideTestmethodSetup", Boolean.toString(false));
    		props.setProperty("SATAMeasParamsPromptForCorrectWaveform", Boolean.toString(true));
    		props.setProperty("SATAMeasParamsBackFilter", Boolean.toString(true));
    		props.setProperty("SATAMeasParamsTransientResponse", Boolean.toString(true));
            props.setProperty("SATAMeasParamsUsageModel", "Gen1i");
    		props.setProperty("SATAMeasParamsDeviceType", "Host");
    		props.setProperty("SATAMeasParamsOOBType", "Inter Burst");
    		props.setProperty("SATAMeasParamsNumberOfUI", "3k");
    		props.setProperty("SATAMeasParamsCableAttenuation", Double.toString(SATADefaultValues.DEFAULT_CABLE_ATTN));
    		props.setProperty("SATAMeasParamsDifferentialOutputVoltOption", "Option1");
    		props.setProperty("SATAMeasParamsDifferentialVoltFiletype", "Wfm");
    		props.setProperty("SATAMeasParamsTestMethod", "AWG");
    		props.setProperty("SATAMeasParamsWindowSize", Double.toString(SATADefaultValues.DEFAULT_WINDOW_SIZE));
    		props.setProperty("SATAMeasParamsAnalysisWindow", "250 UI");
    		props.setProperty("SATAMeasParamsScanIncrement", Double.toString(SATADefaultValues.DEFAULT_SCAN_INCR));
    		props.setProperty("SATAMeasParamsClockRecoveryMethod", "Const Clk: Mean");
    		props.setProperty("SATAMeasParamsBitType", "All");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
	/**
	 * Writes the current values under the same keys that loadProperties reads. Key spellings must
	 * stay identical on both sides.
	 */
	public synchronized void setProperties(Properties props) {
        try {
    		props.setProperty("SATAMeasParamsOverrideTestmethodSetup", Boolean.toString(isOverridePref()));
    		props.setProperty("SATAMeasParamsPromptForCorrectWaveform", Boolean.toString(isPromptPref()));
    		props.setProperty("SATAMeasParamsBackFilter", Boolean.toString(isBackFilter()));
    		props.setProperty("SATAMeasParamsTransientResponse", Boolean.toString(isTransientPref()));
            props.setProperty("SATAMeasParamsUsageModel", getUsageModel());
    		props.setProperty("SATAMeasParamsDeviceType", getSataDeviceType());
    		props.setProperty("SATAMeasParamsOOBType", getSataOOBType());
    		props.setProperty("SATAMeasParamsNumberOfUI", getSataNumofUIString());
    		props.setProperty("SATAMeasParamsCableAttenuation", Double.toString(getCableAttenuation()));
    		props.setProperty("SATAMeasParamsDifferentialOutputVoltOption", getSataDiffOpVoltOptionType());
    		props.setProperty("SATAMeasParamsDifferentialVoltFiletype", getDiffVoltFileType());
    		props.setProperty("SATAMeasParamsTestMethod", getSataTestMethod());
    		props.setProperty("SATAMeasParamsWindowSize", Double.toString(getSataClockRecoveryWindow()));
    		props.setProperty("SATAMeasParamsAnalysisWindow", getSataClockAnalysis());
    		props.setProperty("SATAMeasParamsScanIncrement", Double.toString(getSataClockRecoveryScanLength()));
    		props.setProperty("SATAMeasParamsClockRecoveryMethod", getSataClockRecoveryMethod());
    		props.setProperty("SATAMeasParamsBitType", getSATABitType());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
	/**
	 * Applies keys in the order listed. The first exception, from a missing key or bad number, is
	 * caught and printed, and every key after it keeps its previous value.
	 */
	public synchronized void loadProperties(Properties props) {
        try {
        	// Only the exact text "true" turns a flag on. Any other text, for example "TRUE" or
        	// "yes", sets it to false.
        	if (props.getProperty("SATAMeasParamsOverrideTestmethodSetup").equals("true")) {
        		setOverridePref(true);
        	} else {
        		setOverridePref(false);
        	}
        	if (props.getProperty("SATAMeasParamsPromptForCorrectWaveform").equals("true")) {
        		setPromptPref(true);
        	} else {
        		setPromptPref(false);
        	}
        	if (props.getProperty("SATAMeasParamsBackFilter").equals("true")) {
        		setBackFilterPref(true);
        	} else {
        		setBackFilterPref(false);
        	}
        	if (props.getProperty("SATAMeasParamsTransientResponse").equals("true")) {
        		setTransientResponsePref(true);
        	} else {
        		setTransientResponsePref(false);
        	}
        	
        	// Each of these setters resets the measurement and fires an event only when its value
        	// differs. A single load can therefore cause several resets in a row.
        	setUsageModel(props.getProperty("SATAMeasParamsUsageModel"));
        	setSataDeviceType(props.getProperty("SATAMeasParamsDeviceType"));
        	setSataOOBType(props.getProperty("SATAMeasParamsOOBType"));
        	setSataNumOfUIString(props.getProperty("SATAMeasParamsNumberOfUI"));
        	// Double.parseDouble throws NumberFormatException on text that is not a number. That
        	// ends the load at this key, leaving the later settings unchanged.
        	setCableAttenuation(Double.parseDouble(props.getProperty("SATAMeasParamsCableAttenuation")));
        	setSataDiffOPVoltOptionType(props.getProperty("SATAMeasParamsDifferentialOutputVoltOption"));
        	setDiffVoltFileType(props.getProperty("SATAMeasParamsDifferentialVoltFiletype"));
        	setSataTestMethod(props.getProperty("SATAMeasParamsTestMethod"));
        	setSataClockRecoveryWindow(Double.parseDouble(props.getProperty("SATAMeasParamsWindowSize")));
        	setSataClockAnalysis(props.getProperty("SATAMeasParamsAnalysisWindow"));
        	setSataClockRecoveryScanLength(Double.parseDouble(props.getProperty("SATAMeasParamsScanIncrement")));
        	setSataClockRecoveryMethod(props.getProperty("SATAMeasParamsClockRecoveryMethod"));
        	setSATABitType(props.getProperty("SATAMeasParamsBitType"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Produces a section laid out line for line like toString, with the defaults filled in. It
     * starts with the same "[SATAMeasParamsModel]" header that recallFromReader looks for.
     */
    public synchronized String defaultSettingString() {
        StringBuffer sb = new StringBuffer();
        
        sb.append("[SATAMeasParamsModel]").append(Constants.LINE_SEPARATOR);
        sb.append("Override Testmethod Setup=").append(false).append(Constants.LINE_SEPARATOR);
        sb.append("Prompt For Correct Waveform=").append(true).append(Constants.LINE_SEPARATOR);
        sb.append("Back Filter=").append(true).append(Constants.LINE_SEPARATOR);
        sb.append("Transient Response=").append(true).append(Constants.LINE_SEPARATOR);
        sb.append("Usage Model=").append("Gen1i").append(Constants.LINE_SEPARATOR);
        sb.append("Device Type=").append("Host").append(Constants.LINE_SEPARATOR);
        sb.append("OOB Type=").append("Inter Burst").append(Constants.LINE_SEPARATOR);
        sb.append("Number of UI=").append("3k").append(Constants.LINE_SEPARATOR);
        sb.append("Cable Attenuation=").append(SATADefaultValues.DEFAULT_CABLE_ATTN).append(Constants.LINE_SEPARATOR);
        sb.append("Differential Output Volt Option=").append("Option1").append(Constants.LINE_SEPARATOR);
        sb.append("Differential Volt Filetype=").append("Wfm").append(Constants.LINE_SEPARATOR);
        sb.append("Test Method=").append("AWG").append(Constants.LINE_SEPARATOR);
        sb.append("Window Size=").append(SATADefaultValues.DEFAULT_WINDOW_SIZE).append(Constants.LINE_SEPARATOR);
        sb.append("Analysis Window=").append("250 UI").append(Constants.LINE_SEPARATOR);
        sb.append("Scan Increment=").append(SATADefaultValues.DEFAULT_SCAN_INCR).append(Constants.LINE_SEPARATOR);
        sb.append("Clock Recovery Method=").append("Const Clk: Mean").append(Constants.LINE_SEPARATOR);
        sb.append("Bit Type=").append("All").append(Constants.LINE_SEPARATOR);

        return sb.toString();
    }
    
    public synchronized void recallFromReader(BufferedReader reader) {
        try {
            // The mark lets the reader be rewound if the next section belongs to someone else.
            // Rewinding works only if no more than 500 characters are read before reset, and here
            // only one line is read first.
            reader.mark(500);
        } catch(IOException err) {
            System.err.println("Failed to mark Reader in recallFromReader::SATAMeasParamsModel"+Constants.LINE_SEPARATOR);
            return;
        }
        String input;
        try {
            // A read error is treated as an empty line. An empty line has no section name, so it
            // leads to the rewind below.
            input = reader.readLine();
        } catch(IOException err) {
            input = "";
        }
        // A first line without the class name, or the end of the stream, means this section is
        // not next. The reader is rewound and no setting changes.
        if (null == input || -1 == input.indexOf("SATAMeasParamsModel")) {
            try {
                reader.reset();
            } catch(IOException err) {
                System.err.println("recallFromReader::SATAMeasParamsModel Inputs failed to reset Reader"+Constants.LINE_SEPARATOR);
            }
        } else {
            // The values must come one line at a time in exactly the order toString writes them.
            // If the two orders differ, every later setting is read into the wrong field.
            SdaSaveRecallDispatcher dispatcher = SDAApp.getApplication().getSdaSaveRecallDispatcher();
            String temp = dispatcher.getStringFromReader(reader);
        	// As in loadProperties, only the exact text "true" sets a flag; anything else clears
        	// it.
        	if (temp.equals("true")) {
        		setOverridePref(true);
        	} else {
        		setOverridePref(false);
        	}
            temp = dispatcher.getStringFromReader(reader);
        	if (temp.equals("true")) {
        		setPromptPref(true);
        	} else {
        		setPromptPref(false);
        	}
            temp = dispatcher.getStringFromReader(reader);
        	if (temp.equals("true")) {
        		setBackFilterPref(true);
        	} else {
        		setBackFilterPref(false);
        	}
            temp = dispatcher.getStringFromReader(reader);
        	if (temp.equals("true")) {
        		setTransientResponsePref(true);
        	} else {
        		setTransientResponsePref(false);
        	}
        	setUsageModel(dispatcher.getStringFromReader(reader));
        	setSataDeviceType(dispatcher.getStringFromReader(reader));
        	setSataOOBType(dispatcher.getStringFromReader(reader));
        	setSataNumOfUIString(dispatcher.getStringFromReader(reader));
        	// No exception handling covers this parse. Text that is not a number throws
        	// NumberFormatException out of this method, and the settings after it are not applied.
        	setCableAttenuation(Double.parseDouble(dispatcher.getStringFromReader(reader)));
        	setSataDiffOPVoltOptionType(dispatcher.getStringFromReader(reader));
        	setDiffVoltFileType(dispatcher.getStringFromReader(reader));
        	setSataTestMethod(dispatcher.getStringFromReader(reader));
        	setSataClockRecoveryWindow(Double.parseDouble(dispatcher.getStringFromReader(reader)));
        	setSataClockAnalysis(dispatcher.getStringFromReader(reader));
        	setSataClockRecoveryScanLength(Double.parseDouble(dispatcher.getStringFromReader(reader)));
        	setSataClockRecoveryMethod(dispatcher.getStringFromReader(reader));
        	setSATABitType(dispatcher.getStringFromReader(reader));
        }
    }
    
    /**
     * writeBytes keeps only the low eight bits of each character, so the section is written as
     * single-byte text.
     */
    public synchronized void saveToStream(DataOutputStream out) {
        try {
            out.writeBytes(this.toString());
        } catch(IOException err) {
            err.printStackTrace();
        }
    }
    
	/**
	 * Doubles as the save format: the first line is the section header, followed by one
	 * "Name=value" line per setting. Each line ends with Constants.LINE_SEPARATOR.
	 */
	public synchronized String toString() {
        StringBuffer sb = new StringBuffer();
        
        sb.append("[SATAMeasParamsModel]").append(Constants.LINE_SEPARATOR);
        sb.append("Override Testmethod Setup=").append(isOverridePref()).append(Constants.LINE_SEPARATOR);
        sb.append("Prompt For Correct Waveform=").append(isPromptPref()).append(Constants.LINE_SEPARATOR);
        sb.append("Back Filter=").append(isBackFilter()).append(Constants.LINE_SEPARATOR);
        sb.append("Transient Response=").append(isTransientPref()).append(Constants.LINE_SEPARATOR);
        sb.append("Usage Model=").append(getUsageModel()).append(Constants.LINE_SEPARATOR);
		sb.append("Device Type=").append(getSataDeviceType()).append(Constants.LINE_SEPARATOR);
		sb.append("OOB Type=").append(getSataOOBType()).append(Constants.LINE_SEPARATOR);
		sb.append("Number of UI=").append(getSataNumofUIString()).append(Constants.LINE_SEPARATOR);
		sb.append("Cable Attenuation=").append(getCableAttenuation()).append(Constants.LINE_SEPARATOR);
		sb.append("Differential Output Volt Option=").append(getSataDiffOpVoltOptionType()).append(Constants.LINE_SEPARATOR);
		sb.append("Differential Volt Filetype=").append(getDiffVoltFileType()).append(Constants.LINE_SEPARATOR);
		sb.append("Test Method=").append(getSataTestMethod()).append(Constants.LINE_SEPARATOR);
		sb.append("Window Size=").append(getSataClockRecoveryWindow()).append(Constants.LINE_SEPARATOR);
		sb.append("Analysis Window=").append(getSataClockAnalysis()).append(Constants.LINE_SEPARATOR);
		sb.append("Scan Increment=").append(getSataClockRecoveryScanLength()).append(Constants.LINE_SEPARATOR);
		sb.append("Clock Recovery Method=").append(getSataClockRecoveryMethod()).append(Constants.LINE_SEPARATOR);
		sb.append("Bit Type=").append(getSATABitType()).append(Constants.LINE_SEPARATOR);

        return sb.toString();
    }


	public String getSataDeviceType(){
		return deviceType;
	}

	public String getSataOOBType(){
		return oobType;
	}
	
	/**
	 * Maps the label to a number of unit intervals. For example, "15k" gives 15000 and "3k" gives
	 * 3000. A label not in this list returns 0.0. The labels are all different, so at most one
	 * branch assigns a value.
	 */
	public double getSataNumofUI()
	{
		double numOfUI = 0.0;
		if(numOfUIString.equals("120k"))
		{
			numOfUI = 120000;
		}
		if(numOfUIString.equals("12k"))
		{
			numOfUI = 12000;
		}
		if(numOfUIString.equals("150k"))
		{
			numOfUI = 150000;
		}
		if(numOfUIString.equals("15k"))
		{
			numOfUI = 15000;
		}
		if(numOfUIString.equals("30k"))
		{
			numOfUI = 30000;
		}
		if(numOfUIString.equals("3k"))
		{
			numOfUI = 3000;
		}
		if(numOfUIString.equals("6k"))
		{
			numOfUI = 6000;
		}
		if(numOfUIString.equals("60k"))
		{
			numOfUI = 60000;
		}
		return numOfUI;
	}
	
	public String getSataNumofUIString()
	{
		return numOfUIString;
	}
	
	public String getSataTestMethod()
	{
		return testMethod;
	}
	
	public String getSataCMSignalSelection()
	{
		return cMSignalSelection;
	}
	
	public String getSataClockRecoveryMethod()
	{
		return clockRecoveryMethod;
	}
	
	public double getSataClockRecoveryWindow()
	{
		return clockRecoveryWindow;
	}
	
	public double getSataClockRecoveryScanLength()
	{
		return clockRecoveryScanLength;
	}
	
	public String getSataClockAnalysis()
	{
		return clockAnalysis;
	}
	
	public String getUsageModel()
	{
		return usageModel;
	}
	
	/**
	 * Order of steps: store the new value, reset the sequencer's measurement, then fire
	 * "sataDeviceTypeChanged". Listeners therefore see both the new value and the measurement
	 * already reset.
	 */
	public synchronized void setSataDeviceType(String deviceType) {
		String oldDeviceType = this.deviceType;
		if(this.deviceType.equals(deviceType) == false)
		{
			this.deviceType = deviceType;
			SDAApp.getApplication().getSdaSequencer().resetMeasurement();
			getPcs().firePropertyChange("sataDeviceTypeChanged", oldDeviceType, deviceType);
		}

	}
	
	/**
	 * Follows the same store, reset, fire order, with the event name "sataOOBTypeChanged".
	 */
	public synchronized void setSataOOBType(String oobType)
	{
		String oldOobType = this.oobType;
		if(this.oobType.equals(oobType) == false)
		{
			this.oobType = oobType;
			SDAApp.getApplication().getSdaSequencer().resetMeasurement();
			getPcs().firePropertyChange("sataOOBTypeChanged", oldOobType, oobType);
		}
	}
	
	/**
	 * Changing the label also changes what getSataNumofUI returns. For example, going from "3k" to
	 * "60k" moves it from 3000 to 60000.
	 */
	public synchronized void setSataNumOfUIString(String numOfUI)
	{
		String oldNumOfUIString = this.numOfUIString;
		if(this.numOfUIString.equals(numOfUI) == false)
		{
			this.numOfUIString = numOfUI;
			SDAApp.getApplication().getSdaSequencer().resetMeasurement();
			getPcs().firePropertyChange("sataNumOfUIChanged", oldNumOfUIString, numOfUI);
		}
		
	}
	
	public synchronized void setSataTestMethod(String testMethod)
	{
		String oldTestMethod = this.testMethod;
		if(this.testMethod.equals(testMethod) == false)
		{
			this.testMethod = testMethod;
			SDAApp.getApplication().getSdaSequencer().resetMeasurement();
			getPcs().firePropertyChange("sataTestMethodChanged", oldTestMethod, testMethod);
		}
	}
	
	/**
	 * Not included in any save or recall format here, so this selection is not restored from saved
	 * settings.
	 */
	public synchronized void setSataCMSignalSelection(String signalSelection)
	{
		String oldCMSignalSelection = this.cMSignalSelection;
		if(this.cMSignalSelection.equals(signalSelection) == false)
		{
			this.cMSignalSelection = signalSelection;
			SDAApp.getApplication().getSdaSequencer().resetMeasurement();
			getPcs().firePropertyChange("sataCMSignalSelectionChanged", oldCMSignalSelection, signalSelection);
		}
	}
	
	public synchronized void setSataClockRecoveryMethod(String method)
	{
		String oldClockRecoveryMethod = this.clockRecoveryMethod;
		if(this.clockRecoveryMethod.equals(method) == false)
		{
			this.clockRecoveryMethod = method;
			SDAApp.getApplication().getSdaSequencer().resetMeasurement();
			getPcs().firePropertyChange("sataClockRecoveryMethodChanged", oldClockRecoveryMethod, method);
		}
		
	}
	
	/**
	 * Uses exact double comparison, so a value that differs only by rounding still counts as a
	 * change and resets the measurement. The values are boxed because firePropertyChange here
	 * takes objects.
	 */
	public synchronized void setSataClockRecoveryWindow(double window)
	{
		double oldClockRecoveryWindow = this.clockRecoveryWindow;
		if(this.clockRecoveryWindow != window)
		{
			this.clockRecoveryWindow = window;
			SDAApp.getApplication().getSdaSequencer().resetMeasurement();
			getPcs().firePropertyChange("sataClockRecoveryWindowChanged", new Double(oldClockRecoveryWindow), new Double(window));
		}
	}

	/**
	 * Despite the parameter name, this sets the scan length. It fires
	 * "sataClockRecoveryScanLengthChanged" after resetting the measurement.
	 */
	public synchronized void setSataClockRecoveryScanLength(double window)
	{
		double oldClockRecoveryScanLength = this.clockRecoveryScanLength;
		if(this.clockRecoveryScanLength != window)
		{
			this.clockRecoveryScanLength = window;
			SDAApp.getApplication().getSdaSequencer().resetMeasurement();
			getPcs().firePropertyChange("sataClockRecoveryScanLengthChanged", new Double(oldClockRecoveryScanLength), new Double(window));
		}
		
	}

	/**
	 * Holds the analysis window label, such as "250 UI". It resets the measurement and fires
	 * "sataClockAnalysisChanged" on change.
	 */
	public synchronized void setSataClockAnalysis(String window)
	{
		String oldClockAnalysis = this.clockAnalysis;
		if(this.clockAnalysis.equals(window) == false)
		{
			this.clockAnalysis = window;
			SDAApp.getApplication().getSdaSequencer().resetMeasurement();
			getPcs().firePropertyChange("sataClockAnalysisChanged", oldClockAnalysis, window);
		}
	}

	public String getSATABitType() {
		return sataBitType;
	}
	
	/**
	 * Unlike most string setters here, this one does not reset the measurement. It only fires
	 * "bitType".
	 */
	public synchronized void setSATABitType(String bitTypeSelection) {
		String oldSataBitType = sataBitType;
		if(sataBitType.equals(bitTypeSelection) == false)
		{
			sataBitType = bitTypeSelection;
			getPcs().firePropertyChange("bitType", oldSataBitType, bitTypeSelection);
		}
		
	}
	
	/**
	 * Resets the measurement before firing "sataDiffOpVoltOptionTypeChanged".
	 */
	public synchronized void setSataDiffOPVoltOptionType(String diffOpVoltOptionType) {
		String oldDiffOPVoltOptionType = this.diffOPVoltOptionType;
		if(this.diffOPVoltOptionType.equals(diffOpVoltOptionType) == false)
		{
			this.diffOPVoltOptionType = diffOpVoltOptionType;
			SDAApp.getApplication().getSdaSequencer().resetMeasurement();
			getPcs().firePropertyChange("sataDiffOpVoltOptionTypeChanged", oldDiffOPVoltOptionType, diffOpVoltOptionType);
		}
		
	}

	/**
	 * Besides resetting the measurement and firing "sataUsageModel", a change here can switch the
	 * rate returned by getNominalDataRate.
	 */
	public synchronized void setUsageModel(String usageM) {
		String oldUsageModel = usageModel;
		if(usageModel.equals(usageM) == false)
		{
			usageModel = usageM;
			SDAApp.getApplication().getSdaSequencer().resetMeasurement();
			getPcs().firePropertyChange("sataUsageModel", oldUsageModel, usageM);
		}
		
	}
	
	
	/**
	 * Changes the type name only. It fires no event and leaves patternTypeLength as it is.
	 */
	public void setPatternType(String type) {
		patternType = type;
	}

	public String getPatternType() {
		return patternType;
	}
	
	public int getPatternTypeLength() {
		return patternTypeLength;
	}

	/**
	 * Fires no event and leaves patternTypeLength unchanged, so the two lengths can diverge after
	 * this call.
	 */
	public void setPatternLength(int length) {
		patternLength = length;
	}
	
	public int getPatternLength() {
		return patternLength;
	}

	public void setBERExponent(int exp) {
	    System.err.println("\n\nNo action taken in Dummy Method invokation\n\n");
	}

	public int getBERExponent() {
		return berExponent;
	}

	
	/**
	 * Fires "sataCableAttenuation" on change, but does not reset the measurement as most setters
	 * do.
	 */
	public void setCableAttenuation(double attenuation) {
		double oldCableAttn = this.cableAttn;
		if (attenuation != this.cableAttn) {
			this.cableAttn = attenuation;

			getPcs().firePropertyChange("sataCableAttenuation", new Double(oldCableAttn), new Double(attenuation));
		}
	}

    public double getCableAttenuation() {
        return cableAttn;
    }
    
	/**
	 * The four boolean preference setters fire their SATA_PREF_* names on change and never reset
	 * the measurement.
	 */
	public synchronized void setOverridePref(boolean val) {
		if (val != overridePref) {
			boolean oldValue = overridePref;
			overridePref = val;
			getPcs().firePropertyChange(SATA_PREF_OVERRIDE, oldValue, val);
		}
	}

	public synchronized boolean isOverridePref() {
		return this.overridePref;
	}

	public synchronized void setPromptPref(boolean val) {
		if (val != promptPref) {
			boolean oldValue = promptPref;
			promptPref = val;
			getPcs().firePropertyChange(SATA_PREF_PROMPT, oldValue, val);
		}
	}

	public synchronized boolean isPromptPref() {
		return this.promptPref;
	}
	/**
	 * Fires under DIFF_VOLT_FILE_TYPE, and does not reset the measurement.
	 */
	public synchronized void setDiffVoltFileType(String fileType) {
		String oldFileTypeName = this.diffVoltFileType;
		if(this.diffVoltFileType.equals(fileType) == false)
		{
			this.diffVoltFileType = fileType;
			getPcs().firePropertyChange(DIFF_VOLT_FILE_TYPE, oldFileTypeName, fileType);
		}

	}

	public String getDiffVoltFileType() {
		return diffVoltFileType;
	}

	public synchronized void setTransientResponsePref(boolean val) {
		if (val != transientPref) {
			boolean oldValue = transientPref;
			transientPref = val;
			getPcs().firePropertyChange(SATA_PREF_TRANSIENT_RESPONSE, oldValue, val);
		}
	}

	public synchronized boolean isTransientPref() {
		return this.transientPref;
	}

	public synchronized void setBackFilterPref(boolean val) {
		if (val != backFilter) {
			boolean oldValue = backFilter;
			backFilter = val;
			getPcs().firePropertyChange(SATA_PREF_BACK_FILTER, oldValue, val);
		}
	}

	public synchronized boolean isBackFilter() {
		return this.backFilter;
	}

	public synchronized void setPatternMethod(String type) {
//		dummy
	}

	public synchronized String getPatternMethod() {
//		dummy
		return "Repeating";		
	}

	public synchronized void setWindowLength(int length) {
//		dummy
	}

	public synchronized int getWindowLength() {
//		dummy
		return 5;
	}

	public synchronized void setRjDjPopulation(int pop) {
//		dummy
	}

	public synchronized int getRjDjPopulation() {
//		dummy
		return 0;
	}

	public synchronized void setNominalDataRate(double rate) {		
//		dummy
	}

	/**
	 * Gen1i, Gen1m and Gen1x give the first-generation speed. Any other usage model text, for
	 * example "Gen2i" or an unknown string, falls through to the second-generation speed.
	 */
	public synchronized double getNominalDataRate() {
		if(usageModel.equals("Gen1i") || usageModel.equals("Gen1m") || usageModel.equals("Gen1x"))
		{
			return SATAConstants.SATA_GEN1_SPEED;
		}
		return SATAConstants.SATA_GEN2_SPEED;
	}

	public synchronized void setNominalDataRateEnabled(boolean enabled) {
//		dummy
	}

	public synchronized boolean isNominalDataRateEnabled() {
//		dummy
		return true;
	}

	public synchronized void setPllDampingRatio(double ratio) {
//		dummy
	}

	public synchronized double getPllDampingRatio() {
//		dummy
		return 0.7;
	}

	public synchronized void setPllOrder(String order) {
//		dummy
	}

	public synchronized String getPllOrder() {
//		dummy		
		return "First";
	}


}
