// Stand-in for the maker's remote-programmable interface: an object whose properties a remote
// controller may read (the names it submits, and the values it fires to its listeners) and set
// (delivered as property changes).
package tek.util;

import java.beans.PropertyChangeListener;
import java.util.Vector;

public interface Programmable extends PropertyChangeListener {
    Vector submitPropertyNames();

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);
}
