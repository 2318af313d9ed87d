// Stand-in for the maker's remote-programmable interface: an object whose properties a remote
// controller may read (the names it submits) and set (delivered as property changes).
package tek.util;

import java.beans.PropertyChangeListener;
import java.util.Vector;

public interface Programmable extends PropertyChangeListener {
    Vector submitPropertyNames();
}
