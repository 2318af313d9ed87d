/*
 * Maps a measurement name and the current probe type to the file name of an illustration image.
 * The private constructor fills the static table the first time getImagePath runs. Each call then
 * looks up the name joined to the probe type, adds a "d" prefix for drive devices on the main
 * measurement names, and appends a suffix chosen by the scope's display type. Names with no entry
 * fall back to a fixed placeholder text instead of null.
 */
package tek.apps.dso.sda.SATA.util;

import java.util.Hashtable;

import tek.apps.dso.sda.SATA.model.ModuleSettingsModel;
import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.swing.support.ScopeInfo;

public final class ImageLookupTable
{
	/**
	 * Holds the single instance. It is only checked for null, so the constructor, which fills the
	 * static table, runs once.
	 */
	protected static ImageLookupTable ilt = null;
	/**
	 * Keys are a measurement name followed directly by the probe type text with no separator, such
	 * as "Eye Height" + "Differential". Values are image base names without an extension.
	 */
	protected static Hashtable imageLookup = new Hashtable();

	/**
	 * Registers one key per measurement for each of the two probe types "Single Ended" and
	 * "Differential", so any other probe type text finds no entry. Names ending in "2" form a
	 * second group with their own images.
	 */
	private ImageLookupTable()
	{
		imageLookup.put("Eye HeightSingle Ended", "oobsequence");
		imageLookup.put("Eye HeightDifferential", "oobsequencep73");
		imageLookup.put("TIE JitterSingle Ended", "oobsequence");
		imageLookup.put("TIE JitterDifferential", "oobsequencep73");
		imageLookup.put("Bit RateSingle Ended", "oobsequence");
		imageLookup.put("Bit RateDifferential", "oobsequencep73");
		imageLookup.put("Unit IntervalSingle Ended", "oobsequence");
		imageLookup.put("Unit IntervalDifferential", "oobsequencep73");
		imageLookup.put("Rise TimeSingle Ended", "oobsequence");
		imageLookup.put("Rise TimeDifferential", "oobsequencep73");
		imageLookup.put("Fall TimeSingle Ended", "oobsequence");
		imageLookup.put("Fall TimeDifferential", "oobsequencep73");
		imageLookup.put("Differential SkewSingle Ended", "oobsequence");
		imageLookup.put("Differential SkewDifferential", "oobsequencep73");
		imageLookup.put("AC CM VoltageSingle Ended", "oobsequence");
		imageLookup.put("AC CM VoltageDifferential", "oobsequencep73");
		imageLookup.put("Differential Voltage AmplitudeSingle Ended", "oobsequence");
		imageLookup.put("Differential Voltage AmplitudeDifferential", "oobsequencep73");

		imageLookup.put("Eye Height2Single Ended", "sync");
		imageLookup.put("Eye Height2Differential", "syncp73");
		imageLookup.put("Unit Interval2Single Ended", "sync");
		imageLookup.put("Unit Interval2Differential", "syncp73");
		imageLookup.put("Bit Rate2Single Ended", "sync");
		imageLookup.put("Bit Rate2Differential", "syncp73");
		imageLookup.put("TIE Jitter2Single Ended", "sync");
		imageLookup.put("TIE Jitter2Differential", "syncp73");
		imageLookup.put("Rise Time2Single Ended", "sync");
		imageLookup.put("Rise Time2Differential", "syncp73");
		imageLookup.put("Fall Time2Single Ended", "sync");
		imageLookup.put("Fall Time2Differential", "syncp73");
		imageLookup.put("Differential Skew2Single Ended", "sync");
		imageLookup.put("Differential Skew2Differential", "syncp73");
		imageLookup.put("AC CM Voltage2Single Ended", "sync");
		imageLookup.put("AC CM Voltage2Differential", "syncp73");
		imageLookup.put("Differential Voltage Amplitude2Single Ended", "sync");
		imageLookup.put("Differential Voltage Amplitude2Differential", "syncp73");
		
		// The host and drive out-of-band entries below mostly have their own images, but some
		// pairs share one, such as both host in-spec entries for a given probe type.
		imageLookup.put("Host COMRESET Inter-burstSingle Ended", "hcomresetinterburst");
		imageLookup.put("Host COMRESET Inter-burstDifferential", "hcomresetinterburstp73");
		imageLookup.put("Host COMWAKE Inter-burstSingle Ended", "hcomwakeinterburst");
		imageLookup.put("Host COMWAKE Inter-burstDifferential", "hcomwakeinterburstp73");
		imageLookup.put("Host In-Spec COMINITSingle Ended", "hcominitcomwakeinspec");
		imageLookup.put("Host In-Spec COMINITDifferential", "hcominitcomwakeinspecp73");
		imageLookup.put("Host In-Spec COMWAKESingle Ended", "hcominitcomwakeinspec");
		imageLookup.put("Host In-Spec COMWAKEDifferential", "hcominitcomwakeinspecp73");
		imageLookup.put("Host Out-Of-Spec COMINITSingle Ended", "hcominitoutofspec");
		imageLookup.put("Host Out-Of-Spec COMINITDifferential", "hcominitoutofspecp73");
		imageLookup.put("Host Out-Of-Spec COMWAKESingle Ended", "hcomwakeoutofspec");
		imageLookup.put("Host Out-Of-Spec COMWAKEDifferential", "hcomwakeoutofspecp73");
		imageLookup.put("Drive COMINIT Inter-burstSingle Ended", "dcominitinterburst_inspeccomreset");
		imageLookup.put("Drive COMINIT Inter-burstDifferential", "dcominitinterburstp73");
		imageLookup.put("Drive COMWAKE Inter-burstSingle Ended", "dcomwakeinterburst_inspeccomwake");
		imageLookup.put("Drive COMWAKE Inter-burstDifferential", "dcomwakeinterburstp73");
		imageLookup.put("Drive In-Spec COMRESETSingle Ended", "dcominitinterburst_inspeccomreset");
		imageLookup.put("Drive In-Spec COMRESETDifferential", "dinspeccomreset_inspeccomwakep73");
		imageLookup.put("Drive In-Spec COMWAKESingle Ended", "dcomwakeinterburst_inspeccomwake");
		imageLookup.put("Drive In-Spec COMWAKEDifferential", "dinspeccomreset_inspeccomwakep73");
		imageLookup.put("Drive Out-Of-Spec COMRESETSingle Ended", "doutofspeccomreset");
		imageLookup.put("Drive Out-Of-Spec COMRESETDifferential", "doutofspeccomresetp73");
		imageLookup.put("Drive Out-Of-Spec COMWAKESingle Ended", "doutofspeccomwake");
		imageLookup.put("Drive Out-Of-Spec COMWAKEDifferential", "doutofspeccomwakep73");
	}

