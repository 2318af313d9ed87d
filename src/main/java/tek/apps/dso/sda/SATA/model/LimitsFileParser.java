/*
 * Validates an instrument limits file and loads its rows into the shared LimitsData table, keyed
 * by parameter, edge number and measurement plus statistic. The no-argument isLimitsFileValid
 * picks the 6K or 7K default path from the acquisition proxy and passes it to the filename form.
 * That form clears the table, checks the file's Adler32 checksum through isChecksumOK and
 * getChecksum, then parses line by line into MeasurementsLimits objects. Parsing stops at a blank
 * line or at the Checksum line, and any parse failure shows an error box and is rethrown with the
 * line number. The file name and Version value from the last parse are kept for later queries.
 */
package tek.apps.dso.sda.SATA.model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

import javax.swing.JOptionPane;

import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.sda.SATA.interfaces.SATAConstants;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.util.ErrorLookupTable;
import tek.swing.support.MsgBoxWorker;

public class LimitsFileParser
{
    
    private static LimitsFileParser fieldLimitsFileParser  =  null;
    /**
     * A data row needs parameter, edge number, measurement, statistic, lower and upper fields, and
     * fewer raises an exception; fields beyond the sixth are ignored.
     */
    private static final int MIN_NO_TOKENS = 6;

    /**
     * Stays empty until a parse sets it; getLimitsFilename then falls back to the default file for
     * the connected scope.
     */
    private String limitsFilename = "";
    private String version        = "";
    private boolean isOptionEnabled = false;

     /**
      * Maps a statistic name to the limit kind it implies, matched case-insensitively by
      * getLimitTypeForStat.
      */
     public static String[][] impliedLimitTypeForStat = { {"Mean","Upper_Lower"},
                                                          {"StdDev","Upper"},
                                                          {"Max","Upper"},
                                                          {"Min","Lower"},
                                                          {"Pk-Pk","Upper"},
                                                          {"Timing","Upper_Lower"},
                                                          {"Gap","Upper_Lower"},
                                                          {"Scope","Equal"} };


    //-------------------------------------------------------------------
    private LimitsFileParser()
    {
    }

    //-------------------------------------------------------------------
    public static synchronized LimitsFileParser getLimitsFileParser()
    {
        if (null == fieldLimitsFileParser)
            fieldLimitsFileParser =  new LimitsFileParser();
            
        return (fieldLimitsFileParser);
    }
    //-------------------------------------------------------------------
    // Given a stat name, return the implied limit type
    //-------------------------------------------------------------------
    private String getLimitTypeForStat(String statName)
    {
        // Returns null when no entry matches; if a name were listed twice, the last match would
        // win because the loop does not stop early.
        String impliedLimitType = null;
        for(int i = 0; i < impliedLimitTypeForStat.length; i++) {
            if(statName.equalsIgnoreCase(impliedLimitTypeForStat[i][0])) {
                impliedLimitType = impliedLimitTypeForStat[i][1];
            }
        }

        return impliedLimitType;
    }

    //-------------------------------------------------------------------
    // Parse and error check the default limits file for the current
    // scope model.
    //-------------------------------------------------------------------
    
    public synchronized boolean isLimitsFileValid() throws Exception
    {
                
        String filename = "";
        try
        {
			
           // The scope model decides which file is checked: the 6K path when the proxy reports a
           // TDS6000, otherwise the 7K path.
           if (((AbstractGpibProxy)ScopeProxyRegistry.getRegistry().getAcquisitionSystemProxy()).isTDS6000())
              filename =SATAConstants.SATA_LIMITS_6K_FULLPATH_FILENAME;
            else
              filename =SATAConstants.SATA_LIMITS_7K_FULLPATH_FILENAME;
           boolean isValid = isLimitsFileValid(filename);
           // Recorded after the call returns, including when it returns false for a bad checksum;
           // an exception skips this assignment.
           this.limitsFilename = filename;
           
           return isValid;

	   }
    
        catch(Exception e)
	    {
        	throw e;
	    }

    }
    
    
    
