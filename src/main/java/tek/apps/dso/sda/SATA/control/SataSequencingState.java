/*
 * Runs the SATA measurement sequence on the scope. Before each item it sets cable attenuation on
 * the live channels, configures the AWG and scope, and asks the operator for confirmation. For the
 * Differential Voltage Amplitude algorithm it also initializes and configures a MATLAB measurement
 * through MatlabEventQueue and steps through pattern indexes instead of the sequence it was given.
 * processSequenceItems checks module enablement and licensing, then drives preProcessItem,
 * processItem and postProcessItem for each item, checking stop, skip and pause in between. The
 * volatile skipRequested flag is the state shared between loadPattern, which sets it, and the
 * loop, which honours and clears it. Each method finds the algorithm in use by taking the first
 * element of the active-algorithm list.
 */
package tek.apps.dso.sda.SATA.control;

import java.io.File;
import java.util.Enumeration;
import java.util.ListIterator;

import javax.swing.JOptionPane;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AcquisitionSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.WaveformAccessInterface;
import tek.apps.dso.sda.SATA.interfaces.AWGInterface;
import tek.apps.dso.sda.SATA.meas.SATADifferentialVoltageAmplitude;
import tek.apps.dso.sda.SATA.model.AWGModel;
import tek.apps.dso.sda.SATA.model.InputsModel;
import tek.apps.dso.sda.SATA.model.ModuleSettingsModel;
import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.SATA.model.SATAModule;
import tek.apps.dso.sda.SATA.ui.meas.ImageDialog;
import tek.apps.dso.sda.SATA.util.AWGFileLookupTable;
import tek.apps.dso.sda.SATA.util.AWGGPIBController;
import tek.apps.dso.sda.SATA.util.AWGNetworkController;
import tek.apps.dso.sda.SATA.util.ImageLookupTable;
import tek.apps.dso.sda.SATA.util.SATAUINotifier;
import tek.apps.dso.sda.SATA.util.SataException;
import tek.apps.dso.sda.SATA.util.SetupsViaGPIB;
import tek.apps.dso.sda.SATA.util.UserInputLookupTable;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.control.SdaSequencer;
import tek.apps.dso.sda.control.SdaSequencingState;
import tek.apps.dso.sda.meas.CompositeAlgorithm;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;
import tek.apps.dso.sda.util.MATLABException;
import tek.apps.dso.sda.util.MatlabEventQueue;
import tek.apps.dso.sda.util.Notifier;
import tek.swing.support.MsgBoxWorker;
import tek.util.RangeEnumerator;
import tek.util.Sequencer;
import tek.util.TekISDMgr;

import tekjava2matlab.TekJava2MATLAB;

/**
 * The class SataSequencingState, extends from <code>SdaSequencingState</code>
 * and provides functionality specific to SATA Application.
 * <p> This class overrides methods in the base class to make calls to perform
 * some of the extra activities that need to be done besides processing a algo
 * item like downloading a file to AWG. For every algorithm item, the
 * Sequencer engine calls the following methods:
 * <ol>
 * <li> preProcessItem(algoItem): Performs initialization for all the algo items
 * except COMINIT, COMRESET and COMWAKE.
 * <li> processItem(algoItem):
 * <li> postProcessItem(algoItem):
 * </ol>
 */
public class SataSequencingState extends SdaSequencingState 
{
    /**
     * Set to true only by loadPattern when the operator skips a pattern or its files are missing.
     * processSequenceItems clears it before the loop and again after each skip. Because
     * preProcessItem returns as soon as it sees the flag, base preprocessing is not run for a
     * skipped pattern.
     */
    private volatile boolean skipRequested = false;
	
	/**
	 * Constructs SataSequencingState with a reference to the 
	 * <code>Sequencer</code>
	 * containing this state.
	 *
	 * @param parent  The <code>Sequencer</code> containing this state.
	 */
    public SataSequencingState( Sequencer parent)
    {
        // All sequencing state and stop/pause control live in the base class; this subclass adds
        // only the skip flag.
        super(parent);
    }
    	
    /**
    * Sets the value of a flag used to determine whether the particular
    * algorithm item should be processed or not.
    * 
    * @param skipStatus
    */
    private void skipSequencing(boolean skipStatus)
    {
    	skipRequested = skipStatus;
    }
    
    /**
     * Gets the value of a flag used to determine whether the particular
     * algorithm item should be processed or not.
     * 
     * @return 
     */
    private boolean isSkipRequested()
    {
    	return skipRequested;
    }

