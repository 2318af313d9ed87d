/*
 * Holds the waveform generator connection settings (control type, IP address, drive, GPIB board
 * and addresses, time out, and the 610 or 710 type) in one lazily created shared instance, and
 * moves them between memory and three text forms: Properties keys, the "[AWGModel]" section built
 * by toString and saveToStream, and that same section read back by recallFromReader. Construction
 * runs initialize, which fills the character set that isValidIP checks against and then tries to
 * take the IP address from the first line of "AwgInputs.txt". isAuto, isGPIB and isNetwork decide
 * the mode only by comparing controlType with fixed strings. The setters assign fields directly
 * and fire no change events.
 */
package tek.apps.dso.sda.SATA.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Properties;

import tek.apps.dso.sda.SATA.interfaces.AWGInterface;
import tek.apps.dso.sda.SATA.interfaces.SATADefaultValues;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.interfaces.Constants;
import tek.util.SaveRecallIniFormatInterface;
import tek.util.SaveRecallObject;

public class AWGModel  implements AWGInterface,SaveRecallObject,SaveRecallIniFormatInterface{     
	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	/**
	 * The strings checked elsewhere are "Awg usage is manual", "Awg usage is GPIB" and "Awg usage
	 * is NETWORK". Any other value makes isGPIB and isNetwork false, but still makes isAuto true
	 * when the test method is "AWG".
	 */
	public String controlType = "Awg usage is manual";  //$NON-NLS-1$
	public String driveType = "FLOP";  //$NON-NLS-1$
	public int primaryAddress = SATADefaultValues.DEFAULT_PRI_ADDR;
	public int secondaryAddress = SATADefaultValues.DEFAULT_SEC_ADDR;
	public int timeOut = SATADefaultValues.DEFAULT_TIME_OUT;
	public int boardNo = SATADefaultValues.DEFAULT_BOARD_NO;
	/**
	 * False means "AWG 710" in every serialized form; only true gives "AWG 610".
	 */
	private boolean isAWG610 = false;
	/**
	 * Changed by initialize only when the file line passes isValidIP. setIPAddress and both recall
	 * paths store any string unchecked.
	 */
	private String IPAddress = "0.0.0.0"; //$NON-NLS-1$
	private static AWGModel fieldAWGModel = null;
	/**
	 * Holds the single-character strings allowed in an address. isValidIP rejects every input
	 * until fillIPSet has run, which initialize does first.
	 */
	HashSet ipSet = new HashSet();
	
	public AWGModel() {
        initialize();
       }

	
	// returns the shared instance, creating it on first use
	public static AWGModel getAWGModel()
	{
		// The first call creates and stores the instance, and later calls return that same object.
		// The public constructor can still make separate instances.
		if(fieldAWGModel == null)
		{
			fieldAWGModel = new AWGModel();
		}
		return fieldAWGModel;
	}   
/************************************************INI SUPPORT**************************************************/      
	public synchronized void setDefaultProperties(Properties props)
	{
		try {
			// These defaults match the field initializers and defaultSettingString, so a reset
			// gives the same values by every route.
			props.setProperty("AWGModelControlType","Awg usage is manual"); //$NON-NLS-1$
			props.setProperty("AWGModelIPAddress", "0.0.0.0"); //$NON-NLS-1$ //$NON-NLS-2$
			props.setProperty("AWGModelDrive","FLOP"); //$NON-NLS-1$ //$NON-NLS-2$
			props.setProperty("AWGModelBoardNumber",Integer.toString(SATADefaultValues.DEFAULT_BOARD_NO)); //$NON-NLS-1$
			props.setProperty("AWGModelGPIBPrimaryAddress",Integer.toString(SATADefaultValues.DEFAULT_PRI_ADDR)); //$NON-NLS-1$
			props.setProperty("AWGModelGPIBSecondaryAddress",Integer.toString(SATADefaultValues.DEFAULT_SEC_ADDR)); //$NON-NLS-1$
			props.setProperty("AWGModelTimeOut",Integer.toString(SATADefaultValues.DEFAULT_TIME_OUT)); //$NON-NLS-1$
			props.setProperty("AWGModelAWGType","AWG 710"); //$NON-NLS-1$ //$NON-NLS-2$

		}
		catch (Exception ex)
		{
			ex.printStackTrace();	
		}
		
	}

