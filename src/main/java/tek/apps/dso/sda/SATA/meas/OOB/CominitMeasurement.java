/*
 * Acts as the COMINIT entry in the algorithm list and, at run time, hands the work to one of three
 * sub-measurements picked from the device type and OOB type held in SATAMeasParamsModel. The same
 * two settings also pick the display name, so SATAExecute and getDisplayName must be changed
 * together when a case is added. Pre-execution is left to OOBMeasurement. Only Host In Spec, Host
 * Out Of Spec and Drive Inter Burst have a sub-measurement here.
 */
package tek.apps.dso.sda.SATA.meas.OOB;

import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.SATA.util.SataException;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.dso.meas.AbstractMeasurement;

/**
 * OOB Sub Tests; COMINIT
 * 
 *  
 */
public class CominitMeasurement extends OOBMeasurement
{
    /**
     * Each is built once in the constructor against the SdaMeasurement singleton and reused on
     * every run. SATAExecute picks at most one of them per run.
     */
    protected DCominitInterBrustMeasurement dCominitInterBrustMeasurement;
    protected HRejectOutOfSpecCominitMeasurement hRejectOutOfSpecCominitMeasurement;
    protected HRespondInSpecCominitMeasurement hRespondInSpecCominitMeasurement;

    /**
     * This is the name of the algorithm which is shown in the algorithm list.
     */
    protected String algoName;

    public CominitMeasurement(AbstractMeasurement parent)
    {
        super(parent);
        // Stores the text in algoName, which getName returns. getDisplayName falls back to this
        // text when the settings match no COMINIT case.
        setName("COMINIT Test");

        dCominitInterBrustMeasurement = new DCominitInterBrustMeasurement(SdaMeasurement.getInstance());
        hRejectOutOfSpecCominitMeasurement = new HRejectOutOfSpecCominitMeasurement(SdaMeasurement.getInstance());
        hRespondInSpecCominitMeasurement = new HRespondInSpecCominitMeasurement(SdaMeasurement.getInstance());
    }

    public void SATAPreExecute() throws SataException
    {
        super.SATAPreExecute();
    }

    protected void SATAExecute() throws SataException
    {
        String deviceTypeStr = SATAMeasParamsModel.getInstance().getSataDeviceType();
        String strOOBType = SATAMeasParamsModel.getInstance().getSataOOBType();

        // Any other pair, such as Drive with In Spec, matches no branch and runs nothing.
        if (deviceTypeStr.equals("Host"))
        {
            if (strOOBType.equals("In Spec"))
            {
                hRespondInSpecCominitMeasurement.SATAExecute();
            }
            else if (strOOBType.equals("Out Of Spec"))
            {
                hRejectOutOfSpecCominitMeasurement.SATAExecute();
            }
        }
        else if (deviceTypeStr.equals("Drive"))
        {
            if (strOOBType.equals("Inter Burst"))
            {
                dCominitInterBrustMeasurement.SATAExecute();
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

        String displayName = algoName;

        String deviceTypeStr = SATAMeasParamsModel.getInstance().getSataDeviceType();
        String strOOBType = SATAMeasParamsModel.getInstance().getSataOOBType();

        if (deviceTypeStr.equals("Host"))
        {
            if (strOOBType.equals("In Spec"))
            {
                displayName = "Host In-Spec COMINIT";
            }
            else if (strOOBType.equals("Out Of Spec"))
            {
                displayName = "Host Out-Of-Spec COMINIT";
            }
        }
        else if (deviceTypeStr.equals("Drive"))
        {
            if (strOOBType.equals("Inter Burst"))
            {
                displayName = "Drive COMINIT Inter-burst";
            }
        }
        return displayName;
    }

    public String getMatlabMeasName()
    {
        // Fixed key for this test, the same whichever sub-measurement runs.
        return ("measCominit");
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