	/**
 	 * This method performs initialization before processing an algorithm item.
 	 *
	 * <p>This method is invoked by the <code>processSequenceItems()
	 * </code> method for ALL items before calling the 
	 * <code>processItem()</code> method.
	 *
	 * @param item		algorithm item that needs to be processed 		
     *
	 * @see <code>SdaSequencingState#preProcessItem(Object)</code>
	 * @see <code>processItem(Object)</code>
	 * @see <code>postProcessItem(Object)</code>
	 */
    protected void preProcessItem(Object item)
    {
        // The attenuation value is sent as Double.toString text, so an attenuation of 6 becomes
        // "6.0". For a source named CH1 the command is "CH1:PROBEFunc:EXTAtten 6.0".
        InputsModel inputs  	= InputsModel.getInstance();
    	String 		atten 		= Double.toString(SATAMeasParamsModel.getInstance().getCableAttenuation());
        GpibDevice 	gpibDevice 	= ScopeProxyRegistry.getRegistry().getGpibDevice();
        String 	    probeType 	= ModuleSettingsModel.getInstance().getProbeType();
        String      source      = null;
        
        // Attenuation is set only for live acquisitions. With any probe type other than the two
        // handled below, no command is sent.
        if ( inputs.getSourceType().equals("Live") ) 
        {
            if ( probeType.equals("Single Ended") ) 
            {
                source = inputs.getDPlusSource();
                
                // With single-ended probing, both legs get the same attenuation so that D+ and D-
                // stay matched.
                gpibDevice.send(source + ":PROBEFunc:EXTAtten " + atten);
                
                source = inputs.getDMinusSource();
                
                gpibDevice.send(source + ":PROBEFunc:EXTAtten " + atten);
            } 
            else if ( probeType.equals("Differential") ) 
            {
                source = inputs.getDifferentialChannelSource();
                
                gpibDevice.send(source + ":PROBEFunc:EXTAtten " + atten);
            }
        }
        
        SdaMeasurement 	measurement		= SdaMeasurement.getInstance();		
        // The active algorithm is the first element of the list. On an empty list, next() throws
        // NoSuchElementException.
        SdaAlgorithm[]	alg 			= new SdaAlgorithm[1]; 
        ListIterator 	algoIter 		= measurement.getActiveAlgorithms().listIterator();
        alg[0]  						= (SdaAlgorithm) algoIter.next();
                
        // The COM tests bypass everything below, including super.preProcessItem, because the base
        // preprocessing call sits inside this branch.
        if ( ! alg[0].getName().equals("COMINIT Test") &&
             ! alg[0].getName().equals("COMRESET Test") &&
             ! alg[0].getName().equals("COMWAKE Test")) 
        {
        	// additional processing is done for all items except COMINIT,
        	// COMRESET and COMWAKE.
        	//
            boolean changeStatus = false;
			String  sourceType   = InputsModel.getInstance().getSourceType();
			// For Differential Voltage Amplitude the item is a pattern index from the
			// RangeEnumerator built in processSequenceItems. For other algorithms it is whatever
			// Integer the caller's sequence provides.
			int     index        = ((Integer) item).intValue();
			String  algName      = alg[0].getName();
			String  matlabName 	 = alg[0].getMatlabMeasName();
			
			SdaSequencer  sdaSeq = SDAApp.getApplication().getSdaSequencer();
                                    
			try
			{
            	if ( sourceType.equals("Live") ) 
            	{
                    // Putting the literal first means a null sequencing mode simply counts as "not
                    // Single No Acq" and does not throw.
                    if( "Single No Acq".equals( sdaSeq.getSequencingMode()))
                    {
                    	// In this mode the AWG and scope are set up here only
                    	// for the Differential Voltage Amplitude algorithm.
                    	//
                        if(algName.equals("Differential Voltage Amplitude"))
                        {
                             awgAndScopeSetup( algName );
                             
                             // awgAndScopeSetup can call stopSequencing and return normally, for
                             // example when Gen2 usage is chosen with an AWG610. This check is
                             // what ends preprocessing in that case.
                             if ( isStopRequested() )
                             {
                             	return;
                             }
                        }
                    } 
                    else 
                    {
                    	// The scope and AWG are set up here unless in RGPIB mode.
                    	//
						if(!SDAApp.getApplication().isRGPIBMode())
						{
            			    // In RGPIB mode the AWG and scope are not touched here, but the stop
            			    // check, pattern loading and prompt below still run.
            			    awgAndScopeSetup( alg[0].getName() );
						}
						
		            	if ( isStopRequested() )
		            	{
		            		return;
		            	}
                    }
                    
                    if ( algName.equals("Differential Voltage Amplitude" )) 
                    {
                    	// load pattern before doing processing in Live mode
                    	//
                        loadPattern( index, matlabName, sourceType );

                        if ( isSkipRequested()) 
                        {
                            return;
                        }
                    }
                } 
                else if ( sourceType.equals( "Ref" ) || 
            			  sourceType.equals( "File" )) 
                {
                    if ( algName.equals("Differential Voltage Amplitude" )) 
                    {
                    	// load pattern before doing processing in Ref or File mode
                    	//
                        loadPattern( index, matlabName, sourceType );

                        if ( isSkipRequested() ) 
                        {
                            return;
                        }						
                    }
                }
			            
	            // This catches a stop requested by loadPattern's Cancel, which is not covered by
	            // the skip check above.
	            if(isStopRequested())
				{
					return;
				}
				
				if( !algName.equals("Differential Voltage Amplitude"))
				{
					// prompt for acquisition in live mode where acquisition
					// of waveforms from the scope in single sequence mode is
					// necessary
					//
                    if(  !algName.equals( "Differential Voltage Amplitude" ) &&
                          InputsModel.getInstance().getSourceType().equals( "Live" ) && 
                          !"Single No Acq".equals( sdaSeq.getSequencingMode()) &&
                          SATAMeasParamsModel.getInstance().isPromptPref())
                    {
						// The prompt is shown only when all of these hold: Live source, not Single
						// No Acq, the prompt preference is on, and not RGPIB. Cancel or closing
						// the dialog stops sequencing and skips base preprocessing.
						if(!SDAApp.getApplication().isRGPIBMode()) 
						{
							if ( JOptionPane.showConfirmDialog(
									SDAMasterPanel.getSDAMasterPanel(),
									"Please check if correct waveform is acquired.\n" +
									"Press Ok to continue or Cancel to stop.",
									"Message",
									JOptionPane.OK_CANCEL_OPTION,
									JOptionPane.INFORMATION_MESSAGE) != JOptionPane.OK_OPTION )
							{
								stopSequencing();
								return;
							}
						}
                    }
				} 
        		
        		// Base preprocessing is reached only when no stop or skip occurred above.
        		super.preProcessItem(item);
			}
			catch(SataException se)
			{
				// SataException reaches here from awgAndScopeSetup, when the operator cancels a
				// dialog or arming the scope fails, or from loadPattern's single trigger. The
				// exception is turned into a stop request instead of being thrown on.
				changeStatus = true;
			}
			
			if( changeStatus )
			{
	      		// The initialization for this algorithm seems to have failed,
				// stop sequencing.
				//
				try
				{
					// The stop goes through the application's sequencer, not this state's
					// stopSequencing. A failure while stopping is only printed.
					SDAApp.getApplication().getSdaSequencer().stopSequencing();
				}
				catch(Exception e)
				{
					e.printStackTrace();					
				}	
			}
        }
    }
	
    /**
     * Initializes the matlab variables. This routine is called before any processing is done.
     */
    private void initializeDiffOP(String 	algName)
    {        		
		// Runs on the MATLAB event queue before any pattern is processed. It first clears the
		// static OptionChange flag and the stored results, then asks MATLAB to initialize the
		// measurement.
		double 									eValue 	 	= 0.0; 
		double 									errValue 	= 0.0; 
		SATADifferentialVoltageAmplitude		meas		= (SATADifferentialVoltageAmplitude) 
																SdaMeasurement.getInstance().getAlgorithmNamed( 
																		"Differential Voltage Amplitude" );
		SATADifferentialVoltageAmplitude.OptionChange 		= false;
		
		meas.resetResults();
		
        TekJava2MATLAB 							matlab 		= null;

   		String 									command = null;
                
		try 
		{
			matlab = TekJava2MATLAB.getInstance();
														
            // For a MATLAB name m this evaluates "clear exists; exists = exist('m')". Clearing
            // first ensures the value read next comes from this call.
            command = "clear exists; exists = exist('" + algName + "')";
			matlab.engEvalString( command );
			
			eValue = matlab.engGetScalarDouble( "exists" );
			
			if ( Double.isNaN( eValue ) ) 
			{
				throw new MATLABException("MATLAB: Undefined variable 'exists'");
			}
					
			// MATLAB's exist returns 0 for an unknown name and 1 for a variable. Only values
			// strictly between 1 and 7 are accepted, so 0, 1, 7 and above all mean the function
			// cannot be called.
			if ( ( eValue <= 1.0) || ( eValue >= 7.0 ) ) 
			{
				throw new MATLABException("MATLAB: Undefined function measDiff...");
			}
				
			// Clearing err first means a value left over from an earlier call cannot pass for this
			// call's result. If the function does not assign err, the NaN check below catches it.
			matlab.engEvalString("clear err;");
			
			// With the name m, the evaluated command is "[err] = m('initMeas');". Any nonzero err,
			// for example 3.0, produces "MATLAB: Error 3.0 occured while executing [err] =
			// m('initMeas');".
			command = "[err] = " + algName + "('initMeas');";
			
			matlab.engEvalString(command);
			
			errValue = matlab.engGetScalarDouble("err");
			
			if(Double.isNaN(errValue))
			{
				throw new MATLABException("MATLAB: Undefined variable 'err'");
			}
					
			if(errValue != 0.0)
			{
				throw new MATLABException("MATLAB: Error " + errValue + 
				" occured while executing " + command);
			}
		} 
		catch(Exception e)
		{		
			// Every failure here, a nonzero MATLAB error code included, is printed and passed on,
			// so the caller stops sequencing.
			e.printStackTrace();
			throw new RuntimeException(e);
        }
	}
    
