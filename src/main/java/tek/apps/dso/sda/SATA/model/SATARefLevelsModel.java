package tek.apps.dso.sda.SATA.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import tek.apps.dso.proxies.AcquisitionSystemInterface;
import tek.apps.dso.proxies.MeasurementSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.SourceInvalidException;
import tek.apps.dso.proxies.VerticalSystemInterface;
import tek.apps.dso.proxies.WaveformAccessInterface;
import tek.apps.dso.sda.SATA.util.SATAUINotifier;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.control.SdaSequencer;
import tek.apps.dso.sda.interfaces.InputsInterface;
import tek.apps.dso.sda.interfaces.RefLevelsInterface;
import tek.apps.dso.sda.meas.CompositeAlgorithm;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.model.ModuleModel;
import tek.apps.dso.sda.util.Notifier;
import tek.apps.dso.sda.util.RemoteVariableAccessor;
import tek.apps.dso.sda.util.WdmAccessor;
import tek.apps.dso.sda.util.WdmInterface;
import tek.tds.proxies.MeasurementSystemProxy;
import tek.util.Programmable;
import tek.util.SaveRecallIniFormatInterface;
import tek.util.SaveRecallObject;

/**
 * This class is part of the model of the Serial Data Analyzer. This class is
 * responsible for configuring the Serial Data Analyzer reference levels. The
 * model coordinates default settings for the levels for rising and falling
 * edges. The user interface is only responsible for displaying the user
 * settings and modifying the settings depending upon user interaction.
 */
public class SATARefLevelsModel implements RefLevelsInterface, SaveRecallObject, PropertyChangeListener, Programmable, SaveRecallIniFormatInterface {
	/**
	 * Hold the single instance of the reference level model.
	 */
	private static SATARefLevelsModel refLevelsModel = null;

	/**
	 * Holds the default source name.
	 */
	public static final String DEFAULT_SOURCE = "Ch1";

	/**
	 * Holds the default rising high reference level.
	 */
	public static final double DEFAULT_HIGH_LEVEL = 0.4;

	/**
	 * Holds the default rising mid reference level.
	 */
	public static final double DEFAULT_MID_LEVEL = 0.0;

	/**
	 * Holds the default rising low reference level.
	 */
	public static final double DEFAULT_LOW_LEVEL = -0.4;

	/**
	 * Holds the default hysteresis level.
	 */
	public static final double DEFAULT_HYSTERESIS = 0.03;

	private String sourceName1 = null;
	private String sourceName2 = null;
	private boolean isDifferential = true;
	private AcquisitionSystemInterface aAcqProxy = null;
	private WaveformAccessInterface aWfmProxy = null;
	private MeasurementSystemInterface aMeasProxy = null;
	private VerticalSystemInterface vertProxy = null;

	private Hashtable alreadyCalculatedFiles = new Hashtable();

	/**
	 * Holds the name of the source.
	 */
	private String sourceName = null;

	/**
	 * Holds the rise high reference level.
	 */
	private double riseHighRefLevel = DEFAULT_HIGH_LEVEL;

	/**
	 * Holds the rise mid reference level.
	 */
	private double riseMidRefLevel = DEFAULT_MID_LEVEL;

	/**
	 * Holds the rise low reference level.
	 */
	private double riseLowRefLevel = DEFAULT_LOW_LEVEL;

	/**
	 * Holds the fall high reference level.
	 */
	private double fallHighRefLevel = DEFAULT_HIGH_LEVEL;

	/**
	 * Holds the fall mid reference level.
	 */
	private double fallMidRefLevel = DEFAULT_MID_LEVEL;

	/**
	 * Holds the fall low reference level.
	 */
	private double fallLowRefLevel = DEFAULT_LOW_LEVEL;

	/**
	 * Holds the hysteresis value.
	 */
	private double hysteresisLevel = DEFAULT_HYSTERESIS;

	/************************* Ref Level Autoset *****************************/
	/**
	 * Flag that indicates if mid ref levels are always set to zero.
	 */
	private boolean isMidRefLevelZero = false;

	/**
	 * Saves the current selected state of the sequencer.
	 */
	private String selectedSequenceMode = "";

	/**
	 * Property string for Ref Level Autoset.
	 */
	public static final String REF_LEVEL_AUTOSET_PROPERTY = "autosetSATA";

	private int virtualSourceType = -1;

	/** Holds the mean value */
	private double meanValue = 0.0;

	/** Holds the high value */
	private double highValue = 0.0;

	/** Holds the low value */
	private double lowValue = 0.0;

	/**
	 * Starts true so that the first getter call computes levels instead of returning the defaults.
	 */
	private boolean virtualSourceChange = true;

	/**
	 * Constructor to create a singleton.
	 */
	private SATARefLevelsModel() {
		// Failures are only printed, so construction of the singleton never fails.
		try {
			// register for remote access only when programmable.
			if (null != System.getProperties().getProperty("tekProgrammable")) {
				RemoteVariableAccessor.getDispatcher().addProgrammable(this);
			}
			// The autoset variable is published as "Ready" so remote clients see an idle state
			// before any run.
			ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().setVariableToValue(REF_LEVEL_AUTOSET_PROPERTY, "Ready");
		}
		catch (Exception g) {
			g.printStackTrace();
		}
	}

