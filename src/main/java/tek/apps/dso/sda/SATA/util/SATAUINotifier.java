/*
 * Shows SATA error and warning messages to the user by looking up their text in
 * SATAErrorLookupTable and starting a MsgBoxWorker titled as an error or a warning.
 */
package tek.apps.dso.sda.SATA.util;

import tek.swing.support.MsgBoxWorker;

public class SATAUINotifier
{
	private static SATAUINotifier notifier = null;

	private SATAUINotifier(){}

	public synchronized static SATAUINotifier getInstance()
	{
		if(null == notifier)
			notifier = new SATAUINotifier();

		return notifier;
	}

	public synchronized void notifyError(String errCode)
	{
		new MsgBoxWorker
			(SATAErrorLookupTable.getErrorString(errCode),
			 "SATA Module Error",
			 12,
			 5000).start();	
		// Yields so the newly started message box thread gets a chance to run.
		Thread.yield();
	}

	public synchronized void notifyWarning(String warningCode)
	{
		new MsgBoxWorker
			(SATAErrorLookupTable.getWarningString(warningCode),
			 "SATA Module Warning",
			 11,
			 5000).start();
		Thread.yield();
	}
}