	/**
	 * Sets the pattern mode in the MATLAB measurement.
	 * @param pattern   			Pattern to be set
     * @param algName				Algorithm calling the method
     */
    private void setPattern(String 	pattern,
    						String 	algName)
    {        		
    	 // Uses the same exist check and err protocol as initializeDiffOP. Every failure is
    	 // rethrown as a RuntimeException, so loadPattern's catch around invokeAndWait stops
    	 // sequencing.
    	 double 								eValue 	 		= 0; 
    	 double 								errValue 		= 0.0;        		 
    	 TekJava2MATLAB 						matlab 			= null;
    	 String 								command 		= null; 
        
		try 
		{
			matlab = TekJava2MATLAB.getInstance();
									
			command = "clear exists; exists = exist('" + algName + "')";
			matlab.engEvalString( command );
			
			eValue = matlab.engGetScalarDouble( "exists" );
			
			if ( Double.isNaN( eValue ) ) 
			{
				throw new MATLABException("MATLAB: Undefined variable 'exists'");
			}
					
			if ( ( eValue <= 1.0) || ( eValue >= 7.0 ) ) 
			{
				throw new MATLABException("MATLAB: Undefined function measDiff...");
			}
			
			matlab.engEvalString("clear err;");
			
			// For pattern HFTP and name m this evaluates "[err] = m('setMode','HFTP');". The
			// pattern is quoted as a MATLAB string.
			command = "[err] = " + algName + "('setMode'," + "'" + pattern + "');";
			
			matlab.engEvalString(command);
			
			errValue = matlab.engGetScalarDouble("err");
			
			if(Double.isNaN(errValue))
			{
				throw new MATLABException("MATLAB: Undefined variable 'err'");
			}
					
			if(errValue != 0.0)
			{
				throw new MATLABException("MATLAB: Error " + errValue + 
				" occured while executing " + command);
			}
		} 
		catch(Exception e)
		{		
			e.printStackTrace();
			// Passed on, so that loadPattern stops sequencing.
			throw new RuntimeException(e);
        }
	}
	
	/**
	 * Sets the test point in the MATLAB measurement.
	 * @param algName      The algorithm being processed
	 */
	private void setTestPoint(String algName)
	{
		// Sends the module's test point to the MATLAB measurement using the exist check and err
		// protocol. Failures are printed here and not rethrown, so the remaining setters in
		// loadPattern's index-1 runnable still run and sequencing goes on.
		double 			eValue 			= 0.0;
		double 			errValue 		= 0.0;
		TekJava2MATLAB 	matlab 			= null; 
		String 			command 		= null;
		
		String testPoint = ModuleSettingsModel.getInstance().getTestPoint();
        
		try 
		{
			matlab = TekJava2MATLAB.getInstance();
									
			command = "clear exists; exists = exist('" + algName + "')";
			matlab.engEvalString( command );
			
			eValue = matlab.engGetScalarDouble( "exists" );
			
			if ( Double.isNaN( eValue ) ) 
			{
				throw new MATLABException("MATLAB: Undefined variable 'exists'");
			}
								
			if ( ( eValue <= 1.0) || ( eValue >= 7.0 ) ) 
			{
				throw new MATLABException("MATLAB: Undefined function measDiff...");
			}
			
			matlab.engEvalString("clear err;");
					
			// The test point is passed as a quoted string. A value t gives "[err] =
			// m('setTestPoint','t');".
			command = "[err] = " + algName + "('setTestPoint'," + "'" + testPoint + "');";
			matlab.engEvalString(command);
			
			errValue = matlab.engGetScalarDouble("err");
			
			if(Double.isNaN(errValue))
			{
				throw new MATLABException("MATLAB: Undefined variable 'err'");
			}
					
			if(errValue != 0.0)
			{
				throw new MATLABException("MATLAB: Error " + errValue + 
				" occured while executing " + command);
			}
		} 
		catch(Exception e)
		{		
			e.printStackTrace();
		}
    }
	
	/**
	 * Sets the SATA Differential Voltage Amplitude algorithm Option Type
     * @param algName      The algorithm being processed
     */
	private void setOptionType(String algName)
	{
		// Sends the option choice to MATLAB as a number, not a string. Like setTestPoint, it
		// prints failures instead of rethrowing them.
		double 			eValue 			= 0.0;
		double 			errValue 		= 0.0;
		TekJava2MATLAB 	matlab 			= null;
		String 			command 		= null;
		
		String 	optionType;
        
		// Only the exact text "Option1" maps to 1. Any other value, including an unexpected one,
		// maps to 2.
		if( SATAMeasParamsModel.getInstance().getSataDiffOpVoltOptionType().equals("Option1") )
		{
			optionType = "1";
		} 
		else
		{
			optionType = "2";
		}
        
		try 
		{
			matlab = TekJava2MATLAB.getInstance();
									
			command = "clear exists; exists = exist('" + algName + "')";
			matlab.engEvalString( command );
			
			eValue = matlab.engGetScalarDouble( "exists" );
			
			if ( Double.isNaN( eValue ) ) 
			{
				throw new MATLABException("MATLAB: Undefined variable 'exists'");
			}
					
			if ( ( eValue <= 1.0) || ( eValue >= 7.0 ) ) 
			{
				throw new MATLABException("MATLAB: Undefined function measDiff...");
			}
					
			matlab.engEvalString("clear err;");
					
			// The option number is left unquoted, giving "[err] = m('setOption',1);" for Option1.
			command = "[err] = " + algName + "('setOption'," + optionType + ");";
			matlab.engEvalString(command);
					
			errValue = matlab.engGetScalarDouble("err");
			
			if(Double.isNaN(errValue))
			{
				throw new MATLABException("MATLAB: Undefined variable 'err'");
			}
		
			if(errValue != 0.0)
			{
				throw new MATLABException("MATLAB: Error " + errValue + 
				" occured while executing " + command);
			}
		} 
		catch(Exception e)
		{		
			e.printStackTrace();
		}
    }
	
