package tek.apps.dso.sda.SATA.model;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Properties;

import tek.apps.dso.sda.SATA.interfaces.SATAInputsInterface;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.model.AbstractInputsModel;
import tek.util.SaveRecallObject;

/**
 * Shared input-channel settings, saved as Properties keys and as an "[InputsModel]" text section
 * alongside the inherited source and file name settings.
 */
public class InputsModel extends AbstractInputsModel implements SATAInputsInterface, SaveRecallObject
{
	protected static InputsModel inputsModel = null;

	public static final String TRIGGER_SOURCE = "TriggerSource"; //$NON-NLS-1$
	private String triggerSource = "Ch2"; //$NON-NLS-1$
	// The filename prefix used to capture differential voltage waveforms.
	public static final String DIFF_VOLT_FILE_PRFIX = "DIffVoltageFilePrefix"; //$NON-NLS-1$
	private String diffVoltFilePrefix = "C:\\TekApplications\\tdsrt-eye\\temp\\sata"; //$NON-NLS-1$
	

	
	public synchronized void setTriggerSource(String newTriggerSource) 	
	{
		String oldTriggerSource = triggerSource;
	    // Fires a change event only when the value differs; a null argument throws.
	    if(!newTriggerSource.equals(triggerSource)) 
	    {
			triggerSource = newTriggerSource;
			getPCS().firePropertyChange(TRIGGER_SOURCE, 
					                    oldTriggerSource, 
					                    newTriggerSource);
		 }
	}
	
	public synchronized String getDiffVoltFilePrefix() 	
	{
		return diffVoltFilePrefix;
	}

	public synchronized void setDiffVoltFilePrefix(String d) 
	{
		String oldVal = diffVoltFilePrefix;
		// Fires a change event only when the value differs; a null argument throws.
		if(!d.equals(diffVoltFilePrefix)) 
	    {
		    diffVoltFilePrefix = d;
			getPCS().firePropertyChange(DIFF_VOLT_FILE_PRFIX, 
					                    oldVal, 
					                    d);
		 }
	}
		
	public synchronized String getTriggerSource() 	{	
		return triggerSource;
	}

	
    
   /************************************************INI SUPPORT**************************************************/      
	
	public synchronized void setDefaultProperties(Properties props)
	{
		try {
			props.setProperty("InputsMeasurementSource","Live"); //$NON-NLS-1$ //$NON-NLS-2$
			props.setProperty("InputsDifferentialSource", "Ch1"); //$NON-NLS-1$ //$NON-NLS-2$
			props.setProperty("InputsSingleEndedDifferentialSource", "Ch1, Ch3"); //$NON-NLS-1$ //$NON-NLS-2$
			props.setProperty("InputsTriggerSource","Ch2"); //$NON-NLS-1$ //$NON-NLS-2$
			props.setProperty("InputsDifferentialFilename", "C:\\TekApplications\\tdsrt-eye\\temp\\"); //$NON-NLS-1$ //$NON-NLS-2$
			props.setProperty("InputsDPlusFilename", "C:\\TekApplications\\tdsrt-eye\\temp\\"); //$NON-NLS-1$ //$NON-NLS-2$
			props.setProperty("InputsDMinusFilename", "C:\\TekApplications\\tdsrt-eye\\temp\\"); //$NON-NLS-1$ //$NON-NLS-2$
			props.setProperty("InputsDifferentialVoltageFilePrefix", "C:\\TekApplications\\tdsrt-eye\\temp\\sata"); //$NON-NLS-1$ //$NON-NLS-2$
		
		}
		catch (Exception ex)
		{
			ex.printStackTrace();	
		}
		
	}

	public synchronized void setProperties(Properties props)
	{
		try {
			props.setProperty("InputsMeasurementSource",getSourceType()); //$NON-NLS-1$
			props.setProperty("InputsDifferentialSource", getDifferentialChannelSource());//$NON-NLS-1$
			props.setProperty("InputsSingleEndedDifferentialSource", getSEDPlusDMinusChannelsSourceString());//$NON-NLS-1$
			props.setProperty("InputsTriggerSource", getTriggerSource());//$NON-NLS-1$
			props.setProperty("InputsDifferentialFilename",getDifferentialFileName());//$NON-NLS-1$
			props.setProperty("InputsDPlusFilename",getDPlusFileName());//$NON-NLS-1$
			props.setProperty("InputsDMinusFilename",getDMinusFileName());//$NON-NLS-1$
			props.setProperty("InputsDifferentialVoltageFilePrefix",getDiffVoltFilePrefix());//$NON-NLS-1$
		}
		catch (Exception ex)
		{
			ex.printStackTrace();	
		}
	}
	
