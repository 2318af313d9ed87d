// Stand-in for the maker's stop watch: value() gives the seconds from start() to the last stop().
package tek.util;

public class StopWatch {
    private long startNanos;
    private long elapsedNanos;

    public StopWatch() {
    }

    public void reset() {
        startNanos = System.nanoTime();
        elapsedNanos = 0;
    }

    public void start() {
        startNanos = System.nanoTime();
    }

    public void stop() {
        elapsedNanos = System.nanoTime() - startNanos;
    }

    public double value() {
        return elapsedNanos / 1e9;
    }
}