	/**
	 * Sets the usage model in the MATLAB measurement.
     * @param algName      The algorithm being processed
	 */
	private void setUsageModel(String algName)
	{
		// Sends the usage-model text to MATLAB. Failures are printed only, so a bad usage model
		// does not stop sequencing.
		double 			eValue 		= 0.0;
		double 			errValue 	= 0.0;
		TekJava2MATLAB 	matlab 		= null;
		String 			command 	= null;
		String 			usageGen 	= SATAMeasParamsModel.getInstance().getUsageModel();
            
		try 
		{
			matlab = TekJava2MATLAB.getInstance();
									
			command = "clear exists; exists = exist('" + algName + "')";
			matlab.engEvalString( command );
			
			eValue = matlab.engGetScalarDouble( "exists" );
			
			if ( Double.isNaN( eValue ) ) 
			{
				throw new MATLABException("MATLAB: Undefined variable 'exists'");
			}
					
			if ( ( eValue <= 1.0) || ( eValue >= 7.0 ) )
			{
				throw new MATLABException("MATLAB: Undefined function measDiff...");
			}		
			
			matlab.engEvalString("clear err;");
						
			// A usage model of Gen2i gives "[err] = m('setUsageModel','Gen2i');".
			command = "[err] = " + algName + "('setUsageModel'," + "'" + usageGen + "');";
			
			matlab.engEvalString(command);
					
			errValue = matlab.engGetScalarDouble("err");
			
			if(Double.isNaN(errValue))
			{
				throw new MATLABException("MATLAB: Undefined variable 'err'");
			}
					
			if(errValue != 0.0)
			{
				throw new MATLABException("MATLAB: Error " + errValue + 
				" occured while executing " + command);
			}
		} 
		catch(Exception e)
		{		
			e.printStackTrace();
		}
	}
	    
    /**
	 * Loads the appropriate pattern used in processing.
	 * @param index   			Pattern to be loaded
     * @param algName			Algorithm to which the pattern needs to be loaded
	 * @param sourceType  		It can be Live, File or Ref
	 */
    private void loadPattern( int 		index, 
	                          String 	algName, 
                  		      String 	sourceType) throws SataException
    {
        // Maps the pattern index to a pattern name. 1 gives HFTP, 2 gives MFTP, 4 gives LFTP, and
        // 3 gives LBP under Option1 and LFTP otherwise. Any other index leaves the pattern null.
        // The method then prompts the operator or checks files, and finally sets the pattern mode
        // in MATLAB. The final copy lets the anonymous Runnables read the algorithm name.
        final 	String 	algo 		= algName;
        String 			pattern 	= null;
        
        // Option type, test point and usage model are sent only once, while handling the first
        // pattern, before its prompt. Later patterns rely on those MATLAB settings staying in
        // place.
        if ( index == 1 ) 
        {
            pattern = "HFTP";
            
            // The three setters run in this order on the MATLAB queue, and invokeAndWait blocks
            // until they finish. Because each setter prints its own failures, this catch mainly
            // sees problems in queuing or waiting.
            Runnable  runnable = new Runnable () 
            {		
            	public void run()
            	{		
                    setOptionType( algo );
                    
                    setTestPoint( algo );
                    
                    setUsageModel( algo );
            	}
            };
        
			try
			{
                MatlabEventQueue.invokeAndWait( this, runnable );
            }
			catch( Exception exp )
			{
				System.out.println( getClass().getName() +
						            ".execute: Sequencing stopped do to problem in ..." );
				
				exp.printStackTrace();
				
				SDAApp.getApplication().getSdaSequencer().stopSequencing();
			}
			catch( Throwable th )
			{
				System.out.println( getClass().getName() +
						            ".execute: \n\tERROR - " + th.getMessage() );
				th.printStackTrace();
				
				SDAApp.getApplication().getSdaSequencer().stopSequencing();
			}
        }
        else if ( index == 2 ) 
        {
            pattern = "MFTP";
		} 
        else if ( index == 3 ) 
        {
            if( SATAMeasParamsModel.getInstance().getSataDiffOpVoltOptionType().equals( "Option1" ))
            {
                pattern = "LBP";
            } 
            else 
            {
                pattern = "LFTP";
            }
        } 
        else if ( index == 4 ) 
        {
            pattern = "LFTP";
        }

		// If the probe type is neither Differential nor Single Ended, the message stays empty and
		// an empty prompt is shown.
		String 	message    = "";
        
        String 	probeType = ModuleSettingsModel.getInstance().getProbeType();
        String dMinus    = null;            
        String dPlus     = null;            
        
        if ( probeType.equals("Differential" )) 
        {
            String diffChannel = InputsModel.getInstance().getDifferentialChannelSource();
            
            message = "Load the " + 
			          pattern + 
			          " pattern in " + 
			          diffChannel + 
			          " and press Yes.\n" + 
					  "Press No to skip processing in which case" +
					  "\nthe results may not be correct.\n" +
					  "Press Cancel to stop.";
        } 
        else if ( probeType.equals("Single Ended" ))
        {
            dPlus = SATAModule.getInstance().getInputsInterface().getDPlusSource();
            dMinus = SATAModule.getInstance().getInputsInterface().getDMinusSource();
           
            message = "Load the " + 
			          pattern + 
			          " pattern in " + 
			          dPlus + 
			          " and " + 
			          dMinus + 
					  " and press Yes.\n" + 
					  "Press No to skip processing in which case" +
			          "\nthe results may not be correct.\n" +
					  "Press Cancel to stop.";
        }
        
        int rcode = 0;
	         
        if ( sourceType.equals( "Live" )) 
        {
            // The prompt has three buttons. Yes falls through to arm a single acquisition, No sets
            // the skip flag for this pattern, and Cancel or closing the dialog stops the whole
            // sequence.
            rcode = waitForDiffUser( message );
            
            if ( rcode == JOptionPane.NO_OPTION )
            {
            	// skip processing
            	//
                skipSequencing(true);

                return;
            }
            else if ( rcode == JOptionPane.CANCEL_OPTION || rcode == JOptionPane.CLOSED_OPTION )
            {
            	// stop sequencing
            	//
                stopSequencing();

                return;
            }
            
            // The single acquisition is armed only after the operator confirms that the pattern is
            // running. A SataException from it passes through to preProcessItem, which stops
            // sequencing.
            pressSingleTrigger();
        } 
        else if ( sourceType.equals( "Ref" )) 
        {
			// Ref sources get the same three-way prompt but no acquisition, because the waveforms
			// are already in the reference memories.
			rcode = waitForDiffUser(message);
			
			if ( rcode == JOptionPane.NO_OPTION )
			{
				// skip processing
				//
				skipSequencing(true);
				
				return;
			}
			else if ( rcode == JOptionPane.CANCEL_OPTION || rcode == JOptionPane.CLOSED_OPTION )
			{
				// stop sequencing
				//
				stopSequencing();
				
				return;
			}		
        } 
        else if ( sourceType.equals( "File" )) 
        {
            String 	dpName 		= null;
            String 	dmName 		= null;
            String 	diffName 	= null;
            // The file branch chooses single-ended or differential using
            // InputsModel.isSingleEnded, not the probe type that was used to build the message
            // above.
            String 	fileName 	= InputsModel.getInstance().getDiffVoltFilePrefix();
			File 	dpFile 		= null;
			File 	dmFile 		= null;
			File	diffFile 	= null;		
			String	ext 		= null;
			String  msg 		= null;
			
            // The extension gets a leading dot. A prefix "run1", pattern HFTP and file type "wfm"
            // give "run1_HFTP_DPlus.wfm" and "run1_HFTP_DMinus.wfm", or "run1_HFTP_Diff.wfm" for a
            // differential file.
            ext = "." + SATAMeasParamsModel.getInstance().getDiffVoltFileType();
            
            msg = "Files for " + 
			      pattern + 
			      " pattern are" + 
				  " not " + 
			      " present." +
				  "\nPress Ok to skip processing in which case" +
				  "\nthe results may not be correct.\n" +
				  "Press Cancel to stop.";
            
            if ( InputsModel.getInstance().isSingleEnded() ) 
            {
                dpName = fileName + "_" + pattern + "_DPlus" + ext;

                dmName = fileName + "_" + pattern + "_DMinus" + ext;
                                
                dpFile = new File( dpName );
                                
                dmFile = new File( dmName );
                                
                // Both leg files must exist. Because the dialog can only return OK, Cancel or
                // closed, and each of these returns, the file names below are stored only when the
                // files are present.
                if ( !dpFile.exists() || 
                     !dmFile.exists())
                {
                    rcode = waitForDiffFileUser(msg);
                    // In this dialog OK means skip the pattern, unlike the Yes/No prompt used for
                    // Live and Ref sources.
                    if ( rcode == JOptionPane.OK_OPTION )
                    {
                        // skip processing
                        //
                        skipSequencing(true);
                        
                        return;
                    }
                    else if ( rcode == JOptionPane.CANCEL_OPTION || rcode == JOptionPane.CLOSED_OPTION )
                    {
                        // stop sequencing
                        //
                        stopSequencing();
                        
                        return;
                    }					
                }
                                
                InputsModel.getInstance().setDPlusFileName( dpName );
                InputsModel.getInstance().setDMinusFileName( dmName );
            } 
            else 
            {
                diffName = fileName + "_" + pattern + "_Diff" + ext;
                
                diffFile = new File(diffName);

                if ( !diffFile.exists())
                {
                    rcode = waitForDiffFileUser(msg);
                    if ( rcode == JOptionPane.OK_OPTION ) 
                    {
                        // skip processing
                        //
                        skipSequencing(true);
                        
                        return;
                    }
                    else if ( rcode == JOptionPane.CANCEL_OPTION || rcode == JOptionPane.CLOSED_OPTION )
                    {
                        // stop sequencing
                        //
                        stopSequencing();
                    
                        return;
                    }					
                }
                
                InputsModel.getInstance().setDifferentialFileName( diffName );
            }
        }
        
        // A final copy is needed so the anonymous Runnable can capture the pattern. For an
        // unmapped index this copy holds null.
        final String patternMode = pattern;
        
        Runnable  runnable = new Runnable () 
        {		
        	public void run()
        	{		
        		setPattern( patternMode, algo);
        	}
        };
    
        // Set the pattern mode on the MATLAB event queue.
		//
		try
		{
			// The pattern mode is set in MATLAB only after a pattern has been confirmed or its
			// files found, and it is set for every pattern that was not skipped or stopped. A
			// RuntimeException from setPattern lands in these handlers and stops sequencing.
			MatlabEventQueue.invokeAndWait( this, runnable );
		}
		catch( Exception exp )
		{
			System.out.println( getClass().getName() +
					            ".execute: Sequencing stopped do to problem in ..." );
			
			exp.printStackTrace();
			
			SDAApp.getApplication().getSdaSequencer().stopSequencing();
		}
		catch( Throwable th )
		{
			System.out.println( getClass().getName() +
					            ".execute: \n\tERROR - " + th.getMessage() );
			th.printStackTrace();
			
			SDAApp.getApplication().getSdaSequencer().stopSequencing();
		}        
	}
           
