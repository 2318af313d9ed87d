/*
 * Serves as the COMWAKE entry and routes each run to one of six sub-measurements, read from
 * SATAMeasParamsModel. There is one for every pairing of Host or Drive with In Spec, Out Of Spec
 * or Inter Burst. getDisplayName walks the same two settings to pick a matching label, so the two
 * methods must be changed together. Pre-execution is OOBMeasurement's own.
 */
package tek.apps.dso.sda.SATA.meas.OOB;

import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.SATA.util.SataException;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.dso.meas.AbstractMeasurement;

/**
 * OOB Sub Tests; COMWAKE
 * 
 *  
 */
public class ComwakeMeasurement extends OOBMeasurement
{
    /**
     * All six are built once in the constructor on the SdaMeasurement singleton and reused for
     * every run.
     */
    protected DComwakeInterBrustMeasurement dComwakeInterBrustMeasurement;
    protected HRejectOutOfSpecComwakeMeasurement hRejectOutOfSpecComwakeMeasurement;
    protected HRespondInSpecComwakeMeasurement hRespondInSpecComwakeMeasurement;
    protected HCOMWAKEInterBrustMeasurement hComwakeInterBrustMeasurement;
    protected DRejectOutOfSpecComwakeMeasurement dRejectOutOfSpecComwakeMeasurement;
    protected DRespondInSpecComwakeMeasurement dRespondInSpecComwakeMeasurement;
    /**
     * This is the name of the algorithm which is shown in the algorithm list.
     */
    protected String algoName;

    public ComwakeMeasurement(AbstractMeasurement parent)
    {
        super(parent);
        // Stored in algoName, which getName returns. getDisplayName falls back to it when the
        // device type is neither Host nor Drive or the OOB type is not one of the three.
        setName("COMWAKE Test");

        dComwakeInterBrustMeasurement = new DComwakeInterBrustMeasurement(SdaMeasurement.getInstance());
        hRejectOutOfSpecComwakeMeasurement = new HRejectOutOfSpecComwakeMeasurement(SdaMeasurement.getInstance());
        hRespondInSpecComwakeMeasurement = new HRespondInSpecComwakeMeasurement(SdaMeasurement.getInstance());

        hComwakeInterBrustMeasurement = new HCOMWAKEInterBrustMeasurement(SdaMeasurement.getInstance());
        dRejectOutOfSpecComwakeMeasurement = new DRejectOutOfSpecComwakeMeasurement(SdaMeasurement.getInstance());
        dRespondInSpecComwakeMeasurement = new DRespondInSpecComwakeMeasurement(SdaMeasurement.getInstance());

    }

    /**
     * Adds nothing to the parent's pre-execution; unlike the COMRESET entry, no case here needs
     * its own setup.
     */
    public void SATAPreExecute() throws SataException
    {
        super.SATAPreExecute();
    }

    protected void SATAExecute() throws SataException
    {
        String deviceTypeStr = SATAMeasParamsModel.getInstance().getSataDeviceType();
        String strOOBType = SATAMeasParamsModel.getInstance().getSataOOBType();

        // The strings compared here must match exactly, case included, what SATAMeasParamsModel
        // returns. An unmatched device or OOB type runs no sub-measurement and raises no error.
        if (deviceTypeStr.equals("Host"))
        {
            if (strOOBType.equals("In Spec"))
            {
                hRespondInSpecComwakeMeasurement.SATAExecute();
            }
            else if (strOOBType.equals("Out Of Spec"))
            {
                hRejectOutOfSpecComwakeMeasurement.SATAExecute();
            }
            else if (strOOBType.equals("Inter Burst"))
            {
                // Inter Burst is handled for both Host and Drive here, whereas the COMINIT and
                // COMRESET entries cover it for one side only.
                hComwakeInterBrustMeasurement.SATAExecute();
            }
        }
        else if (deviceTypeStr.equals("Drive"))
        {
            if (strOOBType.equals("In Spec"))
            {
                dRespondInSpecComwakeMeasurement.SATAExecute();
            }
            else if (strOOBType.equals("Out Of Spec"))
            {
                dRejectOutOfSpecComwakeMeasurement.SATAExecute();
            }
            else if (strOOBType.equals("Inter Burst"))
            {
                dComwakeInterBrustMeasurement.SATAExecute();
            }
        }
    }

    public void resetAll()
    {
    }

    public String getName()
    {
        return (algoName);
    }

    public String getDisplayName()
    {

        // For example, device type Drive with OOB type Inter Burst ends as "Drive COMWAKE
        // Inter-burst", while an unmatched device type keeps "COMWAKE Test".
        String displayName = algoName;

        String deviceTypeStr = SATAMeasParamsModel.getInstance().getSataDeviceType();
        String strOOBType = SATAMeasParamsModel.getInstance().getSataOOBType();

        if (deviceTypeStr.equals("Host"))
        {
            if (strOOBType.equals("In Spec"))
            {
                displayName = "Host In-Spec COMWAKE";
            }
            else if (strOOBType.equals("Out Of Spec"))
            {
                displayName = "Host Out-Of-Spec COMWAKE";
            }
            else if (strOOBType.equals("Inter Burst"))
            {
                displayName = "Host COMWAKE Inter-burst";
            }
        }
        else if (deviceTypeStr.equals("Drive"))
        {
            if (strOOBType.equals("In Spec"))
            {
                displayName = "Drive In-Spec COMWAKE";
            }
            else if (strOOBType.equals("Out Of Spec"))
            {
                displayName = "Drive Out-Of-Spec COMWAKE";
            }
            else if (strOOBType.equals("Inter Burst"))
            {
                displayName = "Drive COMWAKE Inter-burst";
            }
        }
        return displayName;
    }

    public String getMatlabMeasName()
    {
        // Fixed key for every COMWAKE case, unlike the display name, which changes with the
        // settings.
        return ("measComWake");
    }

    /**
     * The algorithm must be named.
     * 
     * @param name
     *            is the name of the algorithm
     */
    protected void setName(String name)
    {
        this.algoName = name;
    }
}