	public synchronized void setProperties(Properties props)
	{
		try {
			// Writes under the same keys that loadProperties reads, so a key renamed here must
			// also be renamed there.
			props.setProperty("AWGModelControlType",getControlType()); //$NON-NLS-1$
			props.setProperty("AWGModelIPAddress", getIPAddress()); //$NON-NLS-1$
			props.setProperty("AWGModelDrive",getDriveType()); //$NON-NLS-1$
			props.setProperty("AWGModelBoardNumber",Integer.toString(getBoardNo())); //$NON-NLS-1$
			props.setProperty("AWGModelGPIBPrimaryAddress",Integer.toString(getPrimaryAddress())); //$NON-NLS-1$
			props.setProperty("AWGModelGPIBSecondaryAddress",Integer.toString(getSecondaryAddress())); //$NON-NLS-1$
			props.setProperty("AWGModelTimeOut",Integer.toString(getTimeOut())); //$NON-NLS-1$
			// The type is saved as a text label derived from the boolean, not as the boolean
			// itself.
			String awgType = "AWG 710"; //$NON-NLS-1$
			if(this.isAWG610())
			{
				awgType = "AWG 610"; //$NON-NLS-1$
			}
			props.setProperty("AWGModelAWGType",awgType); //$NON-NLS-1$

		}
		catch (Exception ex)
		{
			ex.printStackTrace();	
		}
	}
	
	public synchronized void loadProperties(Properties props)
	{
       try {
            // Keys are applied in order, and a failure stops the rest. For example, a missing
            // AWGModelBoardNumber makes parseInt(null) throw after control type, IP and drive are
            // already set, so board, addresses, time out and type keep their old values.
            setControlType(props.getProperty("AWGModelControlType")); //$NON-NLS-1$
            setIPAddress(props.getProperty("AWGModelIPAddress")); //$NON-NLS-1$
            setDriveType(props.getProperty("AWGModelDrive")); //$NON-NLS-1$
            setBoardNo(Integer.parseInt(props.getProperty("AWGModelBoardNumber"))); //$NON-NLS-1$
            setPrimaryAddress(Integer.parseInt(props.getProperty("AWGModelGPIBPrimaryAddress"))); //$NON-NLS-1$
            setSecondaryAddress(Integer.parseInt(props.getProperty("AWGModelGPIBSecondaryAddress"))); //$NON-NLS-1$
            setTimeOut(Integer.parseInt(props.getProperty("AWGModelTimeOut"))); //$NON-NLS-1$
            
            //update the awg since it might be different than the default
            String awgType = (props.getProperty("AWGModelAWGType")); //$NON-NLS-1$
            // A missing type key gives null, and the equals call throws; the catch then leaves
            // isAWG610 unchanged. Any label other than "AWG 610" selects the 710.
            if(awgType.equals("AWG 610")) //$NON-NLS-1$
            {
            	this.setAWG610(true);
            }
            else
            {
            	this.setAWG610(false);
            }

        }
       catch (Exception ex)
       {
    	   ex.printStackTrace();    	   
       }
	}
	
