/*
 * Stand-in for the host application's results contract: the statistics of one algorithm, over
 * the last acquisition ("current") and over all acquisitions since the last reset ("all").
 */
package tek.apps.dso.sda.interfaces;

import tek.apps.dso.sda.meas.SdaAlgorithm;

public interface ResultsInterface {
    /** The standard statistics; getAllNames() starts with them, in this order. */
    public static String[] STATS = {"Mean", "StdDev", "Max", "Min", "Pk-Pk", "Population"};

    String[] getAllNames();

    /** The value (a Double) of the named all-acquisition statistic, null for an unknown name. */
    Object getAllResult(String name);

    Object[] getAllResults();

    String[] getCurrentNames();

    Object getCurrentResult(String name);

    Object[] getCurrentResults();

    /** The index of the statistic in getAllNames(), -1 when it has none. */
    int getIndexOfStatNamed(String name);

    int getNumAcqs();

    SdaAlgorithm getParent();

    String getUnits();

    boolean isAllResultsActive();

    /** True when the current results are the same statistics as the all-acquisition ones. */
    boolean isCurrentStats();

    /** True from a reset until the next results arrive. */
    boolean isReset();

    void setAllResult(String name, double value);

    void setCurrentResult(String name, double value);
}
