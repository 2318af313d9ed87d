// Stand-in for the host application's notifier: shows an error or warning in a message box and
// fires it to listeners ("error" or "warning", the new value being the code). While the sequence
// runs a measurement, it also fires "gpibMeasError" as "measurement name, error text" for the
// remote interface.
package tek.apps.dso.sda.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import tek.swing.support.MsgBoxWorker;

public class Notifier {
    private static Notifier notifier;
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private volatile String measurementName;

    private Notifier() {
    }

    public static synchronized Notifier getInstance() {
        if (null == notifier) {
            notifier = new Notifier();
        }
        return notifier;
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * The measurement the sequence runs now, or null.
     */
    public void setMeasurementName(String name) {
        measurementName = name;
    }

    public void notifyError(String code) {
        report(code, "Error", 12);
    }

    public void notifyWarning(String code) {
        report(code, "Warning", 11);
    }

    private void report(String code, String kind, int icon) {
        String text = ErrorLookupTable.getErrorString(code);
        new MsgBoxWorker(text, kind, icon, 5000).start();
        pcs.firePropertyChange(kind.toLowerCase(), null, code);
        String name = measurementName;
        if (null != name) {
            pcs.firePropertyChange("gpibMeasError", null, name + ", " + text);
        }
    }
}
