/*
 * Total-jitter measurement that keeps the inherited algorithm as is and supplies the 250 UI names:
 * an internal name from getName and a colon-bearing label from getDisplayName.
 */
package tek.apps.dso.sda.SATA.meas;

import tek.apps.dso.sda.meas.TotalJitterAlgorithm;
import tek.dso.meas.AbstractMeasurement;

public class SATATotalJitter2Algorithm extends TotalJitterAlgorithm
{
    public static final String TJBER250UINAME = "Total Jitter @ 250 UI BER"; // leave out ':'
    public static final String DISPLAY_TJBER250UINAME = "Jitter: Total (TJ) @ 250 UI BER"; // leave in ':'
    public SATATotalJitter2Algorithm (AbstractMeasurement abstractmeas)
    {
        super(abstractmeas);
    }

    public String getDisplayName()
    {
        return DISPLAY_TJBER250UINAME;
    }

    public String getName()
    {
        return TJBER250UINAME;
    }
}
