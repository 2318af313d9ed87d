/*
 * Stand-in for the host application's composite algorithm: stands for all active algorithms
 * together, tells listeners when a run of them is complete ("allExecuteComplete") and when they
 * are reset ("reset").
 */
package tek.apps.dso.sda.meas;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import tek.apps.dso.sda.util.MatlabEventQueue;
import tekjava2matlab.TekJava2MATLAB;

public class CompositeAlgorithm extends SdaAlgorithm {
    private static CompositeAlgorithm instance;

    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private volatile boolean reset = true;

    private CompositeAlgorithm() {
        super(SdaMeasurement.getInstance());
    }

    public static synchronized CompositeAlgorithm getInstance() {
        if (instance == null) {
            instance = new CompositeAlgorithm();
        }
        return instance;
    }

    public String getName() {
        return "Composite Algorithm";
    }

    /** True from a reset until the next completed run. */
    public boolean isReset() {
        return reset;
    }

    public void notifyExecuteCompletion() {
        reset = false;
        pcs.firePropertyChange("allExecuteComplete", null, Boolean.TRUE);
    }

    /** Resets every active algorithm. */
    public void reset() {
        for (Object algorithm : SdaMeasurement.getInstance().getActiveAlgorithms()) {
            ((SdaAlgorithm) algorithm).reset();
        }
        reset = true;
        pcs.firePropertyChange("reset", null, Boolean.TRUE);
    }

    /** Asks MATLAB's plot function for the worst eye. */
    public void showWorstEyeDisplay_ButtonAction() {
        MatlabEventQueue.invokeLater(this, () ->
            TekJava2MATLAB.getInstance().engEvalString("plotSDA('worstEye');"));
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(propertyName, listener);
    }
}
