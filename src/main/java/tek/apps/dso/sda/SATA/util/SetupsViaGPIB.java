/*
 * Configures an oscilloscope over GPIB for the SATA test setups, using proxies fetched from
 * ScopeProxyRegistry once, when the single shared instance is built, and raw command strings where
 * no proxy call is used. Each public setup method switches channels on or off and sets vertical
 * position, offset, scale and coupling, then the horizontal record, acquisition mode, edge trigger
 * and display mode, mostly from fixed values. The timing setups instead run an autoset, check
 * signal amplitude, and derive vertical scale and offset from the measured maximum and minimum.
 * setupHorizontal picks record length and scale from the usage model and scope model, and stores a
 * unit-interval count in numUI that the timing setups read afterwards to choose their final wait.
 * queryScope must run before anything that calls getScopeModel, since the model stays null until
 * then.
 */
package tek.apps.dso.sda.SATA.util;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import tek.api.gpib.GpibDevice;
import tek.api.gpib.GpibTimeoutException;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.AcquisitionSystemInterface;
import tek.apps.dso.proxies.BusyTimeoutException;
import tek.apps.dso.proxies.DisplaySystemInterface;
import tek.apps.dso.proxies.EdgeTriggerInterface;
import tek.apps.dso.proxies.HorizontalSystemInterface;
import tek.apps.dso.proxies.LogicTriggerInterface;
import tek.apps.dso.proxies.MeasurementSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.ScopeSystemInterface;
import tek.apps.dso.proxies.TriggerSystemInterface;
import tek.apps.dso.proxies.VerticalSystemInterface;
import tek.apps.dso.proxies.ZoomSystemInterface;
import tek.apps.dso.sda.SATA.interfaces.SATAConstants;
import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.util.Notifier;
import tek.tds.proxies.MeasurementSystemProxy;
import tek.tds.proxies.VerticalSystemProxy;
import tek.util.StopWatch;

public class SetupsViaGPIB{
    public VerticalSystemInterface verticalProxy;
    public HorizontalSystemInterface horizProxy;
    public LogicTriggerInterface logicTrigProxy;
    public EdgeTriggerInterface edgeTrigProxy;
    public AcquisitionSystemInterface acquisitionProxy;
    public TriggerSystemInterface triggerProxy;
    public ZoomSystemInterface zoomProxy;
    public DisplaySystemInterface displayProxy;
    /**
     * GPIB device taken from the vertical proxy in initialize; autoset sends its sampling-mode
     * command through it, while most other methods fetch the registry's device each time.
     */
    public GpibDevice aDevice;
    /**
     * Single shared instance, created on the first call to getSetupsViaGPIB.
     */
    private static SetupsViaGPIB setupsViaGPIB = null;
    /**
     * Seven-character model string cut from the *IDN? reply by queryScope; null until that runs,
     * and setupHorizontal and waitOnbusy compare it with equals.
     */
    private String scopeCorrectModel = null;
    /**
     * Unit-interval count: overwritten by setupHorizontal with 150000 or 120000 and read
     * afterwards by the timing setups to pick their final wait.
     */
    double numUI = 0.0;
    /**
     * Main trigger level for the two AWG OOB setups; stays 1.44 unless loadProperties finds the
     * settings file, in which case it becomes the file's triggerLevel value, or 0.25 when that key
     * is absent. Static, so every instance shares the last loaded value.
     */
    private static double triggerLevel = 1.44;

    // Disallow anyone from creating one except ourself
    private SetupsViaGPIB(){
	 // Fetches the proxies and loads the trigger level, so for the shared instance both happen
	 // once.
	 initialize();
    }
    private void delay(int sleepAmount) {
        // An interrupt is swallowed, so the call just returns early without restoring the
        // interrupt flag.
        try { Thread.sleep(sleepAmount); } catch (Exception e) { }
    }