	/**
	 * Turn off the instrument Cursors.
	 */
    protected void turnOffCursors()
    {
        // Update the Scope Cursor proxy.
        // We need to turn off the cursors
		//
		ScopeProxyRegistry.getRegistry().getCursorSystemProxy().setFunction( "OFF" );
    }    
	
    /**
	 * Turns off all the waveform sources.
	 */
    protected void turnOffAllChanels()
    {
	    // Turns off a fixed set of twelve sources, Ch1–Ch4, Ref1–Ref4 and Math1–Math4, so that
	    // awgAndScopeSetup starts from an empty display.
	    WaveformAccessInterface 	waa = null;
	    
	    // Get the Scope Waveform Access proxy.
		//
		waa = ScopeProxyRegistry.getRegistry().getWaveformAccessProxy();
		
		// Turn off all the waveforms
		//
		waa.turnOffSource ( "Ch1" );

		waa.turnOffSource ( "Ch2" );
		
		waa.turnOffSource ( "Ch3" );
		
		waa.turnOffSource ( "Ch4" );
		
		waa.turnOffSource ( "Ref1" );
		
		waa.turnOffSource ( "Ref2" );
		
		waa.turnOffSource ( "Ref3" );
		
		waa.turnOffSource ( "Ref4" );
		
		waa.turnOffSource ( "Math1" );

		waa.turnOffSource ( "Math2" );
		
		waa.turnOffSource ( "Math3" );
		
		waa.turnOffSource ( "Math4" );
   }
   
   /**
	* Pause
	*/
   protected void delay(int delayTime) throws SataException
   {
       // Sleeps for delayTime milliseconds. An interruption is printed to stderr and swallowed, so
       // the delay can end early without any signal to the caller.
       try
	   {
		   Thread.sleep(delayTime);
	   }
	   catch( Exception exp )
	   {
		   System.err.print(exp);
	   }
   }	
    
   /**
	* Acquires a single waveform from the scope in "RUN" mode.
	*/
   protected void pressSingleRun() throws SataException
   {
       // Stops the scope and sets single-sequence stop, then waits 1 s before starting RUN. Any
       // failure before RUN becomes a SataException. The RUN call and the 200 ms pause that
       // follows are outside that handler.
       AcquisitionSystemInterface  asi = ScopeProxyRegistry.getRegistry().getAcquisitionSystemProxy();
       
       // Just a safety check on the scope before asking user to move on
       //
       try
       {
           asi.setAcquisitionState( "STOP" );
           asi.setStopCondition( "SEQUENCE" );

           try
           {
               Thread.sleep( 1000 );
           }
           catch( Exception exp )
           {
               throw new SataException(); 
           }
       }
       catch ( Exception exp )
       {
           throw new SataException(); 
       } 
            
       // Acquire a waveform from scope
       //
       asi.setAcquisitionState( "RUN" );
       
       // Pause for a short time
       //
       try
	   {
		   Thread.sleep( 200 );
	   }
	   catch( Exception exp )
	   {
		   System.err.print( exp );
	   }
   }

