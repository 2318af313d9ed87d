/*
 * Supplies the operator prompt shown for a measurement, keyed by the bare measurement name with no
 * probe type. A private constructor builds the prompt texts and fills a static table the first
 * time getAUserInputLookup runs, and later calls only read it. The prompts ask the user to check
 * the waveform and answer with OK, Yes or No, Help or Cancel.
 */
package tek.apps.dso.sda.SATA.util;

import java.util.Hashtable;

public final class UserInputLookupTable
{
	/**
	 * Only checked for null, so the table is filled once.
	 */
	protected static UserInputLookupTable ult = null;
	protected static Hashtable userLookup = new Hashtable();

	/**
	 * Many measurement names share one prompt string, so changing a local text changes the prompt
	 * for every key it is stored under.
	 */
	private UserInputLookupTable()
	{
		// Shared by the nine main measurement names, which all ask for six COMWAKE bursts.
		String comwakeBursts =
			"Verify that there are six bursts of DUT COMWAKE signal. Press \'OK\' to" +
			" continue. If the bursts are not visible, press" +
			" 'Help' for troubleshooting tips or press 'Cancel' to discontinue.";

		// Shared by the nine names ending in "2", which ask for a SYNC field response.
		String sync =
			"Verify that the DUT responds with SYNC field. Press \'OK\' to continue." +
			" If the SYNC field is not visible, press \'Help\'  for troubleshooting tips" +
			" or press \'Cancel\' to discontinue.";

		String interBurst =
			"Verify that there are six bursts of DUT COMWAKE signal. Zoom the area and" +
			" place cursors to calculate the inter-burst gap. Press \'OK\' to see the" +
			" results. If the bursts are not visible,  press \'Help\' for troubleshooting" +
			" tips or press \'Cancel\' to discontinue.";

		// The COMINIT prompts here and below ask a Yes or No question about whether the DUT
		// responded. The OK prompts above instead lead on to cursor results.
		String comInitburstInspec =
			"Verify that the DUT responds with a six burst COMINIT sequence. If the" + 
			" bursts are visible, press \'Yes\', otherwise \'No\'. If the bursts are not" + 
			" visible, press \'Help\' for troubleshooting tips or press \'Cancel\' to" + 
			" discontinue.";

		String comInitburstOutofSpec =
			"Verify that the DUT does not respond with a  six burst COMINIT sequence. If" +
			" the DUT does not respond, press \'Yes\', otherwise \'No\'. If the bursts" +
			" are not visible, press \'Help\'  for troubleshooting tips or press" +
			" \'Cancel\' to discontinue.";

		// Used for the host in-spec COMWAKE key, where the expected response is the D10.2 sequence
		// rather than bursts.
		String inSpecD2Answer =
			"Verify that the DUT responds with the D10.2 sequence. If the DUT responds," +
			" press \'Yes\', otherwise \'No\'. If the D10.2 sequence is not visible," +
			" press \'Help\' for troubleshooting tips or press \'Cancel\' to" +
			" discontinue.";

		// Used for the host out-of-spec COMWAKE key, where Yes means the DUT stayed silent.
		String outOfSpecD2Answer =
			"Verify that the DUT does not respond with the D10.2 sequence. If the DUT" +
			" does not respond, Press \'Yes\', otherwise \'No\'. If the D10.2 sequence" + 
			" is visible, press \'Help\' for troubleshooting tips or press \'Cancel\' to" + 
			" discontinue.";

		String hostReset =
			"Verify that there are six bursts of DUT COMWAKE signal. Zoom the area and" +
			" place cursors to calculate the inter-burst gap. Press \'OK\' to see the" +
			" results. If the bursts are not visible, press \'Help\' for troubleshooting" +
			" tips or press \'Cancel\' to discontinue.";

		String driveInterBurst =
			"Verify that there are six bursts of DUT COMINIT signal. Zoom the area and" +
			" place cursors to calculate the inter-burst gap. Press \'OK\' to see the" +
			" results. If the bursts are not visible, press \'Help\' for " +
			" troubleshooting tips or press \'Cancel\' to discontinue.";

		String driveWakeMeas =
			"Verify that there are six bursts of DUT COMWAKE signal. Zoom the area and" +
			" place cursors to  calculate the inter-burst gap. Press \'OK\' to see the" +
			" results. If the bursts are not visible, press \'Help\' for troubleshooting" +
			" tips or press \'Cancel\' to discontinue. ";

		// The four drive prompts from here on serve the drive in-spec and out-of-spec keys. Each
		// asks for a Yes or No answer about a six burst sequence.
		String inSpecComReset =
			"Verify that the DUT  responds with a six burst COMINIT sequence. If the" +
			" DUT responds, press \'Yes\', otherwise \'No\'. If the bursts are not" + 
			" visible, press \'Help\' for troubleshooting tips or press \'Cancel\' to" + 
			" discontinue.";

		String inSpecComWake =
			"Verify that the DUT  responds with a six burst COMWAKE sequence. If the" +
			" DUT responds, press \'Yes\', otherwise \'No\'. If the bursts are not" + 
			" visible, press \'Help\' for troubleshooting tips or press \'Cancel\' to" + 
			" discontinue.";

		String outOfSpecComReset =
			"Verify that the DUT does not respond with a six burst COMINIT sequence." +
			" If the DUT does not respond, press \'Yes\',  otherwise \'No\'. If the" + 
			" bursts are visible, press \'Help\' for troubleshooting tips or press" + 
			" \'Cancel\' to discontinue.";

		String outOfSpecComWake =
			"Verify that the DUT does not respond with a six burst COMWAKE sequence." +
			" If the DUT does not respond, press \'Yes\', otherwise \'No\'. If the" + 
			" bursts are visible, press \'Help\'  for troubleshooting tips or press" + 
			" \'Cancel\' to discontinue. ";

		// These keys are the measurement names from ImageLookupTable's keys without the probe type
		// text appended.
		userLookup.put("Eye Height",						comwakeBursts);
		userLookup.put("TIE Jitter",						comwakeBursts);
		userLookup.put("Unit Interval", 					comwakeBursts);
		userLookup.put("Bit Rate",							comwakeBursts);
		userLookup.put("Rise Time", 						comwakeBursts);
		userLookup.put("Fall Time", 						comwakeBursts);
		userLookup.put("Differential Skew", 		comwakeBursts);
		userLookup.put("AC CM Voltage", 				comwakeBursts);
		userLookup.put("Differential Voltage Amplitude",comwakeBursts);

		userLookup.put("Eye Height2",						sync);
		userLookup.put("TIE Jitter2",						sync);
		userLookup.put("Bit Rate2", 						sync);
		userLookup.put("Unit Interval2",					sync);
		userLookup.put("Rise Time2",						sync);
		userLookup.put("Fall Time2",						sync);
		userLookup.put("Differential Skew2",		sync);
		userLookup.put("AC CM Voltage2",				sync);
		userLookup.put("Differential Voltage Amplitude2",sync);

		// Each host and drive out-of-band name below has its own entry, though several point to
		// texts with nearly the same wording.
		userLookup.put("Host COMWAKE Inter-burst",	interBurst);
		userLookup.put("Host In-Spec COMINIT",			comInitburstInspec);
		userLookup.put("Host In-Spec COMWAKE",			inSpecD2Answer);
		userLookup.put("Host Out-Of-Spec COMINIT",	comInitburstOutofSpec);
		userLookup.put("Host Out-Of-Spec COMWAKE",	outOfSpecD2Answer);

		userLookup.put("Host COMRESET Inter-burst",	hostReset);
		userLookup.put("Drive COMINIT Inter-burst",	driveInterBurst);
		userLookup.put("Drive COMWAKE Inter-burst",	driveWakeMeas);
		userLookup.put("Drive In-Spec COMRESET",		inSpecComReset);
		userLookup.put("Drive In-Spec COMWAKE",			inSpecComWake);
		userLookup.put("Drive Out-Of-Spec COMRESET",outOfSpecComReset);
		userLookup.put("Drive Out-Of-Spec COMWAKE",	outOfSpecComWake);
	}
	
	/**
	 * Returns the prompt for a measurement name, never null. A null key, or a name with no entry
	 * such as "Eye Height" with a probe type appended, gives "Path of Unknown Type".
	 */
	public static final String getAUserInputLookup(String key)
	{
		String message = null;

		// Builds the table on first use, so no setup call is needed before looking up.
		if(null == ult)
			ult = new UserInputLookupTable();		

		if(null != key)
			message = (String)userLookup.get(key);			

		if(null == message)
			message = "Path of Unknown Type";

		return message;
	}	
}
