/*
 * Total-jitter measurement that reuses the inherited algorithm unchanged and only supplies names
 * for the 5 UI variant: a plain internal name from getName and a colon-bearing label from
 * getDisplayName.
 */
package tek.apps.dso.sda.SATA.meas;

import tek.apps.dso.sda.meas.TotalJitterAlgorithm;
import tek.dso.meas.AbstractMeasurement;

public class SATATotalJitter1Algorithm extends TotalJitterAlgorithm
{
    public static final String TJBER5UINAME = "Total Jitter @ 5 UI BER"; // leave out ':'
    public static final String DISPLAY_TJBER5UINAME = "Jitter: Total (TJ) @ 5 UI BER"; // leave in ':'
    public SATATotalJitter1Algorithm (AbstractMeasurement abstractmeas)
    {
        super(abstractmeas);
    }

    public String getDisplayName()
    {
        return DISPLAY_TJBER5UINAME;
    }

    public String getName()
    {
        return TJBER5UINAME;
    }
}
