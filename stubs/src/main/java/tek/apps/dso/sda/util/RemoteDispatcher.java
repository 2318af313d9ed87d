// Stand-in for the host application's remote variable dispatcher: keeps the Programmables whose
// properties a remote controller may read and set, and on activation collects the property names
// they submit.
package tek.apps.dso.sda.util;

import java.util.Vector;

import tek.util.Programmable;

public class RemoteDispatcher {
    private final Vector programmables = new Vector();
    private final Vector propertyNames = new Vector();

    public synchronized void addProgrammable(Programmable programmable) {
        if (!programmables.contains(programmable)) {
            programmables.add(programmable);
        }
    }

    public synchronized void removeProgrammable(Programmable programmable) {
        programmables.remove(programmable);
    }

    public synchronized void activateProgrammables() {
        propertyNames.clear();
        for (Object programmable : programmables) {
            propertyNames.addAll(((Programmable) programmable).submitPropertyNames());
        }
    }
}
