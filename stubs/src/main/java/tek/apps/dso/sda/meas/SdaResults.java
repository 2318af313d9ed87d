/*
 * Stand-in for the host application's algorithm results: named statistics of one algorithm,
 * filled from the MATLAB result vectors in the order of their names.
 */
package tek.apps.dso.sda.meas;

import java.util.Arrays;

import tek.apps.dso.sda.interfaces.ResultsInterface;

public class SdaResults implements ResultsInterface {
    /** An eye height: the standard statistics and the mask test counts. */
    static final String[] EYE_ALL_NAMES = withStats("Mask UI Count", "Mask Hits");
    static final String[] EYE_CURRENT_NAMES = {"Eye Height", "Mask UI Count", "Mask Hits"};

    /** Jitter at a bit error rate: its parts, in the order the module's jitter table shows them. */
    static final String[] JITTER_CURRENT_NAMES = {"Eye Opening", "Total", "Random", "Deterministic",
        "Data Dependent", "Duty Cycle", "Periodic"};
    static final String[] JITTER_ALL_NAMES = {"Eye Opening", "Total", "Random", "Deterministic",
        "Data Dependent", "Duty Cycle", "Periodic", "Population"};

    /** The standard statistics followed by the given ones. */
    static String[] withStats(String... extra) {
        String[] names = Arrays.copyOf(STATS, STATS.length + extra.length);
        System.arraycopy(extra, 0, names, STATS.length, extra.length);
        return names;
    }

    private final SdaAlgorithm parent;
    private final String units;
    private final String[] allNames;
    private final String[] currentNames;
    private final double[] all;
    private final double[] current;
    private boolean reset = true;
    private int numAcqs;

    /** currentNames is allNames itself when the current results are the same statistics. */
    SdaResults(SdaAlgorithm parent, String units, String[] allNames, String[] currentNames) {
        this.parent = parent;
        this.units = units;
        this.allNames = allNames;
        this.currentNames = currentNames;
        all = new double[allNames.length];
        current = new double[currentNames.length];
    }

    synchronized void reset() {
        Arrays.fill(all, 0.0);
        Arrays.fill(current, 0.0);
        numAcqs = 0;
        reset = true;
    }

    /** Takes the vectors of one run; a missing or short vector leaves the values it lacks. */
    synchronized void fill(double[] currentValues, double[] allValues) {
        copy(currentValues, current);
        copy(allValues, all);
        numAcqs++;
        reset = false;
    }

    private static void copy(double[] from, double[] to) {
        if (from != null) {
            System.arraycopy(from, 0, to, 0, Math.min(from.length, to.length));
        }
    }

    public String[] getAllNames() {
        return allNames.clone();
    }

    public synchronized Object getAllResult(String name) {
        int i = getIndexOfStatNamed(name);
        return i < 0 ? null : box(name, all[i]);
    }

    public synchronized Object[] getAllResults() {
        return boxed(allNames, all);
    }

    public String[] getCurrentNames() {
        return currentNames.clone();
    }

    public synchronized Object getCurrentResult(String name) {
        int i = Arrays.asList(currentNames).indexOf(name);
        return i < 0 ? null : box(name, current[i]);
    }

    public synchronized Object[] getCurrentResults() {
        return boxed(currentNames, current);
    }

    private static Object[] boxed(String[] names, double[] values) {
        Object[] boxed = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            boxed[i] = box(names[i], values[i]);
        }
        return boxed;
    }

    /** A count (the population) as a Long, any other statistic as a Double. */
    private static Object box(String name, double value) {
        return "Population".equals(name) ? (Object) Long.valueOf((long) value) : Double.valueOf(value);
    }

    public int getIndexOfStatNamed(String name) {
        return Arrays.asList(allNames).indexOf(name);
    }

    public synchronized int getNumAcqs() {
        return numAcqs;
    }

    public SdaAlgorithm getParent() {
        return parent;
    }

    public String getUnits() {
        return units;
    }

    public boolean isAllResultsActive() {
        return true;
    }

    public boolean isCurrentStats() {
        return currentNames == allNames;
    }

    public synchronized boolean isReset() {
        return reset;
    }

    public synchronized void setAllResult(String name, double value) {
        int i = getIndexOfStatNamed(name);
        if (i >= 0) {
            all[i] = value;
            reset = false;
        }
    }

    public synchronized void setCurrentResult(String name, double value) {
        int i = Arrays.asList(currentNames).indexOf(name);
        if (i >= 0) {
            current[i] = value;
            reset = false;
        }
    }
}