	/**
	 * Returns an image file name, never null. Example: "Eye Height" with probe type "Differential"
	 * finds "oobsequencep73". For a "Drive" device it becomes "doobsequencep73", and on a non-XVGA
	 * display the result is "doobsequencep73.jpg".
	 */
	public static final String getImagePath(String measName)
	{
		String imagePath = null;

		// The table is built lazily here, so callers need no setup step before the first lookup.
		if(null == ilt)
			ilt = new ImageLookupTable();

		if(null != measName)
		{
			// The probe type is read on every call, so the same name can give a different image
			// after the module setting changes.
			String probeType = ModuleSettingsModel.getInstance().getProbeType();
			String imageBase = (String)imageLookup.get(measName + probeType);
			// drive variants of the main measurements use images prefixed with "d"
			if (measName.equals("Eye Height") || measName.equals("Unit Interval") ||
				measName.equals("Bit Rate") || measName.equals("Differential Skew") || 
				measName.equals("AC CM Voltage") || 
				measName.equals("Differential Voltage Amplitude") ||
				measName.equals("Rise Time") || measName.equals("Fall Time")) 
			{
				// Only the listed main names get the prefix, so "TIE Jitter" and the names ending
				// in "2" keep their base name even for drives. The prefix is skipped when the
				// lookup found nothing, which leaves the fallback text unprefixed.
				if(null != imageBase && SATAMeasParamsModel.getInstance().getSataDeviceType().equals("Drive"))
					imageBase = "d" + imageBase;
			}
			
			// The XVGA check chooses between the "_xga.jpg" and ".jpg" variants of the same base
			// name.
			if(null != imageBase && ScopeInfo.getScopeInfo().isXVGADisplay())
				imagePath = imageBase + "_xga.jpg";
			else if(null != imageBase)
				imagePath = imageBase + ".jpg";
		}

		// This is reached when measName is null or has no entry for the probe type.
		if(null == imagePath)
			imagePath = "Image of Unknow Type";

		return imagePath;
	}
}
