/*
 * Stand-in for the maker's sequencer base class: holds the stop and pause requests that a running
 * sequence checks between its steps.
 */
package tek.util;

public class Sequencer {
    private volatile boolean stopRequested;
    private volatile boolean pauseRequested;

    /** Asks the running sequence to stop at its next check. */
    public synchronized void stopSequencing() {
        stopRequested = true;
        notifyAll();
    }

    public boolean isStopRequested() {
        return stopRequested;
    }

    /** Asks the running sequence to pause after its current item. */
    public void pauseSequencing() {
        pauseRequested = true;
    }

    public synchronized void resumeSequencing() {
        pauseRequested = false;
        notifyAll();
    }

    public boolean isPauseRequested() {
        return pauseRequested;
    }

    /** Blocks the sequencing thread until the sequence is resumed or stopped. */
    public synchronized void waitWhilePaused() throws InterruptedException {
        while (pauseRequested && !stopRequested) {
            wait();
        }
    }

    /** Clears both requests before a new sequence starts. */
    protected synchronized void clearRequests() {
        stopRequested = false;
        pauseRequested = false;
    }
}
