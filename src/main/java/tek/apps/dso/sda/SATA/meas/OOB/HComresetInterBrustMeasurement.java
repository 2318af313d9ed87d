/*
 * Measures a span marked by vertical-bar cursors, and also prepares the capture itself.
 * SATAPreExecute turns off channels and cursors, stops the AWG over whichever link is active, and
 * sets up the scope for the probe type. It then prompts the operator to reset device power and
 * arms a single trigger. SATAExecute has the operator place the bars and stores their absolute gap
 * as "Mean"; cancelling throws SataException and writes no result.
 */
package tek.apps.dso.sda.SATA.meas.OOB;

import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.sda.SATA.interfaces.AWGInterface;
import tek.apps.dso.sda.SATA.model.InputsModel;
import tek.apps.dso.sda.SATA.model.ModuleSettingsModel;
import tek.apps.dso.sda.SATA.model.SATAModule;
import tek.apps.dso.sda.SATA.ui.meas.ImageDialog;
import tek.apps.dso.sda.SATA.util.AWGGPIBController;
import tek.apps.dso.sda.SATA.util.AWGNetworkController;
import tek.apps.dso.sda.SATA.util.ImageLookupTable;
import tek.apps.dso.sda.SATA.util.SataException;
import tek.apps.dso.sda.SATA.util.SetupsViaGPIB;
import tek.apps.dso.sda.SATA.util.UserInputLookupTable;
import tek.apps.dso.sda.interfaces.ResultsInterface;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.dso.meas.AbstractMeasurement;

public class HComresetInterBrustMeasurement extends OOBMeasurement {

    /**
     * Fetched once in the constructor; both the bar-mode setting and the position reads go through
     * it.
     */
    private CursorSystemInterface cursorProxy = null;
    private double comresetTime = 0d;

    public HComresetInterBrustMeasurement(final AbstractMeasurement measurement) {
        super(measurement);

        this.setName("Host COMRESET Inter-burst");
        this.cursorProxy = ScopeProxyRegistry.getRegistry().getCursorSystemProxy();
    }

    /**
     * Absolute difference of the bar positions, so order does not matter. For example, 0.5 and 2.0
     * give 1.5, written to the all and current results of the first active algorithm. Assumes that
     * algorithm exists and is an SdaAlgorithm.
     */
    public void calculateComResetTime() {
        // Calculate the difference
        this.comresetTime = Math.abs(this.cursorProxy.getVbarsPosition1() - this.cursorProxy.getVbarsPosition2());

        final ResultsInterface results = ((SdaAlgorithm) SdaMeasurement.getInstance().getActiveAlgorithms()
                .listIterator().next()).getResults();
        results.setAllResult("Mean", this.comresetTime);
        results.setCurrentResult("Mean", this.comresetTime);
    }

    @Override
    public void SATAPreExecute() throws SataException {

        this.turnOffAllChanels();
        this.turnOffCursors();

        final AWGInterface awgInterface = SATAModule.getInstance().getAWGInterface();
        // Only the controller for the active link receives the stop; if neither isGPIB nor
        // isNetwork is true, the AWG is not sent anything.
        if (awgInterface.isGPIB()) {
            AWGGPIBController.getAWGController().pressRunForStop();
        } else if (awgInterface.isNetwork()) {
            AWGNetworkController.getAWGController().pressRunForStop();
        }
        // Short pause after the stop request, before the scope channels are reconfigured.
        this.delay(200);
        // Empty defaults. In the differential branch dMinusSource stays empty and is never passed
        // on.
        String dPlusSource = "";
        String dMinusSource = "";
        String triggerSource = "";
        // Requires a non-null probe type. Only an exact "Differential" takes the single-source
        // setup; any other value uses the D+ and D- sources.
        if (ModuleSettingsModel.getInstance().getProbeType().equals("Differential")) {
            // A differential probe delivers the signal on a single channel
            dPlusSource = InputsModel.getInstance().getDifferentialChannelSource();
            triggerSource = InputsModel.getInstance().getTriggerSource();
            SetupsViaGPIB.getSetupsViaGPIB().setupHCComResetForP7350(dPlusSource, triggerSource);
        } else {
            dPlusSource = SATAModule.getInstance().getInputsInterface().getDPlusSource();
            dMinusSource = SATAModule.getInstance().getInputsInterface().getDMinusSource();
            triggerSource = InputsModel.getInstance().getTriggerSource();
            SetupsViaGPIB.getSetupsViaGPIB().setupHCComReset(dPlusSource, dMinusSource, triggerSource);
        }
        // The single trigger is pressed only after this prompt, so the acquisition is armed after
        // the power-reset request has been shown.
        this.waitForUser("Reset the power of the device under test.");

        this.pressSingleTrigger();
    }

    @Override
    public void SATAExecute() throws SataException {
        this.resetAll();

        // Bar mode is needed before the dialog asks the operator to place the cursors.
        this.cursorProxy.setFunction("VBARS");

        final String aUserInputLookup = UserInputLookupTable.getAUserInputLookup(this.getName());
        final String imagePath = ImageLookupTable.getImagePath(this.getName());
        final ImageDialog imageDialog = ImageDialog.getImageDialog();

        imageDialog.show(imagePath, aUserInputLookup, "OK", "Cancel", false);

        if (imageDialog.isContinue()) {
            this.calculateComResetTime();
        } else {
            throw new SataException();
        }
    }

    @Override
    public void resetAll() {
        this.comresetTime = 0d;
    }
}