    public static SetupsViaGPIB getSetupsViaGPIB() {
	// Later calls return the same object, so the proxies and trigger level are fixed at whatever
	// the first call found.
	if (setupsViaGPIB == null)
		setupsViaGPIB = new SetupsViaGPIB();
	return setupsViaGPIB;
    }
    private void setupHorizontal () {
	// The model value read here is replaced in both branches below, so numUI always ends up 150000
	// or 120000.
	numUI = SATAMeasParamsModel.getInstance().getSataNumofUI();
	String usage_model = SATAMeasParamsModel.getInstance().getUsageModel();
	double dataRate = 1.5e9;
	double recordLength;
	// Gen1 usage models get a data rate of 1.5e9 with 150000 UI; any other name, including an
	// unknown one, gets 3.0e9 with 120000 UI.
	if (usage_model.equals("Gen1i") || usage_model.equals("Gen1x") || usage_model.equals("Gen1m")) {
		dataRate = 1.5e9;
		numUI = 150000.0;
	} else {
		dataRate = 3.0e9;
		numUI = 120000.0;
	}
	// Acquisition span in seconds: 150000 / 1.5e9 = 100 microseconds for Gen1 and 120000 / 3.0e9 =
	// 40 microseconds otherwise; dividing by ten divisions gives a main scale of 10 or 4
	// microseconds per division.
	double acqTimeDiv = numUI / dataRate;
	double horizScale = acqTimeDiv/ 10.0;
	// Sample interval kept when no table entry below matches; the entries need exact
	// floating-point equality with acqTimeDiv, so a span that differs in the last bit keeps this
	// default.
	double resolution = 2.0e-11;
	// TDS6000-family scopes get their own resolution tables, split again on whether the model is
	// TDS6604; getScopeModel must already hold a model here or equals fails on null.
	if (((AbstractGpibProxy) ScopeProxyRegistry.getRegistry()
		.getAcquisitionSystemProxy()).isTDS6000()) {
	    // The TDS6604 table stops at 10 microseconds, so the 40 and 100 microsecond spans produced
	    // above fall through to the 2.0e-11 default.
	    if (getSetupsViaGPIB().getScopeModel().equals("TDS6604")){
		if(0 == Double.compare(acqTimeDiv, 2.0e-06))
		  resolution = 16.0e-12;
		else if(0 == Double.compare(acqTimeDiv, 4.0e-06))
		  resolution = 16.0e-12;
		else if(0 == Double.compare(acqTimeDiv, 10.0e-06))
		  resolution = 50.0e-12;
	    }
	    else{
		if(0 == Double.compare(acqTimeDiv, 2.0e-06))
		  resolution = 16.7e-12;
		else if(0 == Double.compare(acqTimeDiv, 4.0e-06))
		  resolution = 16.7e-12;
		else if(0 == Double.compare(acqTimeDiv, 10.0e-06))
		  resolution = 25.0e-12;
		else if(0 == Double.compare(acqTimeDiv,  20.0e-06))
		  resolution = 25.0e-12;
		else if(0 == Double.compare(acqTimeDiv,  40.0e-06))
		  resolution = 25.0e-12;
		else if(0 == Double.compare(acqTimeDiv, 100.0e-06))
		  resolution = 50.0e-12;
	    }
	}
	else {
	    if(0 == Double.compare(acqTimeDiv, 2.0e-06))
		resolution = 20.0e-12;
	    else if(0 == Double.compare(acqTimeDiv, 4.0e-06))
		resolution = 20.0e-12;
	    else if(0 == Double.compare(acqTimeDiv, 10.0e-06))
		resolution = 20.0e-12;
	    else if(0 == Double.compare(acqTimeDiv,  20.0e-06))
		resolution = 20.0e-12;
	    else if(0 == Double.compare(acqTimeDiv,  40.0e-06))
		resolution = 20.0e-12;
	    else if(0 == Double.compare(acqTimeDiv, 100.0e-06))
		resolution = 5.0e-11;
	}
	// Points needed to cover the span at the chosen resolution; for example 40e-6 / 20e-12 gives
	// about 2,000,000 on a scope outside the TDS6000 family, and the int cast below drops any
	// fraction.
	recordLength = acqTimeDiv / resolution;
	//keep 20 percent of the record length before trigger point
	horizProxy.setTriggerPos(20.0);
	horizProxy.setRecordLength((int)recordLength);
	horizProxy.setMainScale(horizScale);	
	// Pauses one second after the scale change before delay mode is switched off; an interrupt
	// only prints its stack trace and the step continues.
	try { Thread.sleep(1000); } catch(InterruptedException e) { e.printStackTrace(); }
	horizProxy.setDelayMode("OFF");
    }
    protected void initialize () {
	// Each proxy comes from the shared registry, so this class works on the same objects other
	// code uses.
	verticalProxy = ScopeProxyRegistry.getRegistry().getVerticalSystemProxy();
		// Requires the registry's vertical proxy to be a VerticalSystemProxy; any other
		// implementation makes this cast throw during construction.
		aDevice = ((VerticalSystemProxy)verticalProxy).getDevice();
	horizProxy = ScopeProxyRegistry.getRegistry().getHorizontalSystemProxy();
	logicTrigProxy = ScopeProxyRegistry.getRegistry().getLogicTriggerProxy();
	edgeTrigProxy = ScopeProxyRegistry.getRegistry().getEdgeTriggerProxy();
	acquisitionProxy = ScopeProxyRegistry.getRegistry().getAcquisitionSystemProxy();
	triggerProxy = ScopeProxyRegistry.getRegistry().getTriggerSystemProxy();
        zoomProxy = ScopeProxyRegistry.getRegistry().getZoomSystemProxy();
        displayProxy = ScopeProxyRegistry.getRegistry().getDisplaySystemProxy();
	loadProperties();
    }
    private void loadProperties() {
        // With no settings file, triggerLevel keeps its current value.
        if (new File(SATAConstants.DYNAMIC_SETTINGS_FILENAME).exists()) {
            Properties props = new Properties();
            String triggerLevelStr = "";
            try (FileInputStream in = new FileInputStream(
                    SATAConstants.DYNAMIC_SETTINGS_FILENAME)) {
                props.load(in);
                // A file without a triggerLevel key yields 0.25, not the 1.44 default.
                triggerLevelStr = props.getProperty(
                    "triggerLevel", "0.25");
                System.out.println(getClass().getName() + ".SATAMeasParamsModel():");
                System.out.println("\ttriggerLevel set to " + triggerLevelStr
                    + " from dynamicSettings.ini");
                // A value that does not parse lands in the catch below and leaves triggerLevel
                // unchanged; the try-with-resources closes the stream either way.
                triggerLevel = Double.parseDouble(triggerLevelStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public static void main(String[] args) {
	// Builds a separate instance, which fetches the proxies and loads the trigger level without
	// setting the shared one.
	new SetupsViaGPIB();
    }
    /**
     * Shows all three channels, the first two at 0.2 per division and the third at 1.0, then a
     * 100000-point record at 2 microseconds per division with the trigger at 5 percent. The
     * trigger is a falling edge on the third channel at the loaded triggerLevel in NORMAL mode, so
     * acquisition waits for a real edge.
     */
    public void setupAWG_OOB(String channelOne, String channelTwo, String channelThree) {
	verticalProxy.setSelectedStateForWaveform(channelOne, "ON");
	verticalProxy.setSelectedStateForWaveform(channelTwo, "ON");
	verticalProxy.setSelectedStateForWaveform(channelThree, "ON");

	verticalProxy.setPositionForChannel(channelOne, 0.18);
	verticalProxy.setOffsetForChannel(channelOne, 0.0);
	verticalProxy.setScaleForChannel(channelOne, 0.2);
	verticalProxy.setCouplingForChannel(channelOne, "DC");

	verticalProxy.setPositionForChannel(channelTwo, -1.78);
	verticalProxy.setOffsetForChannel(channelTwo, 0.0);
	verticalProxy.setScaleForChannel(channelTwo, 0.2);
	verticalProxy.setCouplingForChannel(channelTwo, "DC");

	verticalProxy.setPositionForChannel(channelThree, 1.12);
	verticalProxy.setOffsetForChannel(channelThree, 0.0);
	verticalProxy.setScaleForChannel(channelThree, 1.0);
	verticalProxy.setCouplingForChannel(channelThree, "DC");

	// The sampling mode is sent as a raw command string to the registry's device rather than
	// through a proxy method.
	ScopeProxyRegistry.getRegistry().getGpibDevice().send("ACQUIRE:SAMPLINGMODE IT");
	horizProxy.setTriggerPos(5.0);
	horizProxy.setRecordLength(100000);
	horizProxy.setMainScale(2.0e-6);
	horizProxy.setDelayMode("OFF");

	acquisitionProxy.setAcquisitionMode("SAMPLE");

	edgeTrigProxy.setSource("MAIN", channelThree);
	triggerProxy.setMainLevel(SetupsViaGPIB.triggerLevel);
	triggerProxy.setMainTriggerType("EDGE");
	edgeTrigProxy.setSlope("MAIN", "FALL");
	triggerProxy.setMainTriggerMode("NORMAL");
	ScopeProxyRegistry.getRegistry().getGpibDevice().send("TRIGGER:A:HOLDOFF AUTO");
	displayProxy.setMode("SINX");
    }
    /**
     * Two-channel form of setupAWG_OOB with the same horizontal, acquisition and trigger settings;
     * the second channel takes the trigger role, and the first sits at position -1.4 instead of
     * 0.18.
     */
    public void setupAWG_OOBForP7350(String channelOne, String channelTwo) {
	verticalProxy.setSelectedStateForWaveform(channelOne, "ON");
	verticalProxy.setSelectedStateForWaveform(channelTwo, "ON");

	verticalProxy.setPositionForChannel(channelOne, -1.4);
	verticalProxy.setOffsetForChannel(channelOne, 0.0);
	verticalProxy.setScaleForChannel(channelOne, 0.2);
	verticalProxy.setCouplingForChannel(channelOne, "DC");

	verticalProxy.setPositionForChannel(channelTwo, 1.12);
	verticalProxy.setOffsetForChannel(channelTwo, 0.0);
	verticalProxy.setScaleForChannel(channelTwo, 1.0);
	verticalProxy.setCouplingForChannel(channelTwo, "DC");
	ScopeProxyRegistry.getRegistry().getGpibDevice().send("ACQUIRE:SAMPLINGMODE IT");
	horizProxy.setTriggerPos(5.0);
	horizProxy.setRecordLength(100000);
	horizProxy.setMainScale(2.0e-6);
	horizProxy.setDelayMode("OFF");
	acquisitionProxy.setAcquisitionMode("SAMPLE");
	edgeTrigProxy.setSource("MAIN", channelTwo);
	triggerProxy.setMainLevel(SetupsViaGPIB.triggerLevel);
	triggerProxy.setMainTriggerType("EDGE");
	edgeTrigProxy.setSlope("MAIN","FALL");
	triggerProxy.setMainTriggerMode("NORMAL");
	ScopeProxyRegistry.getRegistry().getGpibDevice().send("TRIGGER:A:HOLDOFF AUTO");
	displayProxy.setMode("SINX");
    }
    /**
     * The third channel is switched off but still given vertical settings. Uses a 40000-point
     * record at 0.4 microseconds per division with the trigger at 10 percent, triggering on a
     * rising edge of the first channel at a fixed 0.060 rather than triggerLevel.
     */
    public void setupHCComReset(String channelOne, String channelTwo, String channelThree) {
	verticalProxy.setSelectedStateForWaveform(channelOne, "ON");
	verticalProxy.setSelectedStateForWaveform(channelTwo, "ON");
	verticalProxy.setSelectedStateForWaveform(channelThree, "OFF");

	verticalProxy.setPositionForChannel(channelOne, 0.18);
	verticalProxy.setOffsetForChannel(channelOne, 0.0);
	verticalProxy.setScaleForChannel(channelOne, 0.2);
	verticalProxy.setCouplingForChannel(channelOne, "DC");

	verticalProxy.setPositionForChannel(channelTwo, -1.78);
	verticalProxy.setOffsetForChannel(channelTwo, 0.0);
	verticalProxy.setScaleForChannel(channelTwo, 0.2);
	verticalProxy.setCouplingForChannel(channelTwo, "DC");

	verticalProxy.setPositionForChannel(channelThree, 1.12);
	verticalProxy.setOffsetForChannel(channelThree, 0.0);
	verticalProxy.setScaleForChannel(channelThree, 1.0);
	verticalProxy.setCouplingForChannel(channelThree, "DC");

	ScopeProxyRegistry.getRegistry().getGpibDevice().send("ACQUIRE:SAMPLINGMODE IT");
	horizProxy.setTriggerPos(10.0);
	horizProxy.setRecordLength(40000);
	horizProxy.setMainScale(4.0e-7);
	horizProxy.setDelayMode("OFF");

	acquisitionProxy.setAcquisitionMode("SAMPLE");
	edgeTrigProxy.setSource("MAIN", channelOne);
	triggerProxy.setMainLevel(0.060);
	triggerProxy.setMainTriggerType("EDGE");
	edgeTrigProxy.setSlope("MAIN", "RISE");
	triggerProxy.setMainTriggerMode("NORMAL");
	ScopeProxyRegistry.getRegistry().getGpibDevice().send("TRIGGER:A:HOLDOFF AUTO");
	displayProxy.setMode("SINX");
    }
    /**
     * Autosets on the first channel, rejects either channel whose peak-to-peak is below 0.05, then
     * fits both channels to the first channel's measured range. A too-small signal is reported as
     * SATA-E201 to both notifiers before SataException is thrown.
     */
    public void setupTimingMeasurements (String channelOne, String channelTwo, String channelThree) throws SataException {
	verticalProxy.setSelectedStateForWaveform(channelOne, "ON");
	verticalProxy.setSelectedStateForWaveform(channelTwo, "ON");
	verticalProxy.setSelectedStateForWaveform(channelThree, "OFF");
	AcquisitionSystemInterface acqDevice = null;
	MeasurementSystemInterface measurementProxy = null;
	// if overridePref set true for FIS skip autoset on trigger channel
	 if(SATAMeasParamsModel.getInstance().isOverridePref() && (
		SATAMeasParamsModel.getInstance().getSataTestMethod().equals
						("BIST FIS"))){
		// With the override preference set for BIST FIS, the scope is only set to run until
		// stopped, and no vertical, horizontal or trigger settings are applied.
		acqDevice = ScopeProxyRegistry.getRegistry().getAcquisitionSystemProxy();
		acqDevice.setStopCondition("RUNSTOP");
		acqDevice.setAcquisitionState("RUN");
		return;
	}
	// autoset returns without error when a stop is requested, so the amplitude checks below still
	// run.
	autoset(channelOne);
	measurementProxy = ScopeProxyRegistry.getRegistry().getMeasurementSystemProxy();
	measurementProxy.setImmediateType("PK2PK");
	measurementProxy.setImmediateSource1(channelOne);
	double value;
	// Here the read and the comparison share one expression; for the second channel the read and a
	// one-second delay come before the comparison.
	if( (value=measurementProxy.getImmediateValue()) < 0.05){
		SATAUINotifier.getInstance().notifyError("SATA-E201");
		Notifier.getInstance().notifyError("SATA-E201");
		throw new SataException();
	}

	measurementProxy.setImmediateType("PK2PK");
	measurementProxy.setImmediateSource1(channelTwo);
	value=measurementProxy.getImmediateValue();
	delay(1000);
	if( value < 0.05){
		SATAUINotifier.getInstance().notifyError("SATA-E201");
		Notifier.getInstance().notifyError("SATA-E201");
		throw new SataException();
	}
	acqDevice = ScopeProxyRegistry.getRegistry().getAcquisitionSystemProxy();
	acqDevice.setStopCondition("RUNSTOP");
	acqDevice.setAcquisitionState("RUN");
	measurementProxy = ScopeProxyRegistry.getRegistry().getMeasurementSystemProxy();
	measurementProxy.setImmediateSource1(channelOne);
	measurementProxy.setImmediateType("MAXIMUM");
	delay(100);//0.1 sec delay introduced for each read
	double max = measurementProxy.getImmediateValue();
	measurementProxy.setImmediateType("MINIMUM");
	delay(100);//0.1 sec delay introduced for each read
	double min = measurementProxy.getImmediateValue();
	// Spreads the measured swing over seven divisions and centres it: max 0.4 and min -0.3 give a
	// scale of 0.1 per division and an offset of 0.05.
	double scale = (max - min) / 7.0;
	double offset = (max + min) / 2.0;

	verticalProxy.setPositionForChannel(channelOne, 0.0);
	verticalProxy.setOffsetForChannel(channelOne, offset);
	// The second channel takes the first channel's offset and scale, so both share one vertical
	// fit.
	verticalProxy.setPositionForChannel(channelTwo, 0.0);
	verticalProxy.setOffsetForChannel(channelTwo, offset);
	verticalProxy.setScaleForChannel(channelOne, scale);
	verticalProxy.setScaleForChannel(channelTwo, scale);
	verticalProxy.setCouplingForChannel(channelOne, "DC");
	verticalProxy.setCouplingForChannel(channelTwo, "DC");

	ScopeProxyRegistry.getRegistry().getGpibDevice().send("ACQUIRE:SAMPLINGMODE IT");
	// Also overwrites numUI, which the wait at the end of this method reads.
	setupHorizontal();
	acquisitionProxy.setAcquisitionMode("SAMPLE");
	edgeTrigProxy.setSource("MAIN", channelOne);
	// The trigger level goes to the signal midpoint, and AUTO mode lets acquisition proceed even
	// if no edge arrives.
	triggerProxy.setMainLevelTo50Percent();
	triggerProxy.setMainTriggerType("EDGE");
	edgeTrigProxy.setSlope("MAIN", "FALL");
	triggerProxy.setMainTriggerMode("AUTO");
	ScopeProxyRegistry.getRegistry().getGpibDevice().send("TRIGGER:A:HOLDOFF AUTO");
	displayProxy.setMode("SINX");
	// After setupHorizontal numUI is 150000 or 120000, both above 50000, so with the prompt
	// preference the wait is 9 seconds; without it, 8 seconds.
	if(SATAMeasParamsModel.getInstance().isPromptPref()){
		if(numUI > 50000.0){
			delay(9000);
		}
		else{
			delay(4000);
		}
	}else{
		delay(8000);
	}
    }
    /**
     * Single-channel form: the second channel is only switched off. Unlike the three-channel form,
     * setupHorizontal runs here before the sampling-mode command.
     */
    public void setupTimingMeasurements (String channelOne, String channelTwo) throws SataException {
	verticalProxy.setSelectedStateForWaveform(channelOne, "ON");
	verticalProxy.setSelectedStateForWaveform(channelTwo, "OFF");
	AcquisitionSystemInterface acqDevice = null;
	MeasurementSystemInterface measurementProxy= null;
	// if overridePref set true for FIS skip autoset on trigger channel
	if(SATAMeasParamsModel.getInstance().isOverridePref() && (
		SATAMeasParamsModel.getInstance().getSataTestMethod().equals
						("BIST FIS"))){
		acqDevice = ScopeProxyRegistry.getRegistry().getAcquisitionSystemProxy();
		acqDevice.setStopCondition("RUNSTOP");
		acqDevice.setAcquisitionState("RUN");
		return;
	}
	autoset(channelOne);
	measurementProxy = ScopeProxyRegistry.getRegistry().getMeasurementSystemProxy();
	measurementProxy.setImmediateType("PK2PK");
	measurementProxy.setImmediateSource1(channelOne);
	double value = measurementProxy.getImmediateValue();
	delay(1000);
	if( value < 0.05){
		SATAUINotifier.getInstance().notifyError("SATA-E201");
		Notifier.getInstance().notifyError("SATA-E201");
		throw new SataException();
	}
	acqDevice = ScopeProxyRegistry.getRegistry().getAcquisitionSystemProxy();
	acqDevice.setStopCondition("RUNSTOP");
	acqDevice.setAcquisitionState("RUN");
	measurementProxy = ScopeProxyRegistry.getRegistry().getMeasurementSystemProxy();
	measurementProxy.setImmediateSource1(channelOne);
	measurementProxy.setImmediateType("MAXIMUM");
	delay(100);//0.1 sec delay introduced for each read
	double max = measurementProxy.getImmediateValue();
	measurementProxy.setImmediateType("MINIMUM");
	delay(100);//0.1 sec delay introduced for each read
	double min = measurementProxy.getImmediateValue();
	double scale = (max - min) / 7.0;
	double offset = (max + min) / 2.0;

	verticalProxy.setPositionForChannel(channelOne, 0.0);
	verticalProxy.setOffsetForChannel(channelOne, offset);
	verticalProxy.setScaleForChannel(channelOne, scale);
	verticalProxy.setCouplingForChannel(channelOne, "DC");

	setupHorizontal();
	ScopeProxyRegistry.getRegistry().getGpibDevice().send("ACQUIRE:SAMPLINGMODE IT");
	acquisitionProxy.setAcquisitionMode("SAMPLE");
	edgeTrigProxy.setSource("MAIN", channelOne);
	triggerProxy.setMainLevelTo50Percent();
	triggerProxy.setMainTriggerType("EDGE");
	edgeTrigProxy.setSlope("MAIN", "FALL");
	triggerProxy.setMainTriggerMode("AUTO");
	ScopeProxyRegistry.getRegistry().getGpibDevice().send("TRIGGER:A:HOLDOFF AUTO");
	displayProxy.setMode("SINX");
	if(SATAMeasParamsModel.getInstance().isPromptPref()){
		// Both values setupHorizontal can store match here, so the prompt path waits 9 seconds.
		if( numUI == 150000.0 	|| 
			numUI == 120000.0	) {
			delay(9000);
		}
		else{
			delay(4000);
		}
	}else{
		delay(8000);
	}
    }
    /**
     * Single-channel form of setupHCComReset: position 0.02 and a rising-edge trigger at 0.03,
     * with the same 40000-point, 0.4 microseconds per division timebase.
     */
    public void setupHCComResetForP7350(String channelOne, String channelTwo) {
	verticalProxy.setSelectedStateForWaveform(channelOne, "ON");
	verticalProxy.setSelectedStateForWaveform(channelTwo, "OFF");
	verticalProxy.setPositionForChannel(channelOne, 0.02);
	verticalProxy.setOffsetForChannel(channelOne, 0.0);
	verticalProxy.setScaleForChannel(channelOne, 0.2);
	verticalProxy.setCouplingForChannel(channelOne, "DC");
	ScopeProxyRegistry.getRegistry().getGpibDevice().send("ACQUIRE:SAMPLINGMODE IT");
	horizProxy.setTriggerPos(10.0);
	horizProxy.setRecordLength(40000);
	horizProxy.setMainScale(4.0e-7);
	horizProxy.setDelayMode("OFF");
	acquisitionProxy.setAcquisitionMode("SAMPLE");
	edgeTrigProxy.setSource("MAIN", channelOne);
	triggerProxy.setMainLevel(0.03);
	triggerProxy.setMainTriggerType("EDGE");
	edgeTrigProxy.setSlope("MAIN", "RISE");
	triggerProxy.setMainTriggerMode("NORMAL");
	ScopeProxyRegistry.getRegistry().getGpibDevice().send("TRIGGER:A:HOLDOFF AUTO");
	displayProxy.setMode("SINX");
    }
    /**
     * Switches the probe channels off but builds Math1 as the difference of the first two, shown
     * at 0.1 per division, so only the differential trace is displayed. The third channel is
     * switched off and not otherwise configured.
     */
    public void setupSQEye(String channelOne, String channelTwo, String channelThree) {
	verticalProxy.setSelectedStateForWaveform(channelOne, "OFF");
	verticalProxy.setSelectedStateForWaveform(channelTwo, "OFF");
	verticalProxy.setSelectedStateForWaveform(channelThree, "OFF");

	verticalProxy.setPositionForChannel(channelOne, -3.32);
	verticalProxy.setOffsetForChannel(channelOne, 0.0);
	verticalProxy.setScaleForChannel(channelOne, 0.05);
	verticalProxy.setCouplingForChannel(channelOne, "DC");

	verticalProxy.setPositionForChannel(channelTwo, -3.34);
	verticalProxy.setOffsetForChannel(channelTwo, 0.0);
	verticalProxy.setScaleForChannel(channelTwo, 0.05);
	verticalProxy.setCouplingForChannel(channelTwo, "DC");
	ScopeProxyRegistry.getRegistry().getGpibDevice().send("ACQUIRE:SAMPLINGMODE IT");
	horizProxy.setTriggerPos(5.0);
	// Only Gen1i and Gen1x take the 50000-point, 80 ns per division record; Gen1m and every other
	// model get 125000 points at 200 ns per division, unlike setupHorizontal, where Gen1m counts
	// as Gen1.
	if (SATAMeasParamsModel.getInstance().getUsageModel().equals("Gen1i")
	|| SATAMeasParamsModel.getInstance().getUsageModel().equals("Gen1x")) {
		horizProxy.setRecordLength(50000);
		horizProxy.setMainScale(80.0e-9);
	} else {
		horizProxy.setRecordLength(125000);
		horizProxy.setMainScale(200.0e-9);
	}
	horizProxy.setDelayMode("OFF");
	acquisitionProxy.setAcquisitionMode("SAMPLE");

	// The expression is the two channel names joined by a minus sign, so CH1 and CH2 give CH1-CH2.
	String mathFuntionName = new StringBuffer().append(channelOne).append("-").append(channelTwo).toString();
	verticalProxy.setDefinitionForMath("Math1", mathFuntionName);
	verticalProxy.setSelectedStateForWaveform("Math1", "ON");
	verticalProxy.setScaleForChannel("Math1", 0.1);
	verticalProxy.setPositionForChannel("Math1", 0.0);
	edgeTrigProxy.setSource("MAIN", channelOne);
	triggerProxy.setMainLevel(0.084);
	triggerProxy.setMainTriggerType("EDGE");
	edgeTrigProxy.setSlope("MAIN", "FALL");
	triggerProxy.setMainTriggerMode("NORMAL");
	ScopeProxyRegistry.getRegistry().getGpibDevice().send("TRIGGER:A:HOLDOFF AUTO");
	displayProxy.setMode("SINX");
    }
    /**
     * Single-channel eye setup: shows the first channel directly at 0.1 per division, with no math
     * waveform, and triggers on its falling edge at 0.08.
     */
    public void setupSQEyeForP7350(String channelOne, String channelTwo) {
	verticalProxy.setSelectedStateForWaveform(channelOne, "ON");
	verticalProxy.setSelectedStateForWaveform(channelTwo, "OFF");

	verticalProxy.setPositionForChannel(channelOne, 0.0);
	verticalProxy.setOffsetForChannel(channelOne, 0.0);
	verticalProxy.setScaleForChannel(channelOne, 0.1);
	verticalProxy.setCouplingForChannel(channelOne, "DC");
	ScopeProxyRegistry.getRegistry().getGpibDevice().send("ACQUIRE:SAMPLINGMODE IT");
	horizProxy.setTriggerPos(5.0);
	if (SATAMeasParamsModel.getInstance().getUsageModel().equals("Gen1i")
	|| SATAMeasParamsModel.getInstance().getUsageModel().equals("Gen1x")) {
		horizProxy.setRecordLength(50000);
		horizProxy.setMainScale(80.0e-9);
	} else {
		horizProxy.setRecordLength(125000);
		horizProxy.setMainScale(200.0e-9);
	}
	horizProxy.setDelayMode("OFF");
	acquisitionProxy.setAcquisitionMode("SAMPLE");
	edgeTrigProxy.setSource("MAIN", channelOne);
	triggerProxy.setMainLevel(0.08);
	triggerProxy.setMainTriggerType("EDGE");
	edgeTrigProxy.setSlope("MAIN", "FALL");
	triggerProxy.setMainTriggerMode("NORMAL");
	ScopeProxyRegistry.getRegistry().getGpibDevice().send("TRIGGER:A:HOLDOFF AUTO");
	displayProxy.setMode("SINX");
    }
    public void recallAutoSetup(){
    }
	/**
	 * Prepares the channel and acquisition, runs AUTOSET EXECUTE, then polls BUSY? every 200 ms
	 * until the reply is something other than 1. The stop request is checked between steps, and
	 * once it is seen the remaining steps are skipped; the GPIB timeout saved before AUTOSET is
	 * put back in any case.
	 */
	private void autoset(String trigger_channel) throws SataException {

		// Check to see if the user has asked for us to stop sequencing
		if (SDAApp.getApplication().getSdaSequencer()
				.getSdaSequencingState().isStopRequested()) {
			return;
		}

		verticalProxy.setCouplingForChannel(trigger_channel,
				"DC");
		// Check to see if the user has asked for us to stop sequencing
		if (SDAApp.getApplication().getSdaSequencer()
				.getSdaSequencingState().isStopRequested()) {
			return;
		}
		// Goes through the field device from the vertical proxy; the local declared below shadows
		// that field with the registry's device.
		aDevice.send("ACQuire:SAMPlingmode IT");
		// Check to see if the user has asked for us to stop sequencing
		if (SDAApp.getApplication().getSdaSequencer()
				.getSdaSequencingState().isStopRequested()) {
			return;
		}
		acquisitionProxy.setAcquisitionMode("SAMPLE");
		// Trigger at mid-record and a short 5000-point record before the autoset.
		horizProxy.setTriggerPos(50.0);
		horizProxy.setRecordLength(5000);
		// Check to see if the user has asked for us to stop sequencing
		if (SDAApp.getApplication().getSdaSequencer()
				.getSdaSequencingState().isStopRequested()) {
			return;
		}

		delay(200);
		// Check to see if the user has asked for us to stop sequencing
		if (SDAApp.getApplication().getSdaSequencer()
				.getSdaSequencingState().isStopRequested()) {
			return;
		}

		// Send the AUTOSET EXECUTE command and wait for the BUSY signal
		// to indicate the completion of the autoset operation.
		GpibDevice aDevice = ScopeProxyRegistry.getRegistry()
				.getGpibDevice();
	// Saved so the finally block can restore it after AUTOSET.
	int timeout = aDevice.getTimeout();
	aDevice.getGpibBus();
	aDevice.setTimeout(16);
	// The saved timeout is put back however the wait below is left.
	try {
		// Check to see if the user has asked for us to stop sequencing
		if (SDAApp.getApplication().getSdaSequencer()
				.getSdaSequencingState().isStopRequested()) {
			return;
		}
		aDevice.send("AUTOSET EXECUTE");
		// Each pass sleeps 200 ms before asking, so at least one wait happens; a reply that is not
		// an integer throws NumberFormatException out of autoset, with the timeout still restored.
		do{
			try{
				Thread.sleep(200, 0);
			}catch(InterruptedException e){}
		}
		while(Integer.valueOf(aDevice.getReplyForQuery("BUSY?")).intValue() ==1);
		// Check to see if the user has asked for us to stop sequencing
		if (SDAApp.getApplication().getSdaSequencer()
			.getSdaSequencingState().isStopRequested()) {
			return;
		}
	} finally {
		aDevice.setTimeout(timeout);
	}
	// Check to see if the user has asked for us to stop sequencing
	if (SDAApp.getApplication().getSdaSequencer()
		.getSdaSequencingState().isStopRequested()) {
		return;
	}
}

    public void recallDefaultSetup(){
    }

    /**
     * Waits one minute for the TDS6604 and two hours for other models; any exception, including
     * one from a null model when queryScope has not run, becomes SataException E110.
     */
    public void waitOnbusy () throws SataException {
    try{
	if (getSetupsViaGPIB().getScopeModel().equals("TDS6604")){
		waitOnBusySignalExceptionAfter (60000);// 1 minute
	}
	else{
		waitOnBusySignalExceptionAfter (7200000);// 2 hours
	}
    }catch(Exception e){
	throw new SataException("E110");
    }
    }

    /**
     * Holds the registry device's lock while polling BUSY? every 333 ms until the reply is 0 or
     * the elapsed time passes the limit. Every failure path ends as SataException E110, since the
     * outer catch rewraps even the ones thrown inside.
     */
    public void waitOnBusySignalExceptionAfter (final int milliseconds) throws BusyTimeoutException,
									       OutOfMemoryError,
									       SataException {
	StopWatch stopWatch = new StopWatch();
	String response = null;
	try{
		GpibDevice currentDevice = ScopeProxyRegistry.getRegistry().getGpibDevice();
		/*
		 * Number of sleep iterations before timeout
		 * 333 ms per iteration
		 */
		int iterations = milliseconds / 333;
		int queryCount = 0;
		// time limit expressed in seconds
		double timeLimit = (double) milliseconds / 1000;

		stopWatch.reset();
		stopWatch.start();

		// Other code that locks the same device object waits until this polling ends.
		synchronized (currentDevice) {
			// Allows three GPIB timeouts, each followed by a 60 second pause; the fourth ends the
			// wait.
			int maxGPIBTimeouts = 4;
			boolean done = false;
			while (!done) {
				/*
				 * This try block is in place to catch timeout exceptions on the Gpib bus.
				 * If we can resume sending queries, we do so.
				 */
				try {
					response = currentDevice.getReplyForQuery("BUSY?");
					stopWatch.stop();
					queryCount++;

					// A null reply, or any reply other than 0 or 1, counts as failure.
					if (null == response) {
						throw new SataException("E110");
					}
					else if (response.equals("0")) {
						//found what we're after, break out
						done = true;
					}
					else if (response.equals("1")) {
						//continue processing
						stopWatch.stop();
						// Elapsed stopwatch time is compared with timeLimit, which is in seconds:
						// 60000 ms gives 60.0.
						if (stopWatch.value() < timeLimit) {
							try {
								Thread.sleep(
										333L,
										0);
							} catch (InterruptedException ie) {
								throw new SataException("E110");
							}
						} else {
							throw new SataException(
								"E110");
						}
					} else {
						/*
						 * unexpected response, assume we've failed.
						 */
						throw new SataException("E110");
					}
				}
				catch (GpibTimeoutException e) {
					/*
					 * If we timeout, too many times, we blow up.
					 */
					if (--maxGPIBTimeouts <= 0) {
						stopWatch.stop();
						// When the fourth timeout arrives, or the pause below is interrupted, a
						// pending stop request makes the method return normally as if the scope
						// were idle.
						if (SDAApp.getApplication().getSdaSequencer().
									getSdaSequencingState().isStopRequested()) {
							return;
						}
						throw new SataException("E110");
					}
					try { Thread.sleep(60000); }
					catch (InterruptedException ie) {
						if (SDAApp.getApplication().getSdaSequencer().
									getSdaSequencingState().isStopRequested()) {
							return;
						}
						throw new SataException("E110");
					}
				}//catch (GpibTimeoutException e)
			}//while (!done)
		}//Synchronized
		stopWatch.stop();
		return;
	}catch(Exception e){
		stopWatch.stop();
		throw new SataException("E110");
	}
    }
    /**
     * Looks for TDS, then CSA, in the *IDN? reply and keeps the seven characters starting there,
     * e.g. TDS6604. A null reply, or one containing neither string, leaves the stored model
     * unchanged.
     */
    public void queryScope(){
	int ind;
	String idnReply=null;
	GpibDevice aDev=ScopeProxyRegistry.getRegistry().getGpibDevice();
	idnReply=aDev.getReplyForQuery("*IDN?");
	if (idnReply != null){
	ind = idnReply.indexOf("TDS");
	if (ind == -1)
		ind = idnReply.indexOf("CSA");
	    if (ind != -1)
		scopeCorrectModel = idnReply.substring(ind, ind + 7);
	}
    }
    public String getScopeModel(){
	return scopeCorrectModel;
    }
    /**
     * Returns true once a MAXIMUM measurement on the channel finishes without error 2225 or 2226,
     * and false after three such errors or on most failures; a GPIB timeout inside the measurement
     * becomes a SataException.
     */
    public boolean isChannelAvailable (String channel) throws SataException {
	String replyFromScope = "";
	GpibDevice aDevice = ScopeProxyRegistry.getRegistry().getGpibDevice();
	MeasurementSystemInterface measurementProxy = ScopeProxyRegistry.getRegistry().getMeasurementSystemProxy();
	ScopeSystemInterface myScope = ScopeProxyRegistry.getRegistry().getScopeSystemProxy();
	// use a high timeout value and change it back after the measurement
	int esr_val = 14;
	int timeout = aDevice.getTimeout();
	aDevice.getGpibBus();
	// Raises the timeout for the whole check; the saved value is put back on each return and throw
	// below.
	aDevice.setTimeout(16);
	while(Integer.valueOf(aDevice.getReplyForQuery("*OPC?")).intValue() == 0);
	// Reads the event status register after the first wait for operation complete.
	esr_val = myScope.getEsr();
	// Then polls *OPC? every two seconds; an interrupt restores the timeout and reports the
	// channel as unavailable.
	do{
		try{
			Thread.sleep(2000);
		}catch(InterruptedException e){
			aDevice.setTimeout(timeout);
			return false;
		}
	}
	while( Integer.valueOf(aDevice.getReplyForQuery("*OPC?")).intValue() == 0);
	try{
		// Locks the measurement proxy's device so no other caller changes the immediate
		// measurement between setup and read.
		synchronized(((MeasurementSystemProxy) measurementProxy).getDevice()) {
			measurementProxy.setImmediateSource1(channel);
			measurementProxy.setImmediateType("MAXIMUM");
			int errorVal = 0, i = 0;
			while(Integer.valueOf(aDevice.getReplyForQuery("*OPC?")).intValue() == 0);
			// retry the measurement up to three times while the scope reports error 2225 or 2226
			do{
				measurementProxy.getImmediateValue();
				errorVal = 0;
				// Drains the error queue, keeping only the last code read; 0 means none was
				// reported.
				while(ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().isError()){
					errorVal = ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().readError();
				}
				boolean isError=false;
				// Any code other than 2225 or 2226, including 0, counts as success. Example: 2225,
				// then 2226, then 2225 raise i to 3 and return false.
				switch(errorVal)
				{
					case 2225:
					case 2226:
						isError = true;
						if(++i == 3) {
							aDevice.setTimeout (timeout);
							return false;
						}
						break;
					default:
					{
						aDevice.setTimeout(timeout);
						return true;
					}
				}
				// Waits a second before retrying the measurement.
				if(isError&& i <= 2) {
					isError=false;
					try
					{
						Thread.sleep(1000);
					}
					catch(Exception e){ e.printStackTrace(); }
				}
			}
			while (i <= 2);
		}// synchronized block
	}// try block
	catch(GpibTimeoutException gte){
	aDevice.setTimeout(timeout);
		throw new SataException();
	}
	catch(Exception e){
	// Any other exception, such as a non-numeric *OPC? reply inside the locked block, reports the
	// channel as unavailable.
	aDevice.setTimeout(timeout);
		return false;
	}
	aDevice.setTimeout(timeout);
	return true;
    }
}
