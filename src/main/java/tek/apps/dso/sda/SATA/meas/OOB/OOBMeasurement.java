package tek.apps.dso.sda.SATA.meas.OOB;

import tek.apps.dso.sda.SATA.interfaces.AWGInterface;
import tek.apps.dso.sda.SATA.meas.SataAlgorithm;
import tek.apps.dso.sda.SATA.model.InputsModel;
import tek.apps.dso.sda.SATA.model.ModuleSettingsModel;
import tek.apps.dso.sda.SATA.model.SATAModule;
import tek.apps.dso.sda.SATA.util.AWGFileLookupTable;
import tek.apps.dso.sda.SATA.util.AWGGPIBController;
import tek.apps.dso.sda.SATA.util.AWGNetworkController;
import tek.apps.dso.sda.SATA.util.SataException;
import tek.apps.dso.sda.SATA.util.SetupsViaGPIB;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.dso.meas.AbstractMeasurement;

/**
 * Base for out-of-band measurements. SATAPreExecute stops the AWG, sets up the scope and AWG for
 * the probe type, then starts the pattern. Subclasses supply SATAExecute and resetAll.
 */
public abstract class OOBMeasurement extends SataAlgorithm 
{
	public OOBMeasurement(AbstractMeasurement measurement)
	{
		super(measurement, "s"); //$NON-NLS-1$
	}

	private double minValue;
	private double maxValue;
	private float defaultMinValue;
	private float defaultMaxValue;
	
	// Measurement limits
	protected double HSLower,HSUpper,HSWaiverLower,HSWaiverUpper,NominalValue;
	protected double maxInterburstGap, minInterburstGap;
	/**
	 * Field initializers run before anything assigns HSLower or HSUpper, so HSMin and HSMax start
	 * at 0.0. They do not follow later changes to those fields.
	 */
	protected double HSMin = HSLower;
	protected double HSMax = HSUpper;
	protected String NOT_RESPONDING = "Not Responding";
	protected String RESPONDING = "Responding";
	
    
	public abstract void resetAll();
    
    protected String algoName;
	
	
	/* (non-Javadoc)
	 * @see tek.apps.dso.sda.SATA.meas.SataAlgorithm#SATAPreExecute()
	 */
	public void SATAPreExecute () throws SataException
	{
	    //get the base name of the current pattern
	    String algoName = ((SdaAlgorithm)SdaMeasurement.getInstance().
	        getActiveAlgorithms().listIterator().next()).getDisplayName();

	    this.turnOffAllChanels();
		
		this.turnOffCursors();
		
		AWGInterface awgInfc = SATAModule.getInstance().getAWGInterface();
		// Only GPIB and network control stop the AWG; any other control type sends nothing.
		if(awgInfc.isGPIB())
		{
			//exit any possible continuous mode
			AWGGPIBController.getAWGController().pressRunForStop();
		}
		else if(awgInfc.isNetwork())
		{
			//exit any possible continuous mode
			AWGNetworkController.getAWGController().pressRunForStop();
		}			
		
		this.delay(200);
		
		String diffSource = "";	//$NON-NLS-1$
		String DPlusSource = "";	//$NON-NLS-1$
		String DMinusSource = "";	//$NON-NLS-1$
		
		String probeType = ModuleSettingsModel.getInstance().getProbeType();
		
		// A probe type other than these two leaves the scope and AWG setup untouched.
		if(probeType.equals("Differential"))
		{
			diffSource = InputsModel.getInstance().getDifferentialChannelSource();
			String  trigSrc = InputsModel.getInstance().getTriggerSource();
			SetupsViaGPIB.getSetupsViaGPIB().setupAWG_OOBForP7350(diffSource, trigSrc);
		}
		else if(probeType.equals("Single Ended"))
		{
			DPlusSource = SATAModule.getInstance().getInputsInterface().getDPlusSource();
			DMinusSource = SATAModule.getInstance().getInputsInterface().getDMinusSource();
			String  trigSrc = InputsModel.getInstance().getTriggerSource();
			SetupsViaGPIB.getSetupsViaGPIB().setupAWG_OOB(DPlusSource, DMinusSource, trigSrc);
		}
		
		
		// Armed here so the scope is already waiting before either branch starts the AWG.
		this.pressSingleTrigger();
		
		//look up the AWG file for this pattern
		String fileName = AWGFileLookupTable.getAWGFilePath(algoName);

		// in manual mode the user configures the AWG; otherwise the app loads the file and presses run
		if (!awgInfc.isAuto())
		{
			waitForUser("Please do the following steps:\n" +
						"1. Reset the power of the device under test.\n" +
						"2. Turn off the 'Run' button on the AWG.\n" +
						"3. Turn on the SINGLE button on the Oscilloscope.\n" + 
						"4. Load the file: " + fileName + " on your AWG" + "\n" +
				        "5. Press 'Run' button on the AWG");
		}
		else
		{
			// algoName here is the local taken from the first active algorithm, not the field set
			// by setName. The scope is armed again after the power reset, and the AWG is set
			// running last, after the pause.
			this.loadAWGFile(algoName);
			// request a single acquisition
			this.pressSingleTrigger ();
			// wait for user to restore power on DUT
			this.waitForUser("Reset the power of the device under test.");
            // acquire waveform
			this.pressSingleTrigger ();
            //delay
			this.delay(1000);
			//set AWG to running state
			if(awgInfc.isGPIB())
			{
				AWGGPIBController.getAWGController().pressRunToRun();
			}
			else if(awgInfc.isNetwork())
			{
				AWGNetworkController.getAWGController().pressRunToRun();
			}
		}
	}
	
	
	protected abstract void SATAExecute () throws SataException;
	
	
	/* (non-Javadoc)
	 * @see tek.apps.dso.sda.meas.dataModel.SdaAlgorithm#getName()
	 */
	public String getName() {
        // Null until a subclass calls setName; all three names share this field.
        return this.algoName;
    }
	
    
	public String getDisplayName() {
		return this.algoName;
	}
    
    /**
     * The name of this alg in matlab.
     */
    public String getMatlabMeasName() {
    	return this.algoName;
    }
    
	/**
	 * Set the names of this algorithm.
	 * @param name name
	 */
	protected void setName(String name) {
        this.algoName = name;
    }
	

}