	public synchronized void loadProperties(Properties props)
	{
       try {
            // Loading stops at the first setter that throws, such as setTriggerSource given null
            // for a missing key. Keys before it stay applied.
            setSourceType(props.getProperty("InputsMeasurementSource")); //$NON-NLS-1$
            setDifferentialChannelSource(props.getProperty("InputsDifferentialSource") );//$NON-NLS-1$
            setSEDPlusDMinusChannelsSourceString(props.getProperty("InputsSingleEndedDifferentialSource")); //$NON-NLS-1$
            setTriggerSource(props.getProperty("InputsTriggerSource")); //$NON-NLS-1$
            setDifferentialFileName(props.getProperty("InputsDifferentialFilename") );//$NON-NLS-1$
            setDPlusFileName(props.getProperty("InputsDPlusFilename") );//$NON-NLS-1$
            setDMinusFileName(props.getProperty("InputsDMinusFilename") );//$NON-NLS-1$
            setDiffVoltFilePrefix(props.getProperty("InputsDifferentialVoltageFilePrefix"));		            //$NON-NLS-1$

       }
       catch (Exception ex)
       {
    	   ex.printStackTrace();    	   
       }

	}
	
	/**
	 * Same keys and order as toString, but with "\n" line endings.
	 */
	public synchronized String defaultSettingString()
	{
		String settingString = "[InputsModel]\n" + //$NON-NLS-1$
		"Measurement Source=" +"Live"+ "\n" +//$NON-NLS-1$ //$NON-NLS-2$ 
		"Differential Source=" +"Ch1"+ "\n" +//$NON-NLS-1$ //$NON-NLS-2$
		"Single Ended Differential Source=" +"Ch1, Ch3"+ "\n" +  //$NON-NLS-1$//$NON-NLS-2$
		"Trigger Source=" +"Ch2"+ "\n" +//$NON-NLS-1$ //$NON-NLS-2$
		"Differential Filename=" +"C:\\TekApplications\\tdsrt-eye\\temp\\" + "\n" +  //$NON-NLS-1$//$NON-NLS-2$
		"DPlus Filename=" + "C:\\TekApplications\\tdsrt-eye\\temp\\" + "\n" +  //$NON-NLS-1$//$NON-NLS-2$
		"DMinus Filename=" + "C:\\TekApplications\\tdsrt-eye\\temp\\" + "\n" +  //$NON-NLS-1$//$NON-NLS-2$
		"Differential Voltage File Prefix=" + "C:\\TekApplications\\tdsrt-eye\\temp\\sata" + "\n" ;//$NON-NLS-1$//$NON-NLS-2$
		
		return settingString;
		
	}
	
	private InputsModel()
	{
	    // A new instance starts in differential mode.
	    setSingleEnded(false);
	}
    
	/**
	 * Synchronized so concurrent first calls through this method create only one instance.
	 */
	public synchronized static InputsModel getInstance()
	{
		if(null == inputsModel) {
			inputsModel = new InputsModel();
		}
		return inputsModel;
	}
	
