package tek.apps.dso.sda.SATA.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import tek.apps.dso.sda.SATA.model.SATAModule;
import tek.apps.dso.sda.util.Notifier;

/** This is the AWGNetworkController class. Singleton that
* sends commands to the AWG over a network socket.
*/
public class AWGNetworkController
{
	/**
	 * Each operation opens its own socket to port 4000 and closes it when done.
	 */
	private static AWGNetworkController awgController = null;
   
    /** Creates the Network controller */
	private AWGNetworkController(){
		super();
	}
	/** Accesses the Network Controller methods */
	public static AWGNetworkController getAWGController(){
		if(awgController == null){
			awgController = new AWGNetworkController();
		}
		return awgController;
	}

	/** This is the socketIDN method 
	 * @param ipaddr 
     */
	public String socketIDN(String ipaddr)
	{
		Socket socket = null;
		InputStream l_in = null;
		OutputStream l_out = null;
		String reply;

		try{
			 socket = new Socket(ipaddr,4000); // Open the port
			 l_in = socket.getInputStream(); // Get a handle on the stream
			 l_out = socket.getOutputStream(); // Get the output stream
			 // Connection or I/O errors give "FAIL", and readIDN also returns "FAIL" when no reply
			 // has arrived.
			 reply = readIDN(l_in, l_out, socket);
	     	}catch(Exception ecx){ reply = "FAIL";}

				try{
					  // This one-second pause runs on every call, including after a failure,
					  // before the socket is closed.
					  Thread.sleep(1000);
					  }catch(Exception ee){  }

		try{
			// An error while closing also turns the result into "FAIL", even when an
			// identification string was read.
			closeSocket(l_in, l_out, socket);
		}catch(Exception ecx){ reply = "FAIL";}
				
		return reply;
	}
	/** This is the socketSend method 
	 * @param ipaddr
	 */
	public boolean socketSend(String command, String ipaddr)
	{
		Socket socket = null;
		InputStream l_in = null;
		OutputStream l_out = null;
		boolean l_sucess=true;

		try{
			 socket = new Socket(ipaddr,4000); // Open the port
			 l_in = socket.getInputStream(); // Get a handle on the stream
			 l_out = socket.getOutputStream(); // Get the output stream
			 // writeCommand appends a newline. setNetworkClock and setNetworkMarkerVoltage also
			 // add one, so their commands end with two.
			 writeCommand(command, l_in, l_out, socket);
	     	}catch(Exception ecx){ l_sucess=false;}

				try{
					  Thread.sleep(1000);
					  }catch(Exception ee){  }

		try{
			closeSocket(l_in, l_out, socket);
		}catch(Exception ecx){ l_sucess=false;}
				
		return l_sucess;
	}
	
