package tek.apps.dso.sda.SATA.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import tek.apps.dso.sda.SATA.model.SATAModule;
import tek.apps.dso.sda.util.Notifier;

/** This is the AWGGPIBController class. Singleton that
* sends commands to the AWG over GPIB through a native library.
*/
public class AWGGPIBController
{
	/**
	 * Created lazily on the first getAWGController call.
	 */
	private static AWGGPIBController awgController = null;
    static
    {
        // Runs once when the class is initialized. If the native library cannot be found,
        // initialization fails with an UnsatisfiedLinkError.
        System.loadLibrary("SATATekAWGControl");
    }
    /** Creates the GPIB controller */
	private AWGGPIBController(){
		super();
	}
	/** Accesses the GPIB Controller methods */
	public static AWGGPIBController getAWGController(){
		if(awgController == null){
			awgController = new AWGGPIBController();
		}
		return awgController;
	}
	/**
     * This provides the AWG610 C++ send functionality to the Java 
     * awgController class
	 * 
	 */
	public native boolean send(String cmd);
	/**
     * This provides the AWG610 C++ querry functionality to the Java 
     * awgController class
	 * 
	 */
    public native String querry(String cmd);

    /**
     * This provides the AWG610 C++ received functionality to the Java 
     * awgController class
     * 
     */
    public native String received();	
	/**
     * This provides the AWG610 C++ open connection functionality to the Java 
     * awgController class
	 * 
	 */
	public native boolean openConnection(int boardNo, int primaryAddress, int secondaryAddress, int timeOut);
	/**
     * This provides the AWG610 C++ close connection functionality to the Java 
     * awgController class
	 * 
	 */ 
	public native boolean closeConnection();
	/**
     * This provides the AWG610 C++ IDN functionality to the Java 
     * awgController class
	 * 
	 */
	public native String IDN();

    /** This method tells the AWG610 to stop.
     */
	public void pressRunForStop() throws SataException{
		// A failed send is reported to both notifiers and then thrown, so callers do not check a
		// return value.
		if(send("AWGControl:STOP") == false){		
			SATAUINotifier.getInstance().notifyError("SATA-E101");
            Notifier.getInstance().notifyError("SATA-E101");
			throw new SataException();
		}
	}

    /** This method tells the AWG610 to run.
     */
	public void pressRunToRun() throws SataException{
    	if(send("AWGControl:RUN") == false){		
			SATAUINotifier.getInstance().notifyError("SATA-E101");
			Notifier.getInstance().notifyError("SATA-E101");
			throw new SataException();
		}
	}

    /** This method tells the AWG610 to load a file.
     */
	public void loadFile(String fileName, String driveType) 
		throws SataException{
			
	    // Example: fileName "a.seq", driveType "MAIN" sends SOURce1:FUNCtion:USER  "a.seq","MAIN"
	    // with two spaces. sendCommand relies on this exact prefix length.
	    if(sendCommand(
                new StringBuffer("SOURce1:FUNCtion:USER ").append(" "+"\"")
                .append(fileName).append("\",")
                .append("\"")
                .append(driveType)
                .append("\"")
                .toString()) == false){
                    SATAUINotifier.getInstance().notifyError("SATA-E101");
                    Notifier.getInstance().notifyError("SATA-E101");
                   throw new SataException();
            }
	}

    /** This method tells the AWG610 to load a GPIB Test file.
     */
    public boolean loadGPIBTestFile(String fileName, String driveType) 
        throws SataException{
        	
        // The one-second wait applies only when driveType is "MAIN".
        return sendTestCommand(
                    new StringBuffer("SOURce1:FUNCtion:USER ").append(" "+"\"")
                    .append(fileName).append("\",")
                    .append("\"")
                    .append(driveType)
                    .append("\"")
                    .toString(),driveType);
    }


