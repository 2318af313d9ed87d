/*
 * Stand-in for the host application's measurement: the algorithms the modules offer (by name),
 * the active ones in the order they were activated, and the selected one. Activation changes fire
 * "measurementActivated"/"measurementDeactivated" with the algorithm name; as a save/recall object
 * it keeps the names of the active algorithms.
 */
package tek.apps.dso.sda.meas;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.dso.meas.AbstractMeasurement;
import tek.dso.meas.MeasurementAlgorithm;
import tek.util.SaveRecallObject;

public class SdaMeasurement extends AbstractMeasurement
        implements AlgorithmSelectionInterface, SaveRecallObject {
    private static final String HEADER = "[SdaMeasurement]";

    private static SdaMeasurement instance;

    private final Hashtable available = new Hashtable();
    private final CopyOnWriteArrayList<MeasurementAlgorithm> active = new CopyOnWriteArrayList<>();
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private volatile MeasurementAlgorithm selected;
    /** The host's reference-level algorithm, which a module's autoset selects; it measures nothing here. */
    private final SdaAlgorithm refLevels = new SdaAlgorithm(this) {
        public String getName() {
            return "Ref Levels";
        }
    };

    public static synchronized SdaMeasurement getInstance() {
        if (instance == null) {
            instance = new SdaMeasurement();
        }
        return instance;
    }

    public static AlgorithmSelectionInterface getSelectionInstance() {
        return getInstance();
    }

    public void addAlgorithm(MeasurementAlgorithm algorithm) {
        available.put(algorithm.getName(), algorithm);
    }

    public void removeAlgorithm(MeasurementAlgorithm algorithm) {
        deactivateAlgorithm(algorithm.getName());
        available.remove(algorithm.getName());
    }

    public void activateAlgorithm(String name) {
        MeasurementAlgorithm algorithm = getAlgorithmNamed(name);
        if (algorithm != null && active.addIfAbsent(algorithm)) {
            pcs.firePropertyChange("measurementActivated", null, name);
        }
    }

    public void deactivateAlgorithm(String name) {
        MeasurementAlgorithm algorithm = getAlgorithmNamed(name);
        if (algorithm != null && active.remove(algorithm)) {
            pcs.firePropertyChange("measurementDeactivated", null, name);
        }
    }

    public List getActiveAlgorithms() {
        return active;
    }

    public boolean isActiveAlgorithm(String name) {
        for (MeasurementAlgorithm algorithm : active) {
            if (algorithm.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    public Hashtable getAvailableAlgorithms() {
        return available;
    }

    public boolean isAlgorithmAvailable(String name) {
        return available.containsKey(name);
    }

    public MeasurementAlgorithm getAlgorithmNamed(String name) {
        return (MeasurementAlgorithm) available.get(name);
    }

    public MeasurementAlgorithm getAlgorithmByDisplayName(String displayName) {
        for (Object algorithm : available.values()) {
            if (((SdaAlgorithm) algorithm).getDisplayName().equals(displayName)) {
                return (MeasurementAlgorithm) algorithm;
            }
        }
        return null;
    }

    /** The selected algorithm; the composite algorithm unless another was selected. */
    public MeasurementAlgorithm getAlgorithm() {
        return selected != null ? selected : CompositeAlgorithm.getInstance();
    }

    /**
     * Selects the composite, the reference-level or an available algorithm; an unknown name
     * changes nothing.
     */
    public void selectAlgorithmNamed(String name) {
        MeasurementAlgorithm algorithm = CompositeAlgorithm.getInstance().getName().equals(name)
            ? CompositeAlgorithm.getInstance()
            : refLevels.getName().equals(name) ? refLevels : getAlgorithmNamed(name);
        if (algorithm != null) {
            selected = algorithm;
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(propertyName, listener);
    }

    public void saveToStream(DataOutputStream out) {
        StringBuilder section = new StringBuilder(HEADER).append("\r\n");
        section.append("Active Algorithms=").append(active.size()).append("\r\n");
        for (MeasurementAlgorithm algorithm : active) {
            section.append("Active Algorithm=").append(algorithm.getName()).append("\r\n");
        }
        try {
            out.writeBytes(section.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Makes the saved algorithms the active ones, in their saved order. */
    public void recallFromReader(BufferedReader reader) {
        SdaSaveRecallDispatcher dispatcher = SDAApp.getApplication().getSdaSaveRecallDispatcher();
        if (!dispatcher.readSectionHeader(reader, HEADER)) {
            return;
        }
        int count = Integer.parseInt(dispatcher.getStringFromReader(reader));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(dispatcher.getStringFromReader(reader));
        }
        for (MeasurementAlgorithm algorithm : active) {
            deactivateAlgorithm(algorithm.getName());
        }
        for (String name : names) {
            activateAlgorithm(name);
        }
    }

    /** Empty: the default settings leave the active algorithms as the module set them. */
    public String defaultSettingString() {
        return "";
    }
}
