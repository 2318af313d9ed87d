/*
 * Unit-interval measurement that adds nothing to the inherited algorithm beyond a constructor
 * passing the measurement through.
 */
package tek.apps.dso.sda.SATA.meas;

import tek.apps.dso.sda.meas.UnitIntervalAlgorithm;
import tek.dso.meas.AbstractMeasurement;

public class SATAUnitIntervalAlgorithm extends UnitIntervalAlgorithm
{
    public SATAUnitIntervalAlgorithm (AbstractMeasurement abstractmeas)
    {
        super(abstractmeas);
    }
}
