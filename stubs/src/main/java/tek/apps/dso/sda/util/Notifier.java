// Stand-in for the host application's notifier: shows an error or warning in a message box and
// fires it to listeners ("error" or "warning", the new value being the code).
package tek.apps.dso.sda.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import tek.swing.support.MsgBoxWorker;

public class Notifier {
    private static Notifier notifier;
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);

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

    public void notifyError(String code) {
        new MsgBoxWorker(ErrorLookupTable.getErrorString(code), "Error", 12, 5000).start();
        pcs.firePropertyChange("error", null, code);
    }

    public void notifyWarning(String code) {
        new MsgBoxWorker(ErrorLookupTable.getErrorString(code), "Warning", 11, 5000).start();
        pcs.firePropertyChange("warning", null, code);
    }
}
