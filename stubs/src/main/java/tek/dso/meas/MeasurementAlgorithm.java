/*
 * Stand-in for the maker's measurement algorithm base class; every algorithm gives its own name.
 */
package tek.dso.meas;

public class MeasurementAlgorithm {
    /** The programmatic name, the key of the algorithm in the host's tables. */
    public String getName() {
        return null;
    }
}
