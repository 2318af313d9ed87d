/*
 * Broadcasts result updates and result resets to registered listeners through one
 * PropertyChangeSupport held by a lazily created singleton. Listeners register with
 * addPropertyChangeListener and receive events named "Diff O/P results changed" or "Diff O/P
 * results reset".
 */
package tek.apps.dso.sda.SATA.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;

/**
 * used to signal changed or reset result values to listeners.
 */
public class ResultNotifier
{
	private static ResultNotifier thisNotifier;
	private static Hashtable StatusTable;
	protected PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);

	private ResultNotifier()
	{
	}

	public static ResultNotifier getNotifier()
	{
		if(thisNotifier == null)
			thisNotifier = new ResultNotifier();

		return thisNotifier;
	}

	public void addPropertyChangeListener( PropertyChangeListener listener )
	{
		propertyChange.addPropertyChangeListener(listener);
	}

	protected void firePropertyChange( String propertyName,
		Object oldValue, 
		Object newValue )
	{
		propertyChange.firePropertyChange( propertyName, oldValue,
			newValue );
	}

	/**
	 * The old value is always null, so PropertyChangeSupport never drops the event as unchanged,
	 * even when the same results text is sent twice.
	 */
	public void notifyResults(String results)
	{
		// now notify all the listeners
		firePropertyChange ("Diff O/P results changed", null, results);
	}
	
	public void notifyResetResults()
	{
		// now notify all the listeners
		firePropertyChange ("Diff O/P results reset", null, null);
	}
	
	public void removePropertyChangeListener( PropertyChangeListener listener )
	{
		propertyChange.removePropertyChangeListener(listener);
	}
}
