/*
 * Turns error and warning ids into display text using two static tables filled once at class load.
 * An id with no entry gets an "Unknown Type" message that names the id. The int overloads build
 * the string id and pass it to the string versions.
 */
package tek.apps.dso.sda.SATA.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class SATAErrorLookupTable
{
	private static final Hashtable ERROR_TABLE = new Hashtable();
	/**
	 * No entries are put into this table here, so warning lookups fall back to the unknown-warning
	 * text.
	 */
	private static final Hashtable WARNING_TABLE = new Hashtable();

	static
	{
		ERROR_TABLE.put("SATA-E101", "Problem in AWG connection or AWG setup files are not present.");

		ERROR_TABLE.put("SATA-E102", "GEN2 testing for this measurement can not be conducted with AWG610.");

		ERROR_TABLE.put("SATA-E201", "Waveform(s) not proper, make sure probes and fixtures are properly connected.");

		ERROR_TABLE.put("SATA-E501", "Ref Level Calculation Failed, Using Default Ref Levels.");

		ERROR_TABLE.put("SATA-E400", "Measurement failed to complete successfully.");
		
		ERROR_TABLE.put("SATA-E425", "Pattern mismatch error.");
		
		ERROR_TABLE.put("SATA-E426", "Memory allocation failure.");
	}
	
	private SATAErrorLookupTable()
	{}

	/**
	 * Example: "SATA-E425:X" looks up "SATA-E425" and returns "Pattern mismatch error.X", with the
	 * suffix appended as is. An unknown prefix gives "Error of Unknown Type: " plus the full id,
	 * and a null id gives "???" in its place.
	 */
	public static final String getErrorString(String id)
	{
		String message = null;

		try
		{
			if(null != id)
			{
				// "ID:suffix" appends the suffix to the looked up message
				int indexOf = id.indexOf(":");
				if(-1 == indexOf)
					message = (String)ERROR_TABLE.get(id);
				else
				{
					String mainMessage = (String)ERROR_TABLE.get(id.substring(0, indexOf));
					String suffix = id.substring(indexOf+1);
					if(null != mainMessage)
						message = mainMessage + suffix;
				}
			}
			else
				id = "???";

			if(null == message)
				message = "Error of Unknown Type: " + id;

		}
		catch(Exception exc)
		{
			exc.printStackTrace();
		}

		return message;
	}

	public static final String getErrorString(int id)
	{
		String message = null;

		// Zero or negative ids return null rather than a message, while 400 becomes "SATA-E400".
		if(id > 0)
			message = getErrorString("SATA-E" + id);

		return message;
	}

	public static final String getWarningString(String id)
	{
		String message = null;

		try
		{
			if(null != id)
				message = (String)WARNING_TABLE.get(id);
			else
				id = "???";

			if(null == message)
				message = "Warning of Unknown Type: " + id;

		}
		catch(Exception exc)
		{
			exc.printStackTrace();
		}

		return message;
	}

	public static final String getWarningString(int id)
	{
		String message = null;

		if(id > 0)
			message = getWarningString("W" + id);

		return message;
	}

	/**
	 * Collects the error keys first and then the warning keys, each in the table's own enumeration
	 * order.
	 */
	public static final Vector getIdList()
	{
		Vector errIds = new Vector();

		Enumeration errEnum = ERROR_TABLE.keys();
		while(errEnum.hasMoreElements())
			errIds.add(errEnum.nextElement());

		Enumeration warnEnum = WARNING_TABLE.keys();
		while(warnEnum.hasMoreElements())
			errIds.add(warnEnum.nextElement());


		return errIds;
	}
}