    /**
     * Replaces the base loop so that it can check enablement, substitute pattern indexes for
     * Differential Voltage Amplitude, and honour the skip flag between preprocessing and
     * processing.
     */
    protected void processSequenceItems( Enumeration   sequence)
    {
        SdaMeasurement 	measurement;
	    // The one-element array lets the Runnable below read the chosen algorithm through a
	    // variable that is never reassigned.
	    SdaAlgorithm[]	alg 		= new SdaAlgorithm[1]; 
	    
        // Check for module enable
		//
		if (! SDAApp.getApplication().getActiveModule().isModulePermanent() )
		{
			// A module that is not permanently enabled stops the sequence before anything runs.
			// The warning box is started on its own worker, and Thread.yield gives it a chance to
			// appear before this method returns.
			getParent().stopSequencing();
			
			// Show the messagebox warning user that module is not enabled.
			//
			MsgBoxWorker mbw  = new MsgBoxWorker ( SDAApp.getApplication().getActiveModule().getModuleName() + 
													" is not enabled.",
													"Warning",
													11,
													0 );
			mbw.start();
			
			Thread.yield();
			return;
		}
        
        try
        {
        	// Check whether the App is allowed in the instrument.
			//
        	TekISDMgr isdMgr  = new TekISDMgr();
        
        	// The feature check runs only when the manager returns a document. Any exception from
        	// the check is printed and sequencing continues as if the module were allowed.
        	if( null != isdMgr.getDocument())
        	{
        		if( !isdMgr.isAllowed( SDAApp.getApplication().getActiveModule().getAppNumber()))
				{
        			getParent().stopSequencing();
					
        			MsgBoxWorker mbw  = new MsgBoxWorker ( SDAApp.getApplication().getActiveModule().getModuleName() + 
						" is not allowed to run on this scope since the" +
						" scope does not have the required features to" +
						" run the application.",
						"Warning",
						11,
						0 );
					mbw.start();
					
					Thread.yield();
					return;
				}            
        	}
        }
        catch(Exception e)
        {
        	System.out.println(e.getMessage());
        }
        
        // Preprocess
        //
        measurement     = SdaMeasurement.getInstance();
        ListIterator     algoIter = measurement.getActiveAlgorithms().listIterator();
        alg[0] = (SdaAlgorithm)algoIter.next();

        	// Differential Voltage Amplitude gets a one-time MATLAB initialization, and the
        	// caller's sequence is replaced by pattern indexes. Any other algorithm resets
        	// CompositeAlgorithm and keeps the sequence it was given.
        	if( alg[0].getName().equals("Differential Voltage Amplitude") )
        	{
            	Runnable  runnable = new Runnable () 
            	{
        
                    public void run()
                    {		
                        initializeDiffOP( alg[0].getMatlabMeasName());            	                       
                    }
                };
             
                try
			    {
                    // A failure in initializeDiffOP, its MATLAB errors included, reaches these
                    // handlers. These stop sequencing before any item is processed.
                    MatlabEventQueue.invokeAndWait( this, runnable );
                }
                catch( Exception exp )
                {
                    System.out.println( getClass().getName() +
				                        ".execute: Sequencing stopped do to problem in ..." );
                    exp.printStackTrace();
                    SDAApp.getApplication().getSdaSequencer().stopSequencing();
                    return;
                }
                catch( Throwable th )
                {
                    System.out.println( getClass().getName() +
						                ".execute: \n\tERROR - " + th.getMessage() );
                    th.printStackTrace();
				
                    SDAApp.getApplication().getSdaSequencer().stopSequencing();
                    return;
                }
                
				if( SATAMeasParamsModel.getInstance().getSataDiffOpVoltOptionType().equals("Option1") )
				{
					// Option1 gives indexes up to 4, which adds LBP at index 3 ahead of LFTP at
					// index 4. Other options stop at 3, where index 3 already maps to LFTP.
					sequence = new RangeEnumerator(1, 4);
				} 
				else
				{
					sequence = new RangeEnumerator(1, 3);
				}
			} 
			else
			{
				CompositeAlgorithm.getInstance().reset();
			}
		
		// Start processing the items.
		//
		skipSequencing(false);
	
		try
		{ 
			while ( sequence.hasMoreElements() )
			{
			    // Process an algorithm item.
			    //
			    Object item = sequence.nextElement();
			    
			    // Base sequencing state is re-initialized only before items numbered above 1. The
			    // first item gets no call here. A non-Integer item throws ClassCastException,
			    // which ends the loop through the catch below.
			    if(((Integer) item).intValue() > 1) 
			    {
        			// Initialize the parent class with elements needed
        			// for the sequencing process
        			//
        			initializeForSequencing();
			    }
			    
			    preProcessItem( item );
		        if ( isStopRequested() )
		        {
		        	return;
		        }
			
		        // The skip flag only takes effect for Differential Voltage Amplitude. The flag is
		        // cleared, processItem and postProcessItem are not called for that pattern, and
		        // the loop moves on to the next index.
		        if ( alg[0].getName().equals("Differential Voltage Amplitude" ) && 
					 isSkipRequested() )
		        {
		        	skipSequencing( false );
            	
		        	continue;
		        }		
			
			    processItem( item );
			    Thread.yield();
			
		        if ( isStopRequested() )
		        {
		        	return;
		        }
			
			    postProcessItem( item );
			    
			    // Pause is checked only after an item has been fully post-processed, so a pause
			    // never splits an item. Stop is checked again afterwards.
			    if ( isPauseRequested() )
			    {
			        transitionToPausedState();
			        clearPauseRequested();
			    }
			    
		        if ( isStopRequested() )
		        {
		        	return;
		        }		
			}
		}
		catch(Exception e)
		{
			// Any exception in the loop is printed and ends the sequence without further handling.
			e.printStackTrace();
		}
	}	
	   
	/**
	* Acquires a single waveform from the scope in "TRIGGER" mode.
	*/
   protected void pressSingleTrigger() throws SataException
   {
       // Stops the scope and sets single-sequence stop, waits 1 s, then starts RUN to arm one
       // acquisition. Unlike pressSingleRun, RUN is inside the handler, so its failure also
       // becomes a SataException. There is no trailing pause.
       AcquisitionSystemInterface  asi = ScopeProxyRegistry.getRegistry().getAcquisitionSystemProxy();
       
       // Just a safety check on the scope before asking user to move on
       //
       try
       {
           asi.setAcquisitionState( "STOP" );
           asi.setStopCondition( "SEQUENCE" );

           try
           {
               Thread.sleep(1000);
           }
           catch( Exception exp )
           {
               throw new SataException(); 
           } 
            
           // Acquire a waveform from scope
           //
           asi.setAcquisitionState( "RUN" );
       }
       catch ( Exception exp )
       {
           throw new SataException(); 
       } 
    }	   