	/*
	 * 
	 * (non-Javadoc)
	 * @see tek.util.SaveRecallObject#recallFromReader(java.io.BufferedReader)
	 *  CHANGES FOR SAVE/RECALL
	 *  1. Mark the reader at the current location to reset to if this isn't the header that should 
	 *     be read for this model
	 *  2. Read the first line from the reader so we can determine which header it is to see if it is 
	 *     for this model or not.
	 *  3. Check to see if this is a save recall for this model
	 *  4. If so, then go on with reading from file
	 */
	public synchronized void recallFromReader(BufferedReader reader)
	{
		//------
		//-	Mark Reader at current position
		//------
		//   Because we must check string and see if it is the correct one
		//   then we must be able to reset the reader to its original position
		//------
		try {
		   // Reset works only while fewer than 500 characters have been read since the mark, so
		   // the header line must be shorter than that.
		   reader.mark(500); 
		}  
		catch( IOException ex)
		{
	            System.err.println ("Failed to mark Reader in recallFromReader::InputsModel \n"); //$NON-NLS-1$
	            return;		
		}
		
		//---------
		//- Read Line from Reader
		//---------
		//-   This line is our header line, we have to check to make 
		//    sure that this line is meant for this model
		//---------
		String headerLine = "";	 //$NON-NLS-1$
		try {
			headerLine = reader.readLine();
		}
		catch (IOException e)
		{
			headerLine = "";	 //$NON-NLS-1$
		}
		if(null == headerLine)	//Check to make sure this isn't a null string
    	  headerLine = "";	 //$NON-NLS-1$

        
	   try {
	     // Check to see if this recall is meant for this model
		   if (-1 == headerLine.indexOf("InputsModel")) {			 //$NON-NLS-1$
	       // If not meant for this model then
	         // we must reset the reader to the original position
           //  and return from this method
			    try {
			       reader.reset(); 
			  }  
			 catch( IOException ex)
			   {
		            System.err.println ("recallFromReader::InputsModelInputs failed to reset Reader \n"); //$NON-NLS-1$
		                    		
			   }
		   }	
	   else{
		        //--------
			   //-  If recall is meant for this model
			   //		then lets read and set the model
			   //--------
			   SdaSaveRecallDispatcher dsrd = SDAApp.getApplication().getSdaSaveRecallDispatcher();
			   // Read order must match the order toString writes, one value per line.
			   setSourceType(dsrd.getStringFromReader(reader));
			   setDifferentialChannelSource(dsrd.getStringFromReader(reader));
			   setSEDPlusDMinusChannelsSourceString(dsrd.getStringFromReader(reader));
			   setTriggerSource(dsrd.getStringFromReader(reader));
			   setDifferentialFileName(dsrd.getStringFromReader(reader));
			   setDPlusFileName(dsrd.getStringFromReader(reader));
			   setDMinusFileName(dsrd.getStringFromReader(reader));
			   setDiffVoltFilePrefix(dsrd.getStringFromReader(reader));
			  
		     }
	   }
	   catch (Exception ex){
	    	 ex.printStackTrace();
	     }
	   
	      
	}

	

	/**
	 * The header and each value line end with "\r\n".
	 */
	public synchronized String toString()
	{
		StringBuffer outputStr = new StringBuffer(""); //$NON-NLS-1$
		
		outputStr.append("[InputsModel]\r\n");  //$NON-NLS-1$
		outputStr.append("Measurement Source=").append(getSourceType()+"\r\n"); //$NON-NLS-1$//$NON-NLS-2$
		outputStr.append("Differential Source=").append(getDifferentialChannelSource()+"\r\n"); //$NON-NLS-1$//$NON-NLS-2$
		outputStr.append("Single Ended Differential Source=").append(getSEDPlusDMinusChannelsSourceString()+"\r\n"); //$NON-NLS-1$//$NON-NLS-2$
		outputStr.append("Trigger Source=").append(getTriggerSource()+"\r\n");  //$NON-NLS-1$//$NON-NLS-2$
		outputStr.append("Differential Filename=").append(getDifferentialFileName() + "\r\n"); //$NON-NLS-1$ //$NON-NLS-2$
		outputStr.append("DPlus Filename=").append(getDPlusFileName() + "\r\n"); //$NON-NLS-1$ //$NON-NLS-2$
		outputStr.append("DMinus Filename=").append(getDMinusFileName() + "\r\n"); //$NON-NLS-1$ //$NON-NLS-2$
		outputStr.append("Differential Voltage File Prefix=").append(getDiffVoltFilePrefix() + "\r\n"); //$NON-NLS-1$ //$NON-NLS-2$
		
		return(outputStr.toString());
	} 
	

	/* (non-Javadoc)
	 * @see tek.util.SaveRecallObject#saveToStream(java.io.DataOutputStream)
	 */
	public synchronized void saveToStream(DataOutputStream d)
	{
		try {
			// writeBytes keeps only the low byte of each character, so file names with characters
			// outside Latin-1 are not written intact.
			d.writeBytes(this.toString());
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	/*************************************************END INI SUPPORT**************************************************************/

}
