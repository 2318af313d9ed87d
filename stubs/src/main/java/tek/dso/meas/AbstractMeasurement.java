/*
 * Stand-in for the maker's measurement base class: the owner that algorithms are created for.
 */
package tek.dso.meas;

public class AbstractMeasurement {
}