	/**
	 * Sets up the AWG and the scope for the given algorithm.
	 * @param algName Name of the algorithm
	 */
	private void awgAndScopeSetup( String 	algName ) throws SataException
	{
		// Finds the data and trigger sources for the probe type, and clears all waveforms and
		// cursors. In AWG test mode it stops the AWG, sets it up for OOB, loads or asks for the
		// pattern file, and walks the operator through two image prompts. Unless the mode is
		// Single No Acq, it then sets the scope up by measurement group. Operator cancels come
		// back as SataException.
		AcquisitionSystemInterface asi = ScopeProxyRegistry.getRegistry().getAcquisitionSystemProxy();
		
		String 		primary       = "";
		String 		secondary     = "";
		String 		source        = "";
		String 		measGroup     = "";
		String 		measName      = "";
		String		usageModel    = "";
		String 		probeType     = ModuleSettingsModel.getInstance().getProbeType();
		AWGInterface ai = SATAModule.getInstance().getAWGInterface();
			    
		// With any other probe type, primary, secondary and source all stay empty strings.
		if( probeType.equals( "Differential" ))
		{
			primary = InputsModel.getInstance().getDifferentialChannelSource();
			
		    source = InputsModel.getInstance().getTriggerSource();
		}
		else if( probeType.equals( "Single Ended" ))
		{
			primary = SATAModule.getInstance().getInputsInterface().getDPlusSource();
		    
			secondary = SATAModule.getInstance().getInputsInterface().getDMinusSource();
		    
			source = InputsModel.getInstance().getTriggerSource();
		}

	    // Turn off all the waveforms and cursors
	    //
	    turnOffAllChanels();
	    
	    turnOffCursors();
	    
	    if ( SATAMeasParamsModel.getInstance().getSataTestMethod().equals("AWG") ) 
        {
            usageModel = SATAMeasParamsModel.getInstance().getUsageModel();

            // Gen2i, Gen2m and Gen2x usage are rejected on an AWG610. The error goes to both
            // notifiers and a stop is requested, and the method returns normally, so
            // preProcessItem detects the stop through isStopRequested.
            if ( ( usageModel.equals("Gen2i") || 
                   usageModel.equals("Gen2m" ) ||
                   usageModel.equals("Gen2x") ) && 
                   AWGModel.getAWGModel().isAWG610())
            {
                SATAUINotifier.getInstance().notifyError("SATA-E102");

                Notifier.getInstance().notifyError("SATA-E102");
                
                stopSequencing();

                return;
            }
            
            // The AWG is stopped over whichever link is configured. If it is neither GPIB nor
            // network, no AWG control command is sent here or when it is restarted below.
            if( ai.isGPIB() )
			{
				AWGGPIBController.getAWGController().pressRunForStop();
			}
			else if( ai.isNetwork() )
			{
				AWGNetworkController.getAWGController().pressRunForStop();
			}

	    	ImageDialog imageDialog = ImageDialog.getImageDialog();
		
	    	// Setup the AWG
	    	//
	    	if( probeType.equals( "Differential" ))
	    	{
	    		SetupsViaGPIB.getSetupsViaGPIB().setupAWG_OOBForP7350( primary,source );
	    	}
		else if( probeType.equals( "Single Ended" ))
	    	{
	    		SetupsViaGPIB.getSetupsViaGPIB().setupAWG_OOB( primary,secondary,source );
	    	}
		    
		// In auto mode the file is loaded remotely and the scope is armed. The operator resets the
		// DUT power, and the scope is armed again to catch the reset. After 200 ms the AWG is put
		// back into run. Cancelling the power-reset prompt throws SataException from waitForUser.
		if ( ai.isAuto() ) 
                {
                    loadAWGFile( algName );
               
                    	// Operate AWG in OOB
                    	//
		        pressSingleTrigger();
                    	
		        // Ask the user to reset the power of the DUT.
			//
			waitForUser("Reset the power of the device under test.");
			
			// Acquire again after the reset.
			//
			pressSingleTrigger();
                        
			delay(200);
                    
			if(ai.isGPIB())
			{
				AWGGPIBController.getAWGController().pressRunToRun();
			}
			else if(ai.isNetwork())
			{
			 	AWGNetworkController.getAWGController().pressRunToRun();
			}
                } 
                else 
                {
					// In manual mode the scope is armed first, and the operator is told which file
					// the lookup table gives for this algorithm and how to run it on the AWG.
					pressSingleTrigger();
		
					String fileName = AWGFileLookupTable.getAWGFilePath(algName);
					waitForUser("Please do the following steps:\n" +
								"1. Reset the power of the device under test.\n" +                     		
                    			"2. Turn off the 'Run' button on the AWG.\n" +
								"3. Turn on the SINGLE button on the Oscilloscope.\n" +
								"4. Load the file: " + fileName + 
								" on your AWG" +
								"\n5. Press 'Run' button on the AWG");
                }

                String prompt;

                prompt = UserInputLookupTable.getAUserInputLookup( algName );
                
                // Two image prompts follow, keyed by the algorithm name and by the name with "2"
                // appended. For an algorithm X the lookups are "X" and "X2", and the scope is
                // re-armed between them. Cancel on either one throws SataException.
                imageDialog.show( ImageLookupTable.getImagePath( algName ),
                					prompt,
                					"OK",
                					"Cancel",
                					false);

                if ( !imageDialog.isContinue())
                {
                    throw new SataException();
                }

                pressSingleTrigger();
                
                prompt = UserInputLookupTable.getAUserInputLookup( algName + "2" );
                
                imageDialog.show( ImageLookupTable.getImagePath( algName + "2" ),
                                   prompt,
                                   "OK",
                                   "Cancel",
                                   false);

                if ( !imageDialog.isContinue())
                {
                    throw new SataException();
                }
        }
		
		// Nothing more to set up in "Single No Acq" mode.
		//
		if("Single No Acq".equals(SDAApp.getApplication().getSdaSequencer().getSequencingMode()))
		{
			return;
		}
		
		//
        // Check next the Override Preferences
        //
        if( SATAMeasParamsModel.getInstance().getSataTestMethod().equals("BIST FIS") &&
            SATAMeasParamsModel.getInstance().isOverridePref())
        {
			//
			// Show the data waveforms, hide the trigger source and acquire
			// in RUNSTOP mode.
			//
			ScopeProxyRegistry.getRegistry().getVerticalSystemProxy().setSelectedStateForWaveform(primary,"ON");
			ScopeProxyRegistry.getRegistry().getVerticalSystemProxy().setSelectedStateForWaveform(source,"OFF");
			if(probeType.equals("Single Ended"))
			{
				ScopeProxyRegistry.getRegistry().getVerticalSystemProxy().setSelectedStateForWaveform(secondary,"ON");
			}	
            
			asi.setStopCondition( "RUNSTOP" );
			asi.setAcquisitionState( "RUN" );
            
			return;
        }

		//
		// Setup the scope
		//
		measGroup = ModuleSettingsModel.getInstance().getMeasGroup();
		measName  = algName;
		                            
		//
		// If the measGroup is timing then show the D+, D-, both are set up 
		// and the trigger is separate.
		//
		if( measGroup.equals( "group_timing" ))
		{
			// Setup the scope for SATA Timing Algorithms
			//
			if( probeType.equals( "Single Ended" ))
			{
				SetupsViaGPIB.getSetupsViaGPIB().setupTimingMeasurements( primary,secondary,source );
			}
			else
			{
				SetupsViaGPIB.getSetupsViaGPIB().setupTimingMeasurements( primary,source );
			}	
		} 
		else if( measName.equals("AC CM Voltage"))
		{
			// This branch always uses the three-source setup. With a differential probe, secondary
			// is still the empty string here.
			SetupsViaGPIB.getSetupsViaGPIB().setupTimingMeasurements(primary,secondary,source);
		}
		else if( measGroup.equals( "group_jitter" ))
		{
			// Setup the scope for SATA Timing Algorithms
			//
			if( probeType.equals( "Single Ended" ))
			{
				SetupsViaGPIB.getSetupsViaGPIB().setupTimingMeasurements( primary,secondary,source );
			}
			else
			{
				SetupsViaGPIB.getSetupsViaGPIB().setupTimingMeasurements( primary,source );
			}
		}
		else if( measName.equals( "Differential Voltage Amplitude" ))
		{
			// Setup the scope for SATA Timing Algorithms
			//
			if( probeType.equals( "Single Ended" ))
			{
				SetupsViaGPIB.getSetupsViaGPIB().setupTimingMeasurements( primary,secondary,source );
			}
			else
			{
				SetupsViaGPIB.getSetupsViaGPIB().setupTimingMeasurements( primary,source );
			}				
		}	
    }
   
