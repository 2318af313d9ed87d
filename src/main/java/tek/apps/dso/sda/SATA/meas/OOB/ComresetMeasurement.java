/*
 * Serves as the COMRESET entry and routes each run to a sub-measurement chosen from the device
 * type and OOB type in SATAMeasParamsModel. Unlike the COMINIT and COMWAKE entries, it does its
 * own pre-execution for Host Inter Burst. It stops the AWG, turns off channels and cursors, sets
 * up the scope for the chosen probe type, waits for the user to reset the device under test, and
 * then arms a single acquisition. Any device type other than Host goes through OOBMeasurement's
 * pre-execution, while Host with a different OOB type gets no setup.
 */
package tek.apps.dso.sda.SATA.meas.OOB;

import tek.apps.dso.sda.SATA.interfaces.AWGInterface;
import tek.apps.dso.sda.SATA.model.InputsModel;
import tek.apps.dso.sda.SATA.model.ModuleSettingsModel;
import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.SATA.model.SATAModule;
import tek.apps.dso.sda.SATA.util.AWGGPIBController;
import tek.apps.dso.sda.SATA.util.AWGNetworkController;
import tek.apps.dso.sda.SATA.util.SataException;
import tek.apps.dso.sda.SATA.util.SetupsViaGPIB;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.dso.meas.AbstractMeasurement;

/**
 * OOB Sub Tests; COMRESET
 * 
 *  
 */
public class ComresetMeasurement extends OOBMeasurement
{

    /**
     * Each is created once in the constructor and reused across runs. SATAExecute picks one of
     * these three from the current settings.
     */
    protected HComresetInterBrustMeasurement hComresetInterBrustMeasurement;
    protected DRejectOutOfSpecComresetMeasurement dRejectOutOfSpecComresetMeasurement;
    protected DRespondInSpecComresetMeasurement dRespondInSpecComresetMeasurement;

    /**
     * This is the name of the algorithm which is shown in the algorithm list.
     */
    protected String algoName;

    public ComresetMeasurement(AbstractMeasurement parent)
    {
        super(parent);
        setName("COMRESET Test");

        hComresetInterBrustMeasurement = new HComresetInterBrustMeasurement(SdaMeasurement.getInstance());
        dRejectOutOfSpecComresetMeasurement = new DRejectOutOfSpecComresetMeasurement(SdaMeasurement.getInstance());
        dRespondInSpecComresetMeasurement = new DRespondInSpecComresetMeasurement(SdaMeasurement.getInstance());
    }

    public void SATAPreExecute() throws SataException
    {

        String deviceTypeStr = SATAMeasParamsModel.getInstance().getSataDeviceType();
        String strOOBType = SATAMeasParamsModel.getInstance().getSataOOBType();

        // Host takes this branch even when the OOB type is not Inter Burst. In that case no setup
        // happens and the parent's pre-execution is not called either.
        if (deviceTypeStr.equals("Host"))
        {
            if (strOOBType.equals("Inter Burst"))
            {
                turnOffAllChanels();
                turnOffCursors();
                AWGInterface awgInterfaceObject = SATAModule.getInstance().getAWGInterface();
                // The AWG is stopped through whichever remote link is set. With neither link, the
                // message below asks the user to stop it by hand.
                if (awgInterfaceObject.isGPIB())
                {
                    AWGGPIBController.getAWGController().pressRunForStop();
                }
                else if (awgInterfaceObject.isNetwork())
                {
                    AWGNetworkController.getAWGController().pressRunForStop();
                }
                //Wait for 200ms
                delay(200);
                // These stay empty on the differential path, which needs only one channel source
                // and the trigger source.
                String dPlusSource = "";
                String dMinusSource = "";
                String triggerSource = "";
                // A differential probe uses a single channel; otherwise the D+ and D- sources are set up
                if (ModuleSettingsModel.getInstance().getProbeType().equals("Differential"))
                {
                    String diffSource = InputsModel.getInstance().getDifferentialChannelSource();
                    String strTriggerSource = InputsModel.getInstance().getTriggerSource();
                    SetupsViaGPIB.getSetupsViaGPIB().setupHCComResetForP7350(diffSource, strTriggerSource);
                }
                else
                {
                    dPlusSource = SATAModule.getInstance().getInputsInterface().getDPlusSource();
                    dMinusSource = SATAModule.getInstance().getInputsInterface().getDMinusSource();
                    triggerSource = InputsModel.getInstance().getTriggerSource();
                    SetupsViaGPIB.getSetupsViaGPIB().setupHCComReset(dPlusSource, dMinusSource, triggerSource);
                }

                String messageStr;
                // This is the same link test as above. A remotely stopped AWG leaves only the
                // power reset to the user; otherwise the manual Run step is listed first.
                if (awgInterfaceObject.isGPIB() || awgInterfaceObject.isNetwork())
                {
                    messageStr = ("Reset the power of the device under test.");

                }
                else
                {
                    messageStr = ("Please do the following steps:\n1. Turn off the 'Run' button on the AWG.\n2. Reset the power of the device under test.");

                }

                // The single acquisition is armed only after the user confirms, so it is armed
                // after the power reset the message asks for.
                waitForUser(messageStr);
                pressSingleTrigger();
            }

        }
        else
        {
            super.SATAPreExecute();
        }
    }

    protected void SATAExecute() throws SataException
    {
        String deviceTypeStr = SATAMeasParamsModel.getInstance().getSataDeviceType();
        String strOOBType = SATAMeasParamsModel.getInstance().getSataOOBType();

        // Drive In Spec, Drive Out Of Spec and Host Inter Burst are the only pairs with a
        // sub-measurement; any other pair runs nothing.
        if (deviceTypeStr.equals("Drive"))
        {
            if (strOOBType.equals("In Spec"))
            {
                dRespondInSpecComresetMeasurement.SATAExecute();
            }
            else if (strOOBType.equals("Out Of Spec"))
            {
                dRejectOutOfSpecComresetMeasurement.SATAExecute();
            }
        }
        else if (deviceTypeStr.equals("Host"))
        {
            if (strOOBType.equals("Inter Burst"))
            {
                hComresetInterBrustMeasurement.SATAExecute();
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
        // Starts as algoName, "COMRESET Test", and keeps that value when the settings match none
        // of the three cases.
        String displayName = algoName;

        String deviceTypeStr = SATAMeasParamsModel.getInstance().getSataDeviceType();
        String strOOBType = SATAMeasParamsModel.getInstance().getSataOOBType();

        if (deviceTypeStr.equals("Drive"))
        {
            if (strOOBType.equals("In Spec"))
            {
                displayName = "Drive In-Spec COMRESET";
            }
            else if (strOOBType.equals("Out Of Spec"))
            {
                displayName = "Drive Out-Of-Spec COMRESET";
            }
        }
        else if (deviceTypeStr.equals("Host"))
        {
            if (strOOBType.equals("Inter Burst"))
            {
                displayName = "Host COMRESET Inter-burst";
            }
        }
        return displayName;
    }

    public String getMatlabMeasName()
    {
        // Fixed key for the test, the same whichever sub-measurement runs.
        return ("measComreset");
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