	public void loadFile(String fileName, String driveType) 
		throws SataException{
			
	    // The address is read from the AWG interface, not passed in.
	    if(socketSendFileCommand(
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

    public boolean loadNetworkTestFile(String fileName, String driveType, String ipaddr) 
        throws SataException{
        	
        // The shorter wait applies only when driveType is "MAIN".
        return socketSendTestCommand(
                    new StringBuffer("SOURce1:FUNCtion:USER ").append(" "+"\"")
                    .append(fileName).append("\",")
                    .append("\"")
                    .append(driveType)
                    .append("\"")
                    .toString(),ipaddr, driveType);
    }

    /** This method tells the AWG610 to stop.
     */
	public void pressRunForStop() throws SataException{

		// The address is read from the AWG interface on each call.
		if(socketSend("AWGControl:STOP", 
				SATAModule.getInstance().getAWGInterface().getIPAddress()) == false){		
			SATAUINotifier.getInstance().notifyError("SATA-E101");
            Notifier.getInstance().notifyError("SATA-E101");
			throw new SataException();
		}
	}

    /** This method tells the AWG610 to run.
     */
	public void pressRunToRun() throws SataException{
		
		if(socketSend("AWGControl:RUN", 
				SATAModule.getInstance().getAWGInterface().getIPAddress())
    			 == false){		
			SATAUINotifier.getInstance().notifyError("SATA-E101");
			Notifier.getInstance().notifyError("SATA-E101");
			throw new SataException();
		}
	}
   
   public boolean setNetworkClock(double freq , String ipaddr) 
	{
		return socketSend(
                    new StringBuffer("SOURce1:FREQuency").
					  append(" ")
					  .append(freq)
					  .append("GHz")
					  .append("\n")
					  .toString(),
					  ipaddr);
	}
   
    /** This method tells the AWG610 to set the Network Marker Voltage.
     */
	public boolean setNetworkMarkerVoltage(String markerNumber, String highOrLow, double voltage, String ipaddr) 
	{
		
		String header = 
               new StringBuffer("SOURce1:MARKer")
               .append(markerNumber)
               .append(":VOLTage:LEVel:IMMediate:").toString();
		return socketSend(new StringBuffer(header).append(highOrLow).append(" ")
                                 .append(voltage)
                                 .append("\n")
                                 .toString(),
                                 ipaddr);
	}
    /** This method tells the AWG610 to load and test the Network Test File.
     */
	 
	private boolean socketSendTestCommand(String command, String ipaddr, String driveType) 
	throws SataException {
		Socket socket = null;
		InputStream l_in = null;
		OutputStream l_out = null;
		
		try{
			// Set up socket connection
			socket = new Socket(ipaddr,4000); // Open the port
			
			l_in = socket.getInputStream(); // Get a handle on the stream
			l_out = socket.getOutputStream(); // Get the output stream
		
			// Set up variables for querying file
			String query="SOURce1:FUNCtion:USER?\n";
			// Expected query reply. For "a.seq" and "MAIN" this is "/a.seq","MAIN" in quotes.
			String expectedReply = ("\"/"+command.substring(24));
         
			// write command to query file name
			l_out.write(query.getBytes());	
			try{
		     Thread.sleep(200);
		     }catch(Exception ee){System.err.print("Thread problem");}
			// Reads take only the bytes available() reports, so the reply must arrive within the
			// 200 ms pause. The timeout bounds each read.
			socket.setSoTimeout(1000);
		   String reply ="";
		   
		   // read in file name
		   int l_avail= l_in.available();
		   if(l_avail >0){
			   while(l_avail>0){
				   reply+=(char)l_in.read();
				   l_avail--;
			    }
		   }
		   
		   // compare loaded file name with desired file name
		   if(expectedReply.equalsIgnoreCase(reply.trim())){
			   	// The file is already loaded, so the load command is never sent.
			   	l_out.close();
		   		l_in.close();
		   		socket.close();
				return true;
		   }
		   // if not the same load the file
		   l_out.write((command+"\n").getBytes());
       
        // Waits 2 s for "MAIN" and 8 s otherwise, longer than the GPIB path, before re-querying.
        if(driveType.equals("MAIN")){
			try{
				Thread.sleep(2000);
			}catch(Exception ee){System.err.print("Thread problem");}
		}else{
			try{
				Thread.sleep(8000);
			}catch(Exception ee){System.err.print("Thread problem");}
		}
		l_out.write(query.getBytes());
		
		try{
	     Thread.sleep(200);
	     }catch(Exception ee){System.err.print("Thread problem");}
	     
	     reply ="";
		   l_avail= l_in.available();
		   if(l_avail >0){
			   while(l_avail>0){
				   
					 reply+=(char)l_in.read();
			       l_avail--;
			    }
		   }else{
		   	// No reply after the load counts as a failed load.
		   	l_out.close();
		   	l_in.close();
		   	socket.close();
			return false;
		   }
		   
		   if(!expectedReply.equalsIgnoreCase(reply.trim())){
		   	
			   l_out.close();
		   	l_in.close();
		   	socket.close();
			return false;
		   }
			l_out.close();	
			l_in.close();
			socket.close();		
			return true;
		}catch(Exception ee){
			// The socket is closed on a failure too; closing it closes its streams.
			try{ if(null != socket) socket.close(); }catch(Exception ecx){ }
			return false;
		}
		
	}
    
    private void closeSocket(InputStream l_in, OutputStream l_out, Socket socket)
    throws Exception
    {
    	// Nothing is closed when the socket was never opened.
    	if(null != socket){
    		l_out.close();
    		l_in.close();
    		socket.close();
    	}
	}
    
    /**
     * Sends the load command, then blocks 2 s or 8 s by drive type so the load can finish before
     * the next query.
     */
    private void loadSocketFile(String command, InputStream l_in, OutputStream l_out, Socket socket)
    throws Exception
    {
    
      l_out.write((command+"\n").getBytes());

       if(SATAModule.getInstance().getAWGInterface().getDriveType().equals("MAIN")){
			try{
				Thread.sleep(2000);
			}catch(Exception ee){}
		}else{
			try{
				Thread.sleep(8000);
			}catch(Exception ee){}
		}
    }
    
    /**
     * Returns false both when the name differs and when no reply arrived within 200 ms. The caller
     * treats both as not loaded.
     */
    private boolean queryFileName(String command,InputStream l_in, OutputStream l_out, Socket socket)
    throws Exception
    {
    	 	String query="SOURce1:FUNCtion:USER?\n";
    
    	 	String expectedReply = ("\"/"+command.substring(24));
    	 
    	 	// write command to query file name
    	 	l_out.write(query.getBytes());	
    	 	try{
    	 		Thread.sleep(200);
    	 	}catch(Exception ee){}
    	 	socket.setSoTimeout(1000);
    	 	String reply ="";
		   
    	 	// read in file name
    	 	int l_avail= l_in.available();
    	 	if(l_avail >0){ 
    	 		while(l_avail>0){
    	 			reply+=(char)l_in.read();
    	 			l_avail--;
    	 		}
			   // compare loaded file name with desired file name
			   if(expectedReply.equalsIgnoreCase(reply.trim())){
				   
		   		return true;
    	 		}else // if not the same load the file
    	 			return false;
    	 	}else{
    	 		return false;
    	 	}
    	
    }
    
    /**
     * Returns the raw reply, newline included, or "FAIL" when nothing arrived within the 200 ms
     * pause.
     */
    private String readIDN(InputStream l_in, OutputStream l_out, Socket socket)
    throws Exception
    {
    
    	l_out.write("*idn?\n".getBytes());	
    
    	try{
    		Thread.sleep(200);
    	}catch(Exception ee){}
    	socket.setSoTimeout(1000);
    	String reply ="";


    	// read in the identification string
    	int l_avail= l_in.available();
    	if(l_avail >0){ 
    		while(l_avail>0){
    			reply+=(char)l_in.read();
    			l_avail--;
    		}
    		return reply;
    	}else
    		return "FAIL";
    	
    	
    }
    
    private boolean socketSendFileCommand(String command) 
    throws SataException 
    {
    	boolean l_sucess=true;
    	Socket socket = null;
    	InputStream l_in = null;
    	OutputStream l_out = null;
    	
    	try{
    		
    		socket = new Socket(SATAModule.getInstance().getAWGInterface().getIPAddress(),4000); // Open the port
    		l_in = socket.getInputStream(); // Get a handle on the stream
    		l_out = socket.getOutputStream(); // Get the output stream
    		
    		// If we havent loaded the file load it
    		if(!queryFileName(command, l_in, l_out, socket)){
    		
    			
    			loadSocketFile(command, l_in, l_out, socket);
    			if(!queryFileName(command, l_in, l_out, socket))
    				l_sucess=false;
    			
	   		}
    		
    		}catch(Exception ecx){ l_sucess=false;}
    		
    		try{
				 // This 4 s pause runs on every call, even when the file was already loaded.
				 Thread.sleep(4000);
		   	}catch(Exception ee){  }
    	
    		try{
    			closeSocket(l_in, l_out, socket);
    		}catch(Exception ecx){ l_sucess=false;}
    		
    		return l_sucess;
    		
    }

    /** This method sets up the AWG clock and marker voltages over the network.
     */
	public boolean socketSetupSend(String ipaddr)
    { 
        boolean l_sucess=true;
	     Socket socket = null;
	     InputStream l_in = null;
	     OutputStream l_out = null;
	                   
	     try{
		         
		         socket = new Socket(ipaddr,4000); // Open the port
		         l_in = socket.getInputStream(); // Get a handle on the stream
		         l_out = socket.getOutputStream(); // Get the output stream
		         
		         // 1.5 GHz for an AWG610 and 3.0 GHz otherwise. Markers 1 and 2 are then set to
		         // 2.5 V high and 0.5 V low.
		         String command= SATAModule.getInstance().getAWGInterface().isAWG610()?
		        		 "SOURce1:FREQuency 1.5GHz":"SOURce1:FREQuency 3.0GHz";
		         // A write error jumps to the catch, so the remaining commands are not sent.
		         writeCommand(command, l_in, l_out, socket);
		         
		         try{
					// A one-second gap separates consecutive commands on the same connection.
					Thread.sleep(1000);
				}catch(Exception ee){}

		         writeCommand("SOURce1:MARKer1:VOLTage:LEVel:IMMediate:HIGH 2.5", l_in, l_out, socket);
		                  
		         try{
					Thread.sleep(1000);
				}catch(Exception ee){}
				
				writeCommand("SOURce1:MARKer1:VOLTage:LEVel:IMMediate:LOW 0.5", l_in, l_out, socket);
		                  
		         try{
					Thread.sleep(1000);
				}catch(Exception ee){}
							
				writeCommand("SOURce1:MARKer2:VOLTage:LEVel:IMMediate:HIGH 2.5", l_in, l_out, socket);
			    
		         try{
					Thread.sleep(1000);
				}catch(Exception ee){}
							
				writeCommand("SOURce1:MARKer2:VOLTage:LEVel:IMMediate:LOW 0.5", l_in, l_out, socket);
				    
		            
		      }catch(Exception ecx){ l_sucess=false;}
		                  
		
		              try{
						  Thread.sleep(1000);
					  }catch(Exception ee){  }

		try{
			closeSocket(l_in, l_out, socket);
		}catch(Exception ecx){ l_sucess=false;}
				
		return l_sucess;
	}
	
	private void writeCommand(String command, InputStream l_in, OutputStream l_out, Socket socket)
	throws Exception
	{
			
				// The instrument reads each command up to the newline.
				l_out.write((new StringBuffer().append(command).append("\n").toString()).getBytes());
		
	}

	
}