	/**
	 * Reads the sources for differential or single ended probes.
	 * @param measName Name of the measurment
	 */
	protected void scopeSetup( String measName )
	{
        String       primary       	= "";
        String       secondary     	= "";
        String       source        	= "";
        String       probeType     	= ModuleSettingsModel.getInstance().getProbeType();
       
		if( probeType.equals("Differential" ))
        {
			primary = InputsModel.getInstance().getDifferentialChannelSource();
           
            source = InputsModel.getInstance().getTriggerSource();
        }
        else if( probeType.equals("Single Ended" ))
        {
           	primary = SATAModule.getInstance().getInputsInterface().getDPlusSource();
           
           	secondary = SATAModule.getInstance().getInputsInterface().getDMinusSource();
           
           	source = InputsModel.getInstance().getTriggerSource();
        }
	}
   
	/**
	 * Blocks on a modal OK/Cancel dialog. Cancel or closing throws SataException, which
	 * preProcessItem turns into a stop.
	 */
	protected void waitForUser( String message ) throws SataException
	{
		if ( JOptionPane.showConfirmDialog(
				SDAMasterPanel.getSDAMasterPanel(),
				message,
				"Message",
				JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.INFORMATION_MESSAGE) != JOptionPane.OK_OPTION )
		{
			throw new SataException();
		}
	}
       
	/**
	* Waits for the user when Differential Voltage Amplitude is selected.
	*/
	protected int waitForDiffUser( String message ) throws SataException
	{
		// Returns the raw JOptionPane result without interpreting it. loadPattern treats
		// YES_OPTION as continue, NO_OPTION as skip, and CANCEL_OPTION or CLOSED_OPTION as stop.
		return JOptionPane.showConfirmDialog(
				SDAMasterPanel.getSDAMasterPanel(),
				message,
				"Message",
				JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * For Differential Voltage Amplitude use only. If user selects file as source.
	 */
    protected int waitForDiffFileUser(String message) throws SataException
    {
    	// Uses the error icon and OK/Cancel buttons. In loadPattern, OK means skip this pattern
    	// and Cancel or close means stop.
    	return JOptionPane.showConfirmDialog(
				SDAMasterPanel.getSDAMasterPanel(),
				message,
				"Message",
				JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.ERROR_MESSAGE);
    }
    
    /**
	 * Loads the appropriate AWG file into the AWG using GPIB or the network.
	 */
	protected void loadAWGFile( String measName ) throws SataException
	{
	    // The -1 defaults are overwritten from the AWG interface before use. The file path comes
	    // from the lookup table by measurement name, and the drive is the interface's configured
	    // drive type.
	    int    boardNo       = -1;
		int    primaryAddr   = -1;
		int    secondaryAddr = -1;
		int    timeout       = -1;
		String fileName      = null;
		String drive         = null;
		
		AWGInterface awgi = SATAModule.getInstance().getAWGInterface();
		
		primaryAddr = awgi.getPrimaryAddress();
		secondaryAddr = awgi.getSecondaryAddress();
		timeout = awgi.getTimeOut();
		boardNo = awgi.getBoardNo();
		
		fileName = AWGFileLookupTable.getAWGFilePath(measName);
		drive = awgi.getDriveType();
		
		if(awgi.isGPIB())
		{
			// Open the GPIB connection
			//
			AWGGPIBController.getAWGController().openConnection(boardNo, 
			primaryAddr,
			secondaryAddr,
			timeout);                        

			AWGGPIBController.getAWGController().loadFile( fileName, drive );
		}
		else if(awgi.isNetwork())
		{
			AWGNetworkController.getAWGController().loadFile( fileName, drive );
		}
	}
	
	 /**
     * This method processes an algorithm item by calling the 
     * <code>execute()</code> method on that algorithm.
     *
     * <p>This method is called from the <code>processSequenceItems()</code> method.
     * 
     * @param   item            algorithm item that needs to be processed.
     */
    protected void processItem( Object item )
    {
    	// COM tests are executed directly here, and CompositeAlgorithm is told when they complete.
    	// Any failure stops the application's sequencer. All other algorithms go through the base
    	// processItem.
    	SdaAlgorithm[]	alg 			= new SdaAlgorithm[1]; 
    	SdaMeasurement 	measurement		= SdaMeasurement.getInstance();		
        
		ListIterator	algoIter 		= measurement.getActiveAlgorithms().listIterator();
        alg[0]  						= (SdaAlgorithm) algoIter.next();
        
        if( alg[0].getName().equals( "COMINIT Test" ) ||
            alg[0].getName().equals( "COMRESET Test" ) ||
            alg[0].getName().equals( "COMWAKE Test" ))
        {
        	try
        	{
        		alg[0].execute();
				CompositeAlgorithm.getInstance().notifyExecuteCompletion();		
        	}
        	catch(Exception e)
        	{
        		e.printStackTrace();
        		SDAApp.getApplication().getSdaSequencer().stopSequencing();
        	}
        }
        else
        {
        	super.processItem(item);
        }
    }
 }
