/*
 * Stand-in for the host application's sequencing state: processes the items of a sequence; for
 * each item it runs all active algorithms on the MATLAB queue (telling the Notifier which one runs)
 * and then reports the completed run.
 */
package tek.apps.dso.sda.control;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;

import tek.apps.dso.sda.meas.CompositeAlgorithm;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.util.MatlabEventQueue;
import tek.apps.dso.sda.util.Notifier;
import tek.util.Sequencer;

public class SdaSequencingState {
    private final Sequencer parent;

    public SdaSequencingState(Sequencer parent) {
        this.parent = parent;
    }

    public Sequencer getParent() {
        return parent;
    }

    /** Processes the items (Integers from 1) until they end or a stop is requested. */
    protected void processSequenceItems(Enumeration sequence) {
        while (sequence.hasMoreElements() && !isStopRequested()) {
            Object item = sequence.nextElement();
            preProcessItem(item);
            if (isStopRequested()) {
                return;
            }
            processItem(item);
            if (isStopRequested()) {
                return;
            }
            postProcessItem(item);
            if (isPauseRequested()) {
                transitionToPausedState();
                clearPauseRequested();
            }
        }
    }

    /** Nothing to prepare in the stand-in. */
    public void initializeForSequencing() {
    }

    protected void preProcessItem(Object item) {
    }

    /** Runs the active algorithms in order on the MATLAB queue; a failure stops the sequence. */
    protected void processItem(Object item) {
        try {
            MatlabEventQueue.invokeAndWait(this, () -> {
                for (Object algorithm : SdaMeasurement.getInstance().getActiveAlgorithms()) {
                    if (isStopRequested()) {
                        return;
                    }
                    Notifier.getInstance().setMeasurementName(((SdaAlgorithm) algorithm).getName());
                    try {
                        ((SdaAlgorithm) algorithm).execute();
                    } finally {
                        Notifier.getInstance().setMeasurementName(null);
                    }
                }
            });
        } catch (InterruptedException | InvocationTargetException e) {
            e.printStackTrace();
            stopSequencing();
            return;
        }
        CompositeAlgorithm.getInstance().notifyExecuteCompletion();
    }

    public void postProcessItem(Object item) {
    }

    public boolean isStopRequested() {
        return parent.isStopRequested();
    }

    public void stopSequencing() {
        parent.stopSequencing();
    }

    public boolean isPauseRequested() {
        return parent.isPauseRequested();
    }

    public void clearPauseRequested() {
        parent.resumeSequencing();
    }

    /** Shows the "Paused" state until the sequence is resumed or stopped. */
    public void transitionToPausedState() {
        setStateName("Paused");
        try {
            parent.waitWhilePaused();
        } catch (InterruptedException e) {
            parent.stopSequencing();
        }
        setStateName("Sequencing");
    }

    private void setStateName(String name) {
        if (parent instanceof SdaSequencer) {
            ((SdaSequencer) parent).setActiveStateName(name);
        }
    }

    /** An autoset runs the same items in the stand-in, so nothing changes. */
    public void setAutosetInProgress(boolean autosetInProgress) {
    }
}