    /**
     * Standalone probe: sends *idn? to port 4000, waits 500 ms and prints whatever bytes have
     * arrived by then.
     */
    public static void main(String[] args)
	{
		try{
			 Socket socket = new Socket(args.length > 0 ? args[0] : "203.0.113.84",4000); // Open the port
			 InputStream l_in = socket.getInputStream(); // Get a handle on the stream
			 OutputStream l_out = socket.getOutputStream();
			    String query="*idn?\n";

				l_out.write(query.getBytes());
			    try{
			     Thread.sleep(500);
			     }catch(Exception ee){System.err.print("Thread problem");}
			   String str ="";

			   // available() counts only bytes already received, so a reply that lands after the
			   // 500 ms pause is not printed.
			   int l_avail= l_in.available();
			   while(l_avail>0)
			   {
				   System.out.print((char)l_in.read());
			       l_avail--;
			   }
			   socket.close();

		}catch(Exception ecx){System.out.print("fail");}
	}
    /** This method tells the AWG610 to set the GPIB clock.
     */	
	public boolean setGPIBClock(double freq ) 
	{
		// Example: freq 1.5 sends "SOURce1:FREQuency 1.5GHz".
		return send(new StringBuffer("SOURce1:FREQuency").
					  append(" ")
					  .append(freq)
					  .append("GHz")
					  .toString());
	}
	
    /** This method tells the AWG610 to set the GPIB marker voltage.
     */
	public boolean setGPIBMarkerVoltage(String markerNumber, String highOrLow, double voltage) 
	{
		
		// Example: markerNumber "1", highOrLow "HIGH", voltage 2.5 gives
		// "SOURce1:MARKer1:VOLTage:LEVel:IMMediate:HIGH 2.5".
		String header = 
               new StringBuffer("SOURce1:MARKer")
               .append(markerNumber)
               .append(":VOLTage:LEVel:IMMediate:").toString();
		return send(new StringBuffer(header).append(highOrLow).append(" ")
                                 .append(voltage).toString());
	}

    /** This method tells the AWG610 to load and test the GPIB Test File.
     */
    private boolean sendTestCommand(String command, String driveType) 
			throws SataException {
		String reply;
			reply= querry("SOURce1:FUNCtion:USER?");
		// Skips the 24-character prefix and the opening quote. For "a.seq" and "MAIN",
		// expectedReply is "/a.seq","MAIN" in quotes, which is the form the query returns.
		String expectedReply = ("\"/"+command.substring(24));
		// Already loaded: returns without sending, and the comparison ignores case.
		if(expectedReply.equalsIgnoreCase(reply))
			return true;
		if(send(command) == false)
			return false;
		// Waits 1 s for "MAIN" and 5 s otherwise before checking that the load took effect.
		if(driveType.equals("MAIN")){
			try{
				Thread.sleep(1000);
			}catch(Exception ee){System.err.print("Thread problem");}
		}else{
			try{
				Thread.sleep(5000);
			}catch(Exception ee){System.err.print("Thread problem");}
		}
		reply= querry("SOURce1:FUNCtion:USER?");
		// A failed load shows up only here, as a mismatch on the second query.
		if(!expectedReply.equalsIgnoreCase(reply)){
			return false;
		}
			
		return true;
	}	
	
    /** This method tells the AWG610 to load a file unless it is already loaded.
     */
	private boolean sendCommand(String command) 
			throws SataException {
		String reply;
			reply= querry("SOURce1:FUNCtion:USER?");
		// Same expected-reply form as in sendTestCommand. Changing the command prefix or its
		// spacing breaks substring(24).
		String expectedReply = ("\"/"+command.substring(24));
		if(expectedReply.equalsIgnoreCase(reply))
			return true;
		if(send(command) == false)
			return false;
		// The wait length comes from the AWG interface's drive type: 1 s for "MAIN", 5 s
		// otherwise.
		if(SATAModule.getInstance().getAWGInterface().getDriveType().equals("MAIN")){
			try{
				Thread.sleep(1000);
			}catch(Exception ee){System.err.print("Thread problem");}
		}else{
			try{
				Thread.sleep(5000);
			}catch(Exception ee){System.err.print("Thread problem");}
		}
		reply= querry("SOURce1:FUNCtion:USER?");
		if(!expectedReply.equalsIgnoreCase(reply)){
			return false;
		}
			
		return true;
	}
}
