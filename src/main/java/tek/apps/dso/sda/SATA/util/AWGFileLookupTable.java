/*
 * Maps a measurement name to the sequence file name that the arbitrary waveform generator loads
 * for it. getAWGFilePath fills a static table of base names on its first call, looks the name up,
 * and then builds the final name from shared settings: the device type, the usage model, and
 * whether the AWG interface reports an AWG610. Eight measurements share the base "test" and take a
 * device prefix and a usage-model suffix. All other names take a suffix chosen by the AWG model
 * instead.
 */
package tek.apps.dso.sda.SATA.util;

import java.util.Hashtable;

import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.SATA.model.SATAModule;

/**
 * This is the AWGFileLookupTable function. It is a 
 * Singleton class which retrieves the file path for a 
 * particular measurement
 */
public final class AWGFileLookupTable {
    /**
     * Only the constructor fills the table, so this reference is kept to mark that the fill has
     * already run.
     */
    protected static AWGFileLookupTable alt = null;
    
    /**
     * Keys are measurement names and values are base file names. Several keys share one value, so
     * a Host test and its Drive counterpart load the same file.
     */
    protected static Hashtable awgLookup = new Hashtable();
    
    /** This is the AWGFileLookupTable constructor method.  It 
     * initializes the awgLookup hashtable
     */
    private AWGFileLookupTable() {
    
    	// Host
        awgLookup.put("Eye Height", "test");
        awgLookup.put("Bit Rate", "test");
        awgLookup.put("Unit Interval", "test");
        awgLookup.put("Differential Skew", "test");
        awgLookup.put("AC CM Voltage", "test");
        awgLookup.put("Differential Voltage Amplitude", "test");
        awgLookup.put("Rise Time", "test");
        awgLookup.put("Fall Time", "test");
        
        // All three inter-burst entries, Host COMWAKE and Drive COMINIT and COMWAKE, map to the
        // same base name crst01.
        awgLookup.put("Host COMWAKE Inter-burst", "crst01");
        
        awgLookup.put("Host In-Spec COMINIT", "crst02");
        awgLookup.put("Host In-Spec COMINIT2", "crst03");
        awgLookup.put("Host In-Spec COMWAKE", "cwke02");
        awgLookup.put("Host In-Spec COMWAKE2", "cwke03");
    	
        awgLookup.put("Host Out-Of-Spec COMINIT", "crst04");
        awgLookup.put("Host Out-Of-Spec COMINIT2", "crst05");
        awgLookup.put("Host Out-Of-Spec COMWAKE", "cwke04");
        awgLookup.put("Host Out-Of-Spec COMWAKE2", "cwke05");
    	// Drive
        
        awgLookup.put("Drive COMINIT Inter-burst","crst01");
        awgLookup.put("Drive COMWAKE Inter-burst", "crst01");
        
        awgLookup.put("Drive In-Spec COMRESET", "crst02");
        awgLookup.put("Drive In-Spec COMRESET2", "crst03");
        awgLookup.put("Drive In-Spec COMWAKE", "cwke02");
        awgLookup.put("Drive In-Spec COMWAKE2", "cwke03");
    	
        awgLookup.put("Drive Out-Of-Spec COMRESET", "crst04");
        awgLookup.put("Drive Out-Of-Spec COMRESET2", "crst05");
        awgLookup.put("Drive Out-Of-Spec COMWAKE", "cwke04");
        awgLookup.put("Drive Out-Of-Spec COMWAKE2", "cwke05");

        
    }
    
    /** Returns the AWG sequence file name for the given measurement.
    */
    public static final String getAWGFilePath(String measurement){
    	String fileName = null;
    	// The table stays empty until this constructor runs, so the instance must be created
    	// before the lookup below. Later calls reuse the filled table.
    	if(null == alt){
			alt = 
                new AWGFileLookupTable();
    	}
		if(null != measurement){
			fileName = (String) awgLookup.get(measurement);
		}
		// A name missing from the table continues below with this placeholder as its base name.
		if(null == fileName){
			fileName = "Path of Unknown Type";
		}
    	
    		// These are the eight names stored with base "test". This list must stay in step with
    		// those keys.
    		if(measurement.equals("Eye Height") ||
    		   measurement.equals("Unit Interval") ||
    		   measurement.equals("Bit Rate") ||
    		   measurement.equals("Differential Skew") ||
    		   measurement.equals("AC CM Voltage") ||
    		   measurement.equals("Differential Voltage Amplitude") ||
               measurement.equals("Rise Time") ||
    		   measurement.equals("Fall Time") ){
                // A device type other than Host or Drive leaves the name without a prefix.
                if(SATAMeasParamsModel.getInstance().getSataDeviceType().equals("Host")){
    		    	fileName = "hc-" + fileName;
                }else if(SATAMeasParamsModel.getInstance().getSataDeviceType().equals("Drive")){
                  	fileName = "hd-" + fileName;
                }
                // If the usage model is gen2i, gen2m, or gen2x
                  // name file by adding 3g
                if(SATAMeasParamsModel.getInstance().getUsageModel().equals("Gen2i") ||
                   SATAMeasParamsModel.getInstance().getUsageModel().equals("Gen2m") ||
                   SATAMeasParamsModel.getInstance().getUsageModel().equals("Gen2x")){
                    // Example: Eye Height on a Host with Gen2i gives hc-test, then HC-TEST3G.SEQ.
                    // With any other usage model it gives hc-test.seq, left in lower case.
                    return (fileName + "3g.seq").toUpperCase();
            	}
                   return fileName + ".seq";
    	} else{
            // Example: Host In-Spec COMINIT maps to crst02, which gives CRST02P.SEQ for an AWG610
            // and crst02+.seq otherwise.
            if(SATAModule.getInstance().getAWGInterface().isAWG610()){
                return (fileName + "p.seq").toUpperCase();
            } else {
                return fileName + "+.seq";
            }
    	}
        
        
    
    }
    
   
}
