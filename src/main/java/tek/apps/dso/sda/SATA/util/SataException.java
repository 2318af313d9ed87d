/*
 * Checked exception for SATA module failures, with or without a message.
 */
package tek.apps.dso.sda.SATA.util;

public class SataException extends Exception
{

	public SataException()
	{
		super();
	}

	public SataException(String buildMsg)
	{
		super(buildMsg);
	}
}