    public synchronized boolean isLimitsFileValid(String filename) throws Exception
    {
        
        
        BufferedReader br = null;
        
        String line = "";
        // Incremented before each read, so the first line read is reported as 1.
        int lineNumber = 0;

        try
        {        
            File f = new File(filename);
            br = new BufferedReader(new FileReader(f));
            String testString = null;
            String knownStr = "";
            String readStr = "";

            String upperStr = "";
            String lowerStr = "";
            double upperLimit = 0;
            double lowerLimit = 0;

            String optionNumStr = "";
            int    optionNum    = 0;

            MeasurementsLimits limits = null;
     
            // Cleared before the checksum test, so a file rejected by its checksum leaves the
            // table empty, while a later parse error leaves only the rows added before it.
            LimitsData.getLimitsData().clearTable();
            
            // Reject files whose embedded checksum does not match
            if(false == isChecksumOK(filename))
            {
                
                JOptionPane.showMessageDialog(null, 
                "Invalid/Modified limits file. Replace it with original limits file.","Error",JOptionPane.ERROR_MESSAGE) ;
                return false;
            }
    
        
            // The mask file name is set only once the checksum has passed.
            LimitsData.getLimitsData().setMaskFileName(filename);

            //==============================================================
            // Main parse loop
            //==============================================================
            while(true)
            {      
                lineNumber++;
                line = br.readLine();                     // Read in the next line
                
                // Parsing ends at end of file, at the first blank or whitespace-only line, or at
                // the Checksum line, so rows after a blank line are never loaded; lines beginning
                // with // are skipped.
                if((null == line) || (line.trim().equals("")))// If all done then bail out
                    break;
                else if(line.startsWith("Checksum"))
                    break;
                else if((line.startsWith("//")))
                    continue;
                
                // StringTokenizer drops empty tokens, so adjacent commas yield nothing; an empty
                // limit must hold at least a space to still count as one of the six fields.
                StringTokenizer st = new StringTokenizer(line, ",",false);
                 if (line.startsWith("Version"))
                    {
                      // A Version line with no value after the comma leaves the previous version
                      // unchanged.
                      if (st.countTokens()>1)
                       {
                         knownStr=st.nextToken(); //ignore the Version key word
                         version=st.nextToken();
                         version = version.trim();

                         
                       }
                        continue;
                    }
                 
                 if (line.startsWith("OptionNumber"))
                    {
                      if (st.countTokens()>1)
                       {
                         knownStr=st.nextToken(); //ignore the OptionNumber key word
                         optionNumStr=st.nextToken().trim();
                         // A non-integer option value throws NumberFormatException, which the
                         // general catch reports with this line's number.
                         optionNum=Integer.parseInt(optionNumStr);

                         
                       }
                        continue;
                    }
                int numElements = st.countTokens();
                if(MIN_NO_TOKENS > numElements)
                {
                    String msg = "not enough fields, token count = "+numElements + "\n" + line;
                    throw new Exception (msg);
                }

            // Pick these up no matter what their content is.
            String param   = st.nextToken();
            param = param.trim();
            String edgeNum = st.nextToken();
            edgeNum = edgeNum.trim();
            String meas1   = st.nextToken();
            meas1 = meas1.trim();
            String stat1   = st.nextToken();
            stat1 = stat1.trim();
            // Optional upper and lower limits.  One or both can have a value OR
            // both can be empty.

            String lower = st.nextToken().trim();
            String upper = st.nextToken().trim();

            // For a row "Rx, 1, Rise, Mean, 1.5, 2.5" the lower is 1.5 and the upper 2.5, giving
            // an Upper_Lower limit; " , 2.5" in the last two fields gives an Upper-only limit, and
            // both blank gives a None limit.
            limits = null;

            // Here's where we determine what limits we have and then create
            // an appropriate MeasurementsLimits object for it.
            if((lower.equalsIgnoreCase("")) && (!upper.equalsIgnoreCase(""))) // Only an upper
            {
                upperStr = upper.trim();
                // Non-numeric limit text makes parseDouble throw NumberFormatException, which ends
                // the parse with the E703 message and the line number.
                upperLimit = Double.parseDouble(upperStr);
                limits = new MeasurementsLimits("Upper", upperLimit);

            }
            else if((upper.equalsIgnoreCase("")) && (!lower.equalsIgnoreCase(""))) // Only a lower
            {
                lowerStr = lower;
                lowerLimit = Double.parseDouble(lowerStr);
                limits = new MeasurementsLimits("Lower", lowerLimit);
            }
            else if((!upper.equalsIgnoreCase("")) && (!lower.equalsIgnoreCase(""))) // Both values
            {
                lowerStr = lower;
                upperStr = upper;
                lowerLimit = Double.parseDouble(lowerStr);
                upperLimit = Double.parseDouble(upperStr);
                limits = new MeasurementsLimits("Upper_Lower", lowerLimit, upperLimit);
            }
            else if((upper.equalsIgnoreCase("")) && (lower.equalsIgnoreCase(""))) // None active
            {
                // MeasurementsLimits does not recognise the None type, so this stores an object
                // with an empty type and no active bounds.
                limits = new MeasurementsLimits("None",  0.0);
            }
            else
            {
                continue;
            }
            
            // The first three fields are joined with no separator, so the row above is stored
            // under "Rx1Rise" with statistic "Mean", and LimitsData then puts a comma between the
            // two; a repeated key replaces the earlier row.
            LimitsData.getLimitsData().addLimitsForMeasStat
                (
                  param + edgeNum + meas1,
                  stat1,
                  limits
                );
         }
         // Set this here.  In case we crashed we dont want it set. We still need
        // the last correct name in place.
        this.limitsFilename = filename;
        return true;
    }
    catch(FileNotFoundException e)
    {
        File f = new File(filename);
        // The E702 text is shown with only the file's short name, then an exception naming the
        // full path is thrown to the caller.
        new MsgBoxWorker( (ErrorLookupTable.getErrorString("E702") + "  File = " +
                                f.getName()) , "RT-Eye Error", 12, 10000).start() ;
        // Gives the worker thread just started a chance to run before the exception unwinds.
        Thread.yield() ;

        throw new Exception("Could not find file " + filename);
    }
    catch(Exception e)
    {
        File f = new File(filename);
        new MsgBoxWorker( (ErrorLookupTable.getErrorString("E703") + "  File = " +
                                f.getName()) , "RT-Eye Error", 12, 10000).start() ;

        Thread.yield() ;

        // Any other failure, such as too few fields, a bad number or an I/O error, is wrapped so
        // the message carries the file path and the number of the line being parsed.
        throw new Exception("Error in limits file '" + filename + "' at line number: " + lineNumber + "\n  " + e.getMessage());
    }
    finally
    {
      try
      {
        // The reader is closed on every path, including the early false return for a bad checksum.
        if (null != br)
          br.close();
      }
      catch (IOException ex)
        {
          ex.printStackTrace();
        }
    } 
    
        
    }
    
    
    public synchronized String getLimitsFilename()
    {
        // Lazily fills in the default name, so before any successful parse the result follows the
        // current scope model.
        if (limitsFilename.equals(""))
          limitsFilename = getDefaultLimitsFilename();
       return limitsFilename;
    }
    