	/**
	 * Enables a controller to obtain access to the single instance of the model.
	 * 
	 * @return Returns the reference to the model.
	 */
	public synchronized static SATARefLevelsModel getInstance() {
		// Lazily created, and synchronized so only one instance is ever made.
		if (null == refLevelsModel) {
			refLevelsModel = new SATARefLevelsModel();
		}
		return refLevelsModel;
	}

	/**
	 * Not supported.
	 * 
	 * @param sourceName
	 *            The source to use for reference level autoset.
	 */
	public void setDIFFRefLevelAutosetSource(String sourceName) {
		throw new UnsupportedOperationException("Method setSADIFFRefLevelAutosetSource() not yet implemented.");
	}

	/**
	 * Not supported.
	 * 
	 * @return The source to use for reference level autoset.
	 */
	public String getDIFFRefLevelAutosetSource() {
		throw new UnsupportedOperationException("Method getSADIFFRefLevelAutosetSource() not yet implemented.");
	}

	/**
	 * Not supported.
	 */
	public void setDIFFRefLevelAutosetSelectedSource() {
		throw new UnsupportedOperationException("Method setSADIFFRefLevelAutosetSelectedSource() not yet implemented.");
	}

	/**
	 * Not supported.
	 */
	public void setDIFFRefLevelAutosetAllSources() {
		throw new UnsupportedOperationException("Method setSADIFFRefLevelAutosetAllSources() not yet implemented.");
	}

	public synchronized void setRiseHighRefLevel(double riseHighRefLevel) {
		this.riseHighRefLevel = riseHighRefLevel;
	}

	public synchronized double getRiseHighRefLevel() {
		// Every level getter may first reload the waveform and recompute all six levels, so a get
		// can be slow and can overwrite values set just before.
		calculateRefLevels();
		return riseHighRefLevel;
	}

	public synchronized void setRiseMidRefLevel(double riseMidRefLevel) {
		// if mid ref levels are forced to zero, zero is stored instead
		double refLevel = riseMidRefLevel;
		// When mid levels are forced to zero, the argument is ignored.
		if(isMidRefLevelZero() ) {
			refLevel = 0.0 ;
		}
		this.riseMidRefLevel = refLevel;
	} 
	
	/**
	 * @return Returns the isMidRefLevelZero.
	 */
	 public synchronized boolean isMidRefLevelZero() {
		 return isMidRefLevelZero;
	 }

	 /**
	  * @param isMidRefLevelZero The isMidRefLevelZero to set.
	  */ 
	 public synchronized void setMidRefLevelZero(boolean isMidRefLevelZero) {
		 this.isMidRefLevelZero = isMidRefLevelZero;
		 // Turning the flag on zeroes both mid levels at once. Turning it off leaves the current
		 // values in place.
		 if (this.isMidRefLevelZero) {
			 setFallMidRefLevel(0.0);
			 setRiseMidRefLevel(0.0);
		 }
	 }

	 public synchronized double getRiseMidRefLevel() {
		 calculateRefLevels();
		 return this.riseMidRefLevel;
	 }

	 public synchronized void setRiseLowRefLevel(double riseLowRefLevel) {
		 this.riseLowRefLevel = riseLowRefLevel;
	 }

	 public synchronized double getRiseLowRefLevel() {
		 calculateRefLevels();
		 return riseLowRefLevel;
	 }

	 public synchronized void setFallHighRefLevel(double fallHighRefLevel) {
		 this.fallHighRefLevel = fallHighRefLevel;
	 }

	 public synchronized double getFallHighRefLevel() {
		 calculateRefLevels();
		 return fallHighRefLevel;
	 }

	 public synchronized void setFallMidRefLevel(double fallMidRefLevel) {
		 double refLevel = fallMidRefLevel;
		 if(isMidRefLevelZero()) {
			 refLevel = 0.0 ;
		 }
		 this.fallMidRefLevel = refLevel;
	 }

	 public synchronized double getFallMidRefLevel() {
		 calculateRefLevels();
		 return fallMidRefLevel;
	 }

	 public synchronized void setFallLowRefLevel(double fallLowRefLevel) {
		 this.fallLowRefLevel = fallLowRefLevel;
	 }

	 public synchronized double getFallLowRefLevel() {
		 calculateRefLevels();
		 return fallLowRefLevel;
	 }

	 public synchronized void setHysteresisLevel(double hysteresisLevel) {
		 this.hysteresisLevel = hysteresisLevel;
	 }

	 public synchronized double getHysteresisLevel() {
		 return hysteresisLevel;
	 }

