/*
 * Stand-in for the host application's sequencer: its states ("Ready", and "Sequencing", which a
 * module may replace), a worker thread that runs the "Sequencing" state once ("Single") or until
 * stopped ("FreeRun"), and "sequencerState" events. As a save/recall object it keeps the mode.
 */
package tek.apps.dso.sda.control;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.meas.CompositeAlgorithm;
import tek.util.SaveRecallObject;
import tek.util.Sequencer;

public class SdaSequencer extends Sequencer implements SaveRecallObject {
    private static final String HEADER = "[SdaSequencer]";

    private final Map states = new Hashtable();
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private volatile String activeStateName = "Ready";
    private volatile String sequencingMode = "Single";
    private Thread worker;

    public SdaSequencer() {
        states.put("Ready", new SdaSequencingState(this));
        states.put("Sequencing", new SdaSequencingState(this));
    }

    public Map getStates() {
        return states;
    }

    public SdaSequencingState getSdaSequencingState() {
        return (SdaSequencingState) states.get("Sequencing");
    }

    public String getActiveStateName() {
        return activeStateName;
    }

    void setActiveStateName(String name) {
        String old = activeStateName;
        activeStateName = name;
        pcs.firePropertyChange("sequencerState", old, name);
    }

    /**
     * Starts the "Sequencing" state on a worker thread, unless a sequence is running. Stop and
     * pause requests hold for one sequence.
     */
    public synchronized void startSequencing() {
        if (worker != null) {
            return;
        }
        final SdaSequencingState state = getSdaSequencingState();
        clearRequests();
        setActiveStateName("Sequencing");
        worker = new Thread(() -> {
            try {
                state.processSequenceItems(items());
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                clearRequests();
                setActiveStateName("Ready");
                synchronized (this) {
                    worker = null;
                }
            }
        }, "Sequencer");
        worker.start();
    }

    /** Item 1, and in free run the next numbers until a stop is requested. */
    private Enumeration items() {
        return new Enumeration() {
            private int next = 1;

            public boolean hasMoreElements() {
                return next == 1 || (isFreeRun() && !isStopRequested());
            }

            public Object nextElement() {
                return Integer.valueOf(next++);
            }
        };
    }

    private boolean isFreeRun() {
        return "FreeRun".equals(sequencingMode) || "Free Run".equals(sequencingMode);
    }

    /** "Single", "Single No Acq" or "FreeRun". */
    public String getSequencingMode() {
        return sequencingMode;
    }

    public void setSequencingMode(String mode) {
        sequencingMode = mode;
    }

    public void resetMeasurement() {
        CompositeAlgorithm.getInstance().reset();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }

    public void saveToStream(DataOutputStream out) {
        try {
            out.writeBytes(HEADER + "\r\nSequencing Mode=" + sequencingMode + "\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void recallFromReader(BufferedReader reader) {
        SdaSaveRecallDispatcher dispatcher = SDAApp.getApplication().getSdaSaveRecallDispatcher();
        if (dispatcher.readSectionHeader(reader, HEADER)) {
            setSequencingMode(dispatcher.getStringFromReader(reader));
        }
    }

    public String defaultSettingString() {
        return HEADER + "\r\nSequencing Mode=Single\r\n";
    }
}