	public synchronized String defaultSettingString()
	{
		// This default text uses "\n" line ends, while toString uses "\r\n" for the header and
		// Constants.LINE_SEPARATOR for each field.
		String settingString = "[AWGModel]\n" + //$NON-NLS-1$
		"Control Type=" + "Awg usage is manual" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
		"IP Address=" + "0.0.0.0" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
		"Drive=" + "FLOP" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
		"Board Number=" + Integer.toString(SATADefaultValues.DEFAULT_BOARD_NO) + "\n" +//$NON-NLS-1$
		"GPIB Primary Address=" + Integer.toString(SATADefaultValues.DEFAULT_PRI_ADDR) + "\n" + //$NON-NLS-1$
		"GPIB Secondary Address=" + Integer.toString(SATADefaultValues.DEFAULT_SEC_ADDR) + "\n" + //$NON-NLS-1$
		"Time Out=" + Integer.toString(SATADefaultValues.DEFAULT_TIME_OUT) + "\n" + //$NON-NLS-1$
		"AWG Type=" + "AWG 710" + "\n";  //$NON-NLS-1$ //$NON-NLS-2$
		
		return settingString;
	}
	
	
	public void recallFromReader(BufferedReader reader)
	{
		//------
		//-	Mark Reader at current position
		//------
		//   Because we must check string and see if it is the correct one
		//   then we must be able to reset the reader to its original position
		//------
		try {
		   // Only the header line is read before a possible reset, so the 500-character mark limit
		   // must cover that one line.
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
		// At end of stream readLine returns null. Replacing it with "" makes the header test fail,
		// so the reader is reset instead of read from.
		if(null == headerLine)	//Check to make sure this isn't a null string
    	  headerLine = "";	 //$NON-NLS-1$

        
	   try {
	     // Check to see if this recall is meant for this model
		   if (-1 == headerLine.indexOf("AWGModel")) {			 //$NON-NLS-1$
	       // If not meant for this model then
	         // we must reset the reader to the original position
           //  and return from this method
			    try {
			       // Moves the reader back to before the header, so the next model in the chain
			       // sees the same line.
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
			   // Values are read by position, so this order must match the field order written by
			   // toString: control type, IP, drive, board, primary, secondary, time out, type.
			   setControlType(dsrd.getStringFromReader(reader));
			   setIPAddress(dsrd.getStringFromReader(reader));
			   setDriveType(dsrd.getStringFromReader(reader));
			   // A non-numeric value throws here and ends the recall. Fields read before it keep
			   // their new values.
			   setBoardNo(Integer.parseInt(dsrd.getStringFromReader(reader)));
			   setPrimaryAddress(Integer.parseInt(dsrd.getStringFromReader(reader)));
			   setSecondaryAddress(Integer.parseInt(dsrd.getStringFromReader(reader)));
			   setTimeOut(Integer.parseInt(dsrd.getStringFromReader(reader)));
	           String awgType = dsrd.getStringFromReader(reader);
			   if(awgType.equals("AWG 610")) //$NON-NLS-1$
	            {
	            	this.setAWG610(true);
	            }
	            else
	            {
	            	this.setAWG610(false);
	            }			   
		     }
	   }
	   catch (Exception ex){
	    	 ex.printStackTrace();
	     }
	   }

	 
	public void saveToStream(DataOutputStream d)
	{
		try {
			// The text comes from toString. writeBytes keeps only the low eight bits of each char.
			d.writeBytes(this.toString());
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		
	}

/*************************************************END INI SUPPORT**************************************************************/



	private final synchronized PropertyChangeSupport getPcs()
	{
		// pcs is already set where it is declared; this check only rebuilds it if it was cleared.
		if(null == pcs)
		{
			pcs = new PropertyChangeSupport(this);
		}
		return pcs;
	}
//	 added listener for specific property
	public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener property)
	{
	   try {
	      // The listener is told only of changes to the named property.
	      getPcs().addPropertyChangeListener(propertyName, property);
	   }
	   catch (Exception ex)
	   {
		    ex.printStackTrace();
	   }
	}
	   
	  // remove listener for specific property 
	public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener property)
	{
		getPcs().removePropertyChangeListener(propertyName, property);
	}
	   
	// add generic property listener
	public synchronized void addPropertyChangeListener(PropertyChangeListener property)
	{
		try {
		   getPcs().addPropertyChangeListener(property);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
		
			
	 // remove generic property listener
	public synchronized void removePropertyChangeListener(PropertyChangeListener property)
	{
			getPcs().removePropertyChangeListener(property);
	}
	
	public int getBoardNo() {
		return boardNo;
	}
	public String getControlType() {
		return controlType;
	}
	
	public String getDriveType() {
		return driveType;
		
	}
	public String getIPAddress() {
		
		return IPAddress;
	}
	public int getPrimaryAddress() {
		
		return primaryAddress;
	}
	public int getSecondaryAddress() {
		
		return secondaryAddress;
	}
	public int getTimeOut() {
		return timeOut;
	}
	/**
	 * Auto needs both the "AWG" test method and a non-manual control type. For example, "Awg usage
	 * is GPIB" with any other test method returns false.
	 */
	public boolean isAuto() 
	{	    
		// make sure we are in the right module	
		if(!SATAMeasParamsModel.getInstance().getSataTestMethod().equals("AWG")) //$NON-NLS-1$
		{
		   return false;
		}
		if(controlType.equals("Awg usage is manual")) //$NON-NLS-1$
		{
	         return false;
		}
		else
		{
			return true;
		}
	}
	public boolean isAWG610()
	{
		return isAWG610;
	}
	
	public boolean isGPIB() 
	{
		// The match is exact and case-sensitive, so "Awg usage is gpib" counts as neither GPIB nor
		// network.
		if (controlType.equals("Awg usage is GPIB")) //$NON-NLS-1$
		{
			return true;
		}
		return false;
	}
	
	public boolean isNetwork()
	{
		if (controlType.equals("Awg usage is NETWORK")) //$NON-NLS-1$
		{
			return true;
		}
		return false;
	}

	
	public void setAWG610(boolean on)
	{
		isAWG610 = on;
	}
	public void setBoardNo(int newBoardNo) {
		boardNo = newBoardNo;
	}

	public void setControlType(String newControlType) {
		controlType = newControlType;
		
	}
	public void setDriveType(String newDriveType) {
		driveType = newDriveType;
	}
	public void setIPAddress(String newIPAddress) {
		IPAddress = newIPAddress;
	}
	public void setPrimaryAddress(int newPrimaryAddress) {
           primaryAddress = newPrimaryAddress;
	}
	public void setSecondaryAddress(int newSecondaryAddress) {
		secondaryAddress = newSecondaryAddress;
	}
	public void setTimeOut(int newTimeOut) {
		timeOut = newTimeOut;
	}
	
	private void fillIPSet()
	{
		// Ten digits and the dot make eleven members. Because a set ignores repeats, calling
		// initialize again leaves the set unchanged.
		ipSet.add("0");  //$NON-NLS-1$
		ipSet.add("1");  //$NON-NLS-1$
		ipSet.add("2"); //$NON-NLS-1$
		ipSet.add("3"); //$NON-NLS-1$
		ipSet.add("4"); //$NON-NLS-1$
		ipSet.add("5"); //$NON-NLS-1$
		ipSet.add("6"); //$NON-NLS-1$
		ipSet.add("7"); //$NON-NLS-1$
		ipSet.add("8"); //$NON-NLS-1$
		ipSet.add("9"); //$NON-NLS-1$
		ipSet.add(".");	 //$NON-NLS-1$
	}
	
	
	 /**
     * Initialize the object.
     *
     */
    public void initialize() 
    {
    	fillIPSet();
        try 
        {    
        	
            BufferedReader buffread = new BufferedReader(new           
            FileReader("AwgInputs.txt"));       //$NON-NLS-1$
            String input = buffread.readLine();
            // Validation uses the trimmed line, but the stored value is the untrimmed line.
            if(null != input && isValidIP(input.trim()))
            {
              IPAddress = input;
            }
        
            buffread.close();
        }
        catch(Exception e)
        {
        }
    }

			    
	
	public boolean isValidIP(String ip)
  {
	   try
	  {
         int ipLen = ip.length();
		 if((ipLen < 7) || (ipLen > 15))
	    {
		   return false;
	    }
	
		 if(ip.startsWith(".") || ip.endsWith("."))  //$NON-NLS-1$//$NON-NLS-2$
	    {
	      return false;
	    }
	
	    // make sure all the digits are good from the start
		  int decPtCount=0;
		  int firstDot = 0;
		  int secondDot= 0;
		  int thirdDot = 0;
	       // Each character must be in ipSet. The positions of the first three dots are recorded,
	       // and any further dot only raises the count, which fails the check for exactly three
	       // dots.
	       for(int ii=0;ii < ipLen;ii++)
	      {
	  	   String character = ip.substring(ii,ii+1);
	      
	         if(!ipSet.contains(character))
	         {
	  	       return false;
	         }
	  
	         if(ip.substring(ii,ii+1).equals("."))  //$NON-NLS-1$
	         {
	                
	      	   decPtCount++;
	           // remember the position of each "."
	           if(decPtCount == 1)
	           {
	          	  firstDot =  ii;
	           }
	           else if(decPtCount == 2)
	           {
	        	  secondDot =  ii;
	           }
	           else if(decPtCount == 3)
	           {
	        	  thirdDot =  ii;
	           }
		 
	         }
	      }
       
	      if(decPtCount != 3)
	      {
		     return false;
	      }
       
	      // A gap of at least two means at least one digit between dots. For "1..2.3" the first
	      // dot is at 1 and the second at 2, a gap of 1, so the input is rejected.
	      if((secondDot - firstDot) < 2)
	      {
	         return false;
	      }

	      if((thirdDot - secondDot) < 2)
	      {
	    	  return false;
	      }
		
	      // Requires at least one character after the last dot, which the length and character
	      // checks above limit to a digit.
	      if((ipLen - thirdDot) < 2)
	      {
		     return false;
	      }
	
       
	       // must have four groups with three decimal points
	       int firstOctet = Integer.parseInt(ip.substring(0,firstDot));
	       int secondOctet = Integer.parseInt(ip.substring(firstDot + 1,secondDot));
	       int thirdOctet = Integer.parseInt(ip.substring(secondDot + 1,thirdDot));
	       int fourthOctet = Integer.parseInt(ip.substring(thirdDot + 1));
		
	       // Each octet is checked only against 255. A four-digit group such as "1234" in
	       // "1234.1.1.1" passes the length check but fails here.
	       if(firstOctet > 255)
	       {
		      return false;
	       }
	       if(secondOctet > 255)
	       {
		      return false;
	       }
	       if(thirdOctet > 255)
	       {
		      return false;
	       }
	       if(fourthOctet > 255)
	       {
		      return false;
	       }
       }
	     catch (Exception e)
	    {
		     // Any parse failure is printed and treated as an invalid address.
		     e.printStackTrace();
	  	     return false;
	    }
    
	    return true;

   }
    
    
    
	
	

    /**
     * Builds the section that saveToStream writes and recallFromReader reads back. The header is
     * first, then the eight fields in the order the recall reads them.
     */
    public String toString(){
    	String awgType = "AWG 710";  //$NON-NLS-1$
    	if(this.isAWG610())
    	{
    		awgType = "AWG 610";  //$NON-NLS-1$
    	}
	 
		StringBuffer theLine = new StringBuffer("");  //$NON-NLS-1$
		StringBuffer theType =  new StringBuffer("");  //$NON-NLS-1$
        StringBuffer theIP = new StringBuffer("");  //$NON-NLS-1$
        StringBuffer theDrive = new StringBuffer("");  //$NON-NLS-1$
        StringBuffer theBoardNo = new StringBuffer("");  //$NON-NLS-1$
        StringBuffer theGPIBPrimary = new StringBuffer("");  //$NON-NLS-1$
        StringBuffer theGPIBSecondary = new StringBuffer("");  //$NON-NLS-1$
        StringBuffer theTimeOut = new StringBuffer("");  //$NON-NLS-1$
        StringBuffer awgTypeStr = new StringBuffer("");  //$NON-NLS-1$
        
        // The header line ends with a literal "\r\n", while each field line ends with
        // Constants.LINE_SEPARATOR.
        theLine =   theLine.append("[AWGModel]\r\n"); //$NON-NLS-1$
        theType = theType.append("Control Type=").append(getControlType()).append(Constants.LINE_SEPARATOR); //$NON-NLS-1$
        theIP = theIP.append("IP Address=").append(getIPAddress()).append(Constants.LINE_SEPARATOR);                 //$NON-NLS-1$
        theDrive = theDrive.append("Drive=").append(getDriveType()).append(Constants.LINE_SEPARATOR);        //$NON-NLS-1$
        theBoardNo = theBoardNo.append("Board Number=").append(getBoardNo()).append(Constants.LINE_SEPARATOR);//$NON-NLS-1$
        theGPIBPrimary = theGPIBPrimary.append("GPIB Primary Address=").append(getPrimaryAddress()).append(Constants.LINE_SEPARATOR); //$NON-NLS-1$
        theGPIBSecondary = theGPIBSecondary.append("GPIB Secondary Address=").append(getSecondaryAddress()).append(Constants.LINE_SEPARATOR); //$NON-NLS-1$
        theTimeOut = theTimeOut.append("Time Out=").append(getTimeOut()).append(Constants.LINE_SEPARATOR);               //$NON-NLS-1$
        awgTypeStr = awgTypeStr.append("AWG Type=").append(awgType).append(Constants.LINE_SEPARATOR); //$NON-NLS-1$
        

      theLine = theLine.append(theType).append(theIP).append(theDrive).append(theBoardNo).append(theGPIBPrimary).append(theGPIBSecondary).append(theTimeOut).append(awgTypeStr);
       return theLine.toString();
    }
	
}