	 /**
	  * Does nothing.
	  * 
	  * @param listener
	  *            The listener requesting callbacks.
	  */
	 public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
	 }

	 /**
	  * Does nothing.
	  * 
	  * @param listener
	  *            The listener to remove from the notification list.
	  */
	 public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
	 }

	 public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
	 }

	 public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
	 }

	 /**
	  * Does nothing.
	  */
	 public void doDIFFRefLevelAutosetForAllSources() {
	 }

	 /**
	  * Does nothing.
	  */
	 public void doDIFFRefLevelAutosetForSelectedSource() {
	 }

	 // The following methods are required by the save/recall interfaces and
	 // do nothing.
	 /**
	  * set the default settings to the module-settings model
	  * 
	  * @param defaultProperties
	  *            contains the information for properties
	  */
	 public synchronized void setDefaultProperties(Properties defaultProperties) {
	 }

	 /**
	  * Set the given properties of model
	  * 
	  * @param aNewProperty
	  *            The new property
	  */
	 public synchronized void setProperties(Properties aNewProperty) {
	 }

	 /**
	  * Loads the new properties into the model.
	  * 
	  * @param props
	  *            The new properties to load.
	  */
	 public synchronized void loadProperties(Properties props) {
	 }

	 /**
	  * Gets the default settings for the model.
	  * 
	  * @return A single space.
	  */
	 public String defaultSettingString() {
		 return " ";
	 }

	 /**
	  * Saves the object to a stream.
	  * 
	  * @param outputStream
	  *            The stream to use for the save of the object.
	  */
	 public void saveToStream(DataOutputStream outputStream) {
		 try {
			 // Writes this object's toString(). recallFromReader does not read it back.
			 outputStream.writeBytes(this.toString());
		 }
		 catch (IOException g) {
			 g.printStackTrace();
		 }

	 }

	 /**
	  * Does nothing.
	  * 
	  * @param inputReader
	  *            The BufferedReader used to recall this object.
	  */
	 public void recallFromReader(BufferedReader inputReader) {
	 }



	 /************************* Ref Level Autoset *****************************/
	 /**
	  * Initiates Ref Level Autoset.
	  *
	  */
	 public void doAutoset() {
		 	try {
				
				// Mid levels are zeroed before the run, subject to the same setter rule as user
				// settings.
				setRiseMidRefLevel(0.0);
				setFallMidRefLevel(0.0);
				setHorizontalResolution();
		
				SdaSequencer sdaSequencer = SDAApp.getApplication().getSdaSequencer();
		
				SdaMeasurement.getInstance().selectAlgorithmNamed("Ref Levels");
				// Save the sequencer state and set to SINGLE
				selectedSequenceMode = sdaSequencer.getSequencingMode();

				if ("FreeRun".equals(selectedSequenceMode)) {
					sdaSequencer.setSequencingMode("Single");
				}
				// The listener must be registered before sequencing starts, or the end-of-sequence
				// state change could be missed.
				sdaSequencer.addPropertyChangeListener(this);
				sdaSequencer.getSdaSequencingState().setAutosetInProgress(true);
		
				sdaSequencer.startSequencing();
			}
			 catch (Exception h) {
				h.printStackTrace();
				// On failure the sequencer mode, algorithm and listener are restored at once,
				// because no sequencer event will do it.
				recoverStateAfterAutoset();
			 }
	}



	/**
	 * Does nothing.
	 */
	public void setHorizontalResolution() {
	}



	/**
	 * Gets the type of the virutal source
	 * 
	 * @return The virtual source type.
	 */
	public int getVirtualSourceType() {
		return virtualSourceType;
	}

	/**
	 * Sets the type of the virutal source
	 * 
	 * @param virtualSourceType
	 *            The virtual source type.
	 */
	public void setVirtualSourceType(int virtualSourceType) {
		// This will indicate that the virtual source has changed.
		this.virtualSourceType = virtualSourceType;
		// Marks the levels for recomputation on the next getter call.
		this.virtualSourceChange = true;

	}

	/**
	 * function to automaticall configure the instrument such that
	 * far and near end
	 * clocks can be measured,by turning on the corresponding channel .
	 * 
	 * 
	 * @param:sourceName1-
	 *                near end clock.
	 * @param:sourceName2-
	 *                far end clock.
	 * 
	 */
	public synchronized void refLevelAutosetSingleEnded(String sourceName1, String sourceName2) {

		this.sourceName1 = sourceName1;
		this.sourceName2 = sourceName2;
		this.isDifferential = false;

		try {

			if (!("".equals("File"))) {
				// checks on the acquired waveforms.

				boolean clockSource1 = ensureSourceOn(this.sourceName1);
				// Any failed check returns before the levels are computed, leaving the stored
				// levels as they were.
				if (!(clockSource1)) {
					return;
				}
				boolean clockSource2 = ensureSourceOn(this.sourceName2);
				if (!(clockSource2)) {
					return;
				}
				// check for the amplitude of the signal.
				if (!isAmplitudeOK(this.sourceName1)) {
					return;
				}
				if (!isAmplitudeOK(this.sourceName2)) {
					return;
				}
				// Verify that single sequence acquisitions are being used
				if (getAcqProxy().getRepetState().equalsIgnoreCase("1")) {
					getAcqProxy().setRepetState("0");
				}

				// run a single sequence when no reference is used and nothing is acquired
				if (!getWfmProxy().isSourceReference(this.sourceName1)
						&& !getWfmProxy().isSourceReference(this.sourceName2)
						&& (0 == getAcqProxy().getNumAcq())) {
					getAcqProxy().setStopCondition("SEQUENCE");
					getAcqProxy().setAcquisitionState("RUN");
				}
			}

			refLevelAutosetLowHigh();
		}
		catch (Throwable h) {
			h.printStackTrace();
		}
	}

	/**
	 * Change the levels of the channel to obtain the low and high values for a single ended probe
	 */
	public synchronized void refLevelAutosetLowHigh() {

		// The sources come from the active module's inputs, replacing whatever names the caller
		// stored in sourceName1 and sourceName2.
		InputsInterface input = ModuleModel.getInstance().getActiveModule().getInputsInterface();
		sourceName1 = input.getDPlusSource();
		sourceName2 = input.getDMinusSource();
		double high1 = 0.0;
		double low1 = 0.0;
		double high2 = 0.0;
		double low2 = 0.0;

		int error1 = 0;

		try {
			MeasurementSystemProxy device = (MeasurementSystemProxy) getAMeasProxy();
			// Setting the source and type and then reading the value must not be interleaved with
			// other users of the device, so the whole sequence runs under its lock.
			synchronized (device.getDevice()) {
				high1 = getMeasurementValue("HIGH", sourceName1);

				// the return value can be an error code or an actual value
				while (ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().isError()) {
					error1 = ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().readError();
				}
				
				// on this error code return from this method
				if(error1 == 2225) return;
				
				low1 = getMeasurementValue("LOW", sourceName1);
				if (input.isSingleEnded()) {
					high2 = getMeasurementValue("HIGH", sourceName2);
					// the return value can be an error code or an actual value
					while (ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().isError()) {
						error1 = ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().readError();
					}
					
					// on this error code return from this method
					if(error1 == 2225) return;
				
					low2 = getMeasurementValue("LOW", sourceName2);

					double highMinusLow = high1 - low2;
					double lowMinusHigh = low1 - high2;
				}
			}

			// Levels are set only for single-ended input. D+ is processed as virtual source 1 and
			// then D- as 2, so virtualSourceType is left at 2, and each call marks the source as
			// changed for the next getter.
			if (input.isSingleEnded()) {
				setVirtualSourceType(1);
				calculateLevels(high1, low1);
				setVirtualSourceType(2);
				calculateLevels(high2, low2);
			}
		}
		catch (Throwable h) {

			h.printStackTrace();
			return;
		}

	}

	/**
	 * function to automaticall configure the instrument such that both the
	 * positive and negative
	 * clocks can be measured,by turning on the corresponding channel .
	 * 
	 * @param:sourceName1-
	 *                 the channel name [ex Ch1..Ch4]
	 * 
	 */
	public synchronized void refLevelAutosetDiff(String sourceName1)
	{

		this.sourceName1 = sourceName1;
		this.isDifferential = true;

		try {
			if (!("".equals("File"))) {
				// checks on the acquired waveforms.

				boolean clockSource1 = ensureSourceOn(this.sourceName1);

				if (!(clockSource1)) {
					return;
				}

				if (!isAmplitudeOK(this.sourceName1)) {
					return;
				}

				// run a single sequence when no reference is used and nothing is acquired
				if (!getWfmProxy().isSourceReference(this.sourceName1)
						&& (0 == getAcqProxy().getNumAcq())) {
					getAcqProxy().setStopCondition("SEQUENCE");
					getAcqProxy().setAcquisitionState("RUN");
				}

			}

			refLevelAutosetLowHigh(); // acquire the low and high values

		}
		catch (Throwable h) {
			h.printStackTrace();
		}
	}

	/**
	 * @return AcquisitionSystemInterface
	 */
	private AcquisitionSystemInterface getAcqProxy() {
		// A failed lookup leaves the field null, so the lookup is tried again on the next call.
		if (null == aAcqProxy)
			try {
				aAcqProxy = ScopeProxyRegistry.getRegistry().getAcquisitionSystemProxy();
			}
			catch (Throwable h) {
				// null proxy
				h.printStackTrace();
			}
		return aAcqProxy;
	}

	/**
	 * 
	 * @return WaveformAccessInterface
	 */
	private WaveformAccessInterface getWfmProxy() {
		if (null == aWfmProxy)
			try {
				aWfmProxy = ScopeProxyRegistry.getRegistry().getWaveformAccessProxy();
			}
			catch (Throwable h) {
				// null proxy
				h.printStackTrace();
			}
		return aWfmProxy;
	}


	/**
	 * Turn-on a source.
	 * 
	 * @param source
	 *            The source name to turn-on.
	 * @return true if the source is on, false otherwise.
	 */
	private boolean ensureSourceOn(String source) {
		boolean status = true;
		try {
			if (!getWfmProxy().isSourceOn(source)) {
				status = false;

				try {
					// Only SourceInvalidException is treated as "could not turn on" and returns
					// false. Any other failure is caught below and also returns false.
					getWfmProxy().turnOnSource(source);
					status = true;
				}
				catch (SourceInvalidException g) {
					// explicitly check for EDT here.
					if (!SwingUtilities.isEventDispatchThread()) {
						Thread.yield();
					}
				}
			}
		}
		catch (Throwable t) {
			t.printStackTrace();
			status = false;
		}
		return status;
	}


	private boolean isAmplitudeOK(String clockSource) {

		boolean amplitudeOK = false;
		double measurementValue = 0.0;
		double scale = 0.0;
		MeasurementSystemProxy device = null;
		try {

			// get the measurement proxy
			device = (MeasurementSystemProxy) getAMeasProxy();
			synchronized (device.getDevice()) {

				getAMeasProxy().setImmediateSource1(clockSource);
				getAMeasProxy().setImmediateType("PK2PK");
				measurementValue = getAMeasProxy().getImmediateValue();
				scale = getVertProxy().getScaleForChannel(clockSource);
				// Errors raised by these queries are drained inside the lock so they are not read
				// by later error checks.
				while (ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().isError()) {
					ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().readError();
				}
			}
			// do the sanity checks. If the amplitude is not ok then if we are
			// in EDT/if the user
			// is running the app confirm with the user else let it run.
			if (measurementValue < scale) {
				// Off the event thread, no dialog can be answered, so a low amplitude is accepted
				// silently. On the event thread the user decides, and anything but YES stops the
				// autoset.
				if (!SwingUtilities.isEventDispatchThread()) {
					// there is no user here. test case.
					amplitudeOK = true;
				}
				else {

					// create some strings to display to the user.
					String message = "The amplitude of " + clockSource
							+ " is low. Ref Levels will be of low quality. \n                       Do you wish to continue?";

					int choice =
							JOptionPane.showConfirmDialog(null, message, "Low Amplitude Confirmation Dialog", JOptionPane.YES_NO_OPTION);

					// if the user select YES(=0), continue with the autoset
					if (choice == JOptionPane.YES_OPTION) {
						amplitudeOK = true;
					}

				} // end of else
			} // end of if
			else {
				amplitudeOK = true;
			} // end of else
		}
		catch (Throwable h) {
			// Any failure while measuring reports the amplitude as not OK.
			h.printStackTrace();
		}

		return amplitudeOK;
	}

	/**
	 * @return MeasurementSystemInterface
	 */
	private MeasurementSystemInterface getAMeasProxy() {
		if (null == aMeasProxy)
			try {
				aMeasProxy = ScopeProxyRegistry.getRegistry().getMeasurementSystemProxy();
			}
			catch (Throwable h) {
				h.printStackTrace();
			}
		return aMeasProxy;
	}


	/**
	 * @return VerticalSystemInterface
	 */
	private VerticalSystemInterface getVertProxy() {
		if (null == vertProxy)
			try {
				vertProxy = ScopeProxyRegistry.getRegistry().getVerticalSystemProxy();
			}
			catch (Throwable h) {
				h.printStackTrace();
			}
		return vertProxy;
	}



	private double getMeasurementValue(String measurementType, String sourceName) {
		double value = -1.0;
		String finalSource = "";
		String measurementSourceName = "";
		// A null name reuses the last name stored here, and a non-null name replaces it.
		if (null != sourceName) {
			measurementSourceName = sourceName;

			// keep a record of the new name.
			this.sourceName = measurementSourceName;
		}
		else {
			measurementSourceName = this.sourceName;
		}
		if ("File".equals(SATAModule.getInstance().getInputsInterface().getSourceType())) {
			SATAModule sdaModule = null;
			sdaModule = SATAModule.getInstance();

			String fileName = sdaModule.getInputsInterface().getDifferentialFileName();

			String WFMSource = null;
			try {
				WFMSource = WdmAccessor.getInstance().readFromWfmFile(fileName);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			finalSource = WFMSource;
			// The waveform layer's name is used with a ".dat" suffix, which is added only when
			// missing.
			if (!(WFMSource.endsWith(".dat"))) {
				finalSource = WFMSource + ".dat";

			}

			value = getMeasuremntValueForFile(measurementType, finalSource);
		}
		else {
			getAMeasProxy().setImmediateSource1(measurementSourceName);
			getAMeasProxy().setImmediateType(measurementType);
			value = getAMeasProxy().getImmediateValue();
		}
		return value;
	}

	/**
	 * It takes Measurement type and file name as input. Does the calculate the
	 * histogram for the file name. Returns the value of the corresponding
	 * measurement type.
	 * 
	 * @param measurementType
	 * @param fileName
	 * @return the value for the measurement type
	 */
	private double getMeasuremntValueForFile(String measurementType, String fileName) {

		double value = -1.0;

		// search for the file in alredy calculated TBL
		Object tbl = alreadyCalculatedFiles.get(fileName);
		if (tbl != null) {
			double[] histogramVal = (double[]) tbl;
			value = getValueFor(histogramVal, measurementType);
		}
		else {
			double[] histogramVal = readDoubleFromFile(fileName);
			histogramVal = calculateHistogram(histogramVal);
			alreadyCalculatedFiles.put(fileName, histogramVal);
			value = getValueFor(histogramVal, measurementType);
		}
		return value;
	}

	/**
	 * gets the corresponding value for each measurement type.
	 * 
	 * @param histogramVal
	 * @param measurementType
	 * @return the value, or -1 for an unknown measurement type
	 */
	private double getValueFor(double[] histogramVal, String measurementType) {
		// Array layout is {min, max, low, high}. Any other measurement type returns -1.
		double value = -1.0;
		if (measurementType.equals("MINIMUM")) {
			value = histogramVal[0];
		}
		else if (measurementType.equals("MAXIMUM")) {
			value = histogramVal[1];
		}
		else if (measurementType.equals("LOW")) {
			value = histogramVal[2];
		}
		else if (measurementType.equals("HIGH")) {
			value = histogramVal[3];
		}
		return value;
	}

	private static double[] readDoubleFromFile(String filePath) {
		double[] doubleArray = null;
		double dval = 0;
		File fileVal = new File(filePath);
		// Whole 8-byte values only, so trailing bytes are ignored. A 20-byte file gives 2 doubles.
		int unitCount = (int) (fileVal.length() / 8);
		byte[] temp = new byte[8];
		try {
			doubleArray = new double[unitCount];
			DataInputStream di = new DataInputStream(new FileInputStream(fileVal));
			for (int i = 0; i < unitCount; i++) {
				di.read(temp);
				doubleArray[i] = convertToDoubleFromBytes(temp);
			}
			di.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return doubleArray;
	}

	// bytes are in little-endian order
	private static double convertToDoubleFromBytes(byte[] temp) throws Exception {

		long l = 0;
		// The top byte is not masked because its sign-extended bits are shifted out by the seven
		// later shifts. For example, bytes 00 00 00 00 00 00 F0 3F (index 0 first) build
		// 0x3FF0000000000000, which is 1.0.
		l |= temp[7];
		l <<= 8;
		l |= temp[6] & 0xFF;
		l <<= 8;
		l |= temp[5] & 0xFF;
		l <<= 8;
		l |= temp[4] & 0xFF;
		l <<= 8;
		l |= temp[3] & 0xFF;
		l <<= 8;
		l |= temp[2] & 0xFF;
		l <<= 8;
		l |= temp[1] & 0xFF;
		l <<= 8;
		l |= temp[0] & 0xFF;
		return Double.longBitsToDouble(l);
	}

	/**
	 * Finds the min and max of the data and the low and high from its
	 * histogram.
	 * 
	 * @param dataforLogging -
	 *             the data values.
	 * @return { min, max, low, high }
	 */

	private static double[] calculateHistogram(double[] dataforLogging) {
		double[] maxMinArray = null;

		if (0 < dataforLogging.length) {
			double min = dataforLogging[0];
			double max = dataforLogging[0];
			for (int i = 1; i < dataforLogging.length; i++) {
				if (dataforLogging[i] < min) {
					min = dataforLogging[i];
				}
				else if (dataforLogging[i] > max) {
					max = dataforLogging[i];
				}
			}
			maxMinArray = new double[] { min, max };
		}
		// do the histogram from dat file.
		double[] histogramArray = calculateHighLow(dataforLogging, maxMinArray[0], maxMinArray[1], 255);
		return new double[] { maxMinArray[0], maxMinArray[1], histogramArray[0], histogramArray[1] };
	}

	/**
	 * Calculate the histogram from dat file and High and low of the dat file.
	 * 
	 * @param doubleVal
	 * @param min
	 * @param max
	 * @return { low, high }
	 */
	private static double[] calculateHighLow(double[] doubleVal, final double min, final double max, final int histogramBins) {
		// Bin width spreads min..max over the given bin count. With min -0.5, max 0.5 and 255
		// bins, the width is 1/255 ≈ 0.00392, and a sample equal to max lands in bin 255, which is
		// why the count array has histogramBins + 1 slots.
		double binWidth = (max - min) / histogramBins;
		double histLow = min;
		int[] histogramArray = new int[histogramBins + 1];

		for (int i = 0; i < doubleVal.length; ++i) {
			int bin = (int) ((doubleVal[i] - histLow) / binWidth);
			histogramArray[bin]++;
		}
		// The low seed is the most populated bin in 0..126 and the high seed the most populated in
		// 128..254, because findMax excludes its end index. Each seed is turned back into a
		// voltage at the lower edge of its bin.
		int[] occurrencesSeed = { findMax(histogramArray, 0, histogramBins / 2), findMax(histogramArray, (histogramBins / 2) + 1, histogramBins) };
		double[] histogramMaxMin = new double[2];
		histogramMaxMin[0] = histLow + (occurrencesSeed[0] * binWidth);
		histogramMaxMin[1] = histLow + (occurrencesSeed[1] * binWidth);
		return histogramMaxMin;
	}

	private static int findMax(int[] array, int start, int end) {
		if (0 < array.length) {
			int max = -1;
			int indexOfMax = -1;
			for (int i = start; i < end; i++) {

				// The strict comparison keeps the earliest index on ties. Because counts are never
				// negative, any non-empty range returns a real index, and an empty range returns
				// -1.
				if (array[i] > max) {
					max = array[i];
					indexOfMax = i;
				}

			}
			return indexOfMax;
		}
		else
			return -1;
	}



	private void calculateLevels(double high, double low) {

		try {

			/* set the rising mid level */
			if (ModuleSettingsModel.getInstance().getProbeType().equals("Single Ended")) {
				// The mid level is the midpoint. High 0.4 and low -0.2 give mid 0.1 and hysteresis
				// 0.03 * 0.6 = 0.018. The setters still store 0 when mid levels are forced to
				// zero.
				setRiseMidRefLevel(low + .5 * (high - low));
			}
			else {
				setRiseMidRefLevel(0.0);
			}
			/* set the falling mid levl */
			if (ModuleSettingsModel.getInstance().getProbeType().equals("Single Ended")) {
				setFallMidRefLevel(low + .5 * (high - low));
			}
			else {
				setFallMidRefLevel(0.0);
			}

			/* set the hysteris */
			setHysteresisLevel(DEFAULT_HYSTERESIS * (high - low));
		}
		catch (Throwable h) {
			h.printStackTrace();
		}
	}

	// *********************** Listener interface implementation
	/**
	 * Handles sequencer, algorithm and autoset property changes.
	 * 
	 * @param event
	 *            The PropertyChangeEvent that was fired.
	 */
	public void propertyChange(PropertyChangeEvent event) {

		String property = event.getPropertyName();
		    
		
		// only handle property change events if the module is activated
		boolean moduleIsActive =
				ModuleModel.getInstance().getActiveModuleName().equals(SATAModule.getInstance().getModuleName());
		// Events arriving while another module is active are ignored, including autoset requests.
		if (moduleIsActive) {
			if (null != property && !property.equals("")) {
				if (property.equals("sequencerState")) {
					// if the sequencing state is not sequencing, we are done
					// get callback to
					// when algo done.
					if (!"Sequencing".equals((String) event.getNewValue())) {
						// Any state other than "Sequencing" ends the autoset. Recovery removes
						// this sequencer listener, so only the first such state is handled.
						recoverStateAfterAutoset();

						// need the callback of the Algorithm to be done
						// before we remove the listener.
						CompositeAlgorithm.getInstance().addPropertyChangeListener("allExecuteComplete", this);

						// notify done
						ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().setVariableToValue(REF_LEVEL_AUTOSET_PROPERTY, "Ready");
					}
				}
				else if ("allExecuteComplete".equals(property)) {
					CompositeAlgorithm.getInstance().removePropertyChangeListener("allExecuteComplete", this);
				}
				else if (property.equals(REF_LEVEL_AUTOSET_PROPERTY)) {
					if (null == (String) event.getNewValue() || ((String) event.getNewValue()).equals("")) {
						return;
					}
					// Only the value "Run" starts an autoset. Empty or null values are ignored.
					if (((String) event.getNewValue()).equals("Run")){
					doAutoset();						
					}
				}
			}
		}
	}



	/**
	 * This method recovers the State after Auto Set Completes.
	 */
	private void recoverStateAfterAutoset() {
		SdaSequencer sdaSequencer = SDAApp.getApplication().getSdaSequencer();
			sdaSequencer.getSdaSequencingState().setAutosetInProgress(false);
		// The mode is restored only when it differs. The algorithm is always reset to "Composite
		// Algorithm", whatever was selected before.
		if (!sdaSequencer.getSequencingMode().equals(selectedSequenceMode)) {
			// restore the sequencing state.
			sdaSequencer.setSequencingMode(selectedSequenceMode);
		}
		// Restore the Algorithm
		SdaMeasurement.getInstance().selectAlgorithmNamed("Composite Algorithm");
		sdaSequencer.removePropertyChangeListener(this);
	}

	// ************** End Listener interface implementation

	/**
	 * Gets the names of the property objects.
	 * 
	 * @return The list of property objects.
	 */
	public Vector submitPropertyNames() {
		Vector returnMe = new Vector();
		// Only the autoset variable is offered for remote access.
		returnMe.addElement(REF_LEVEL_AUTOSET_PROPERTY);
		return returnMe;
	}

	/**
	 * Calculates the rising ref levels from results.
	 */
	private void calculateRefLevels() {
		try {
			double[] MaxMinArray = null;
			WdmInterface wdm = WdmAccessor.getInstance();
			boolean calcHisto = wdm.isCalcHisto();

			if (SDAApp.getApplication().getSdaSequencer().getSequencingMode().equals("Free Run")) {
				// the result of this call is not used
				((SdaAlgorithm) SdaMeasurement.getInstance().getAlgorithm()).getResults().getNumAcqs();
			}

			// Levels are recomputed only when the waveform layer asks for a histogram or the
			// virtual source changed since the last calculation. Otherwise every getter returns
			// the stored values unchanged.
			if (calcHisto || this.virtualSourceChange) {
				// The flag is cleared before the work, so a failure further down is not retried
				// until setVirtualSourceType is called again or the histogram flag is set.
				this.virtualSourceChange = false;
				InputsInterface input = ModuleModel.getInstance().getActiveModule().getInputsInterface();

				boolean isFileSource = input.getSourceType().equals("File");
				// determine whether single-ended or differential
				boolean isSingleEnded = false;
				isSingleEnded = input.isSingleEnded();
				String sourceType = null;
				MaxMinArray = null;
				if (isSingleEnded) {
					String[] channel = null;
					String dPlusSource = null;
					String dMinusSource = null;
					if (isFileSource) {
						dPlusSource = input.getDPlusFileName();
						dMinusSource = input.getDMinusFileName();
					}
					else {
						dPlusSource = input.getDPlusSource();
						dMinusSource = input.getDMinusSource();
					}
					// Type 0 combines the D+ and D- sources and uses mid 0, type 1 reads D+, and
					// any other value reads D-.
					if (virtualSourceType == 0) {
						// diff
						SdaAlgorithm sdaAlg = ((SdaAlgorithm) SdaMeasurement.getInstance().getAlgorithm());
						int operationType = 1; //default
						// When Vcm is required, operation 2 is used and sourceType stays null for
						// the histogram call below.
						if (sdaAlg.getVcm().isRequired()) {
							operationType = 2;
						}
						else {
							sourceType = "sediff";
						}
						if (isFileSource) {
							if ((dPlusSource.toLowerCase().endsWith(".wfm")) &&
									(dMinusSource.toLowerCase().endsWith(".wfm"))) {
								wdm.performOperationOnWFMFiles(dPlusSource, dMinusSource, operationType);
							}
							else if ((dPlusSource.toLowerCase().endsWith(".csv")) &&
									(dMinusSource.toLowerCase().endsWith(".csv"))) {
								wdm.performOperationOnCSVFiles(dPlusSource, dMinusSource, operationType);
							}
						}
						else {
							wdm.performOperation(dPlusSource, dMinusSource, operationType);
						}
					}
					else {
						String fileName = dMinusSource;
						if (virtualSourceType == 1) {
							//dplus
							fileName = dPlusSource;
							sourceType = "dplus";
						}
						else {
							sourceType = "dminus";
						}
						if (isFileSource) {
							if (fileName.toLowerCase().endsWith(".wfm")) {
								wdm.readFromWfmFile(fileName);
							}
							else if (fileName.toLowerCase().endsWith(".csv")) {
								wdm.readFromcsvFile(fileName);
							}
						}
						else {
							wdm.readFromCurveData(fileName);
						}
					}
				}
				else { // differential
					String file = null;
					sourceType = "diff";
					if (isFileSource) {
						file = input.getDifferentialFileName();
					   if (file.toLowerCase().endsWith(".wfm")) {
							wdm.readFromWfmFile(file);
						}
						else if (file.toLowerCase().endsWith(".csv")) {
							wdm.readFromcsvFile(file);
						}
					}
					else {
						wdm.readFromCurveData(input.getDifferentialChannelSource());
					}
				}
				if (wdm.getWDMStatus() != 0) {
				}
				MaxMinArray = wdm.calcHighLowUsingHistoMethod(sourceType);

				if (MaxMinArray != null) {
					// Index 0 holds the maximum and index 1 the minimum. With max 0.5 and min
					// -0.5, delta is 1.0, which gives high 0.3, low -0.3, mid 0.0 and hysteresis
					// 0.03.
					double delta = (MaxMinArray[0] - MaxMinArray[1]);
					// calculate low and high.
					double high = (0.8 * delta) + MaxMinArray[1];
					double low = MaxMinArray[1] + (0.2 * delta);
					/* set the rising mid level */
					double mid;
					String probeType = ModuleSettingsModel.getInstance().getProbeType();
					mid = 0.0;

					if (virtualSourceType == 0) {
						// diff
						mid = 0.0;
					}
					else {
						mid = MaxMinArray[1] + (delta / 2);
					}
					// Fields are written directly, bypassing the setters, so isMidRefLevelZero
					// does not force the mid levels to zero on this path.
					riseHighRefLevel = high;
					riseLowRefLevel = low;
					riseMidRefLevel = mid;
					fallHighRefLevel = high;
					fallLowRefLevel = low;
					fallMidRefLevel = mid;
					setHysteresisLevel(DEFAULT_HYSTERESIS * delta);
				} // end od MaxMin array != = null
				else {
					// No histogram result: all levels fall back to the defaults and SATA-E501 is
					// reported to both notifiers.
					riseHighRefLevel = DEFAULT_HIGH_LEVEL;
					riseMidRefLevel = DEFAULT_MID_LEVEL;
					riseLowRefLevel = DEFAULT_LOW_LEVEL;
					fallHighRefLevel = DEFAULT_HIGH_LEVEL;
					fallMidRefLevel = DEFAULT_MID_LEVEL;
					fallLowRefLevel = DEFAULT_LOW_LEVEL;
					hysteresisLevel = DEFAULT_HYSTERESIS;
					SATAUINotifier.getInstance().notifyError("SATA-E501");
					Notifier.getInstance().notifyError("SATA-E501");
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