    public synchronized String getDefaultLimitsFilename()
    {
        
         String limitsFilename = "";
         if (((AbstractGpibProxy)ScopeProxyRegistry.getRegistry().getAcquisitionSystemProxy()).isTDS6000())
            {
            limitsFilename= SATAConstants.SATA_LIMITS_6K_FULLPATH_FILENAME;
            }
           else
            {
             limitsFilename= SATAConstants.SATA_LIMITS_7K_FULLPATH_FILENAME;
            }
        return limitsFilename;
    }
      
    public synchronized String getVersion()
    {
           
       return version;
    }
    
   
    /**
     * Runs a stand-alone validation of the 6K default file, printing the stack trace of any
     * failure.
     */
    public static void main(String[] args)
    {
        String filename = "";
        LimitsFileParser limitsFileParser  = LimitsFileParser.getLimitsFileParser();
        
        boolean valid = true; 
           
            filename =SATAConstants.SATA_LIMITS_6K_FULLPATH_FILENAME;
         
        try{
           valid = limitsFileParser.isLimitsFileValid(filename);
        }
        
        catch(Exception e)
	    {
	        e.printStackTrace();
	    }
    }
	        
   // Verifies the Adler32 checksum stored after "Checksum=" at the end of the file.
   public boolean isChecksumOK(String filename) throws Exception
    {
        
        // When the application-wide flag is set, every file passes the checksum test.
        if(SDAApp.isChecksumOff)
           return true;
        
        boolean isChkSumOk = false;
         String line = "";
           String fileData = "";
           
              
           BufferedReader br = new BufferedReader(new FileReader(filename));
           
           while(true) {
               
               line = br.readLine();
               
               if (null == line)
                   break;
               
               // The file is rebuilt with Constants.LINE_SEPARATOR after each line, whatever its
               // own line endings, so the checksum is computed over this rebuilt text.
               fileData += line +  Constants.LINE_SEPARATOR;
           }
           
           br.close();
           
           if(-1 < fileData.indexOf("Checksum="))
           {
               
               // The number starts 9 characters after the marker's index, the length of
               // "Checksum=", and stops two characters before the end of the text; what lies
               // between must parse as a long, or NumberFormatException reaches the caller.
               String chkSumStr = fileData.substring(fileData.indexOf("Checksum=")+9,fileData.length()-2);
               long chkSum = Long.parseLong(chkSumStr);
               
               String contents = fileData.substring(0,fileData.indexOf("Checksum="));
               contents.trim();
               // The two characters just before the marker are also removed, and only the text
               // before them goes to getChecksum; a file without the marker fails the test.
               contents = contents.substring(0,contents.length()-2);
               
               if(chkSum == this.getChecksum(contents))
               isChkSumOk = true;
               
           }
     return isChkSumOk;      
    } 
    
    public long getChecksum(String chkSumContents)
    {
        
         Adler32 data = new Adler32();
         // A new Adler32 is made for each call, so the result does not depend on earlier calls;
         // getBytes uses the platform default charset.
         data.reset();
         
         // compute the Adler32 checksum of the given contents
         data.update(chkSumContents.getBytes());
         return data.getValue();
    }





}
