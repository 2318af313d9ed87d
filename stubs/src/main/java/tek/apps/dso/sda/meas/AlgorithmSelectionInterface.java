/*
 * Stand-in for the host application's list of algorithms a module offers.
 */
package tek.apps.dso.sda.meas;

import tek.dso.meas.MeasurementAlgorithm;

public interface AlgorithmSelectionInterface {
    void addAlgorithm(MeasurementAlgorithm algorithm);

    void removeAlgorithm(MeasurementAlgorithm algorithm);
}
