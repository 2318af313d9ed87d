/*
 * Runs a two-step check judged by the operator and records a 1.0/0.0 verdict for each step.
 * SATAExecute clears both flags and shows the image dialog for this measurement's name. It then
 * plays the AWG file and shows the same dialog again, and calculatePassFailStatus writes the two
 * flags as the "Min" and "Max" results. An abort at either prompt throws SataException before any
 * result is written.
 */
package tek.apps.dso.sda.SATA.meas.OOB;

import tek.apps.dso.sda.SATA.ui.meas.ImageDialog;
import tek.apps.dso.sda.SATA.util.ImageLookupTable;
import tek.apps.dso.sda.SATA.util.SataException;
import tek.apps.dso.sda.SATA.util.UserInputLookupTable;
import tek.apps.dso.sda.interfaces.ResultsInterface;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.dso.meas.AbstractMeasurement;

public class DRespondInSpecComresetMeasurement extends OOBMeasurement {

    /**
     * Verdict of the first prompt, set only when that prompt ends with continue.
     */
    private boolean isFirstPass = false;

    /**
     * Verdict of the second prompt, which is shown after the AWG file has run.
     */
    private boolean isSeconPass = false;

    public DRespondInSpecComresetMeasurement(final AbstractMeasurement measurement) {

        super(measurement);
        this.setName("Drive In-Spec COMRESET");
    }

    /**
     * Maps isFirstPass to "Min" and isSeconPass to "Max", with 1.0 for true and 0.0 for false, in
     * both the all and current result sets. For example, continue then no gives Min 1.0 and Max
     * 0.0. Assumes the first active algorithm exists and is an SdaAlgorithm.
     */
    private void calculatePassFailStatus() {

        final ResultsInterface results = ((SdaAlgorithm) SdaMeasurement.getInstance().getActiveAlgorithms()
                .listIterator().next()).getResults();

        if (this.isFirstPass) {
            results.setAllResult("Min", 1.0d);
            results.setCurrentResult("Min", 1.0d);
        } else {
            results.setAllResult("Min", 0.0d);
            results.setCurrentResult("Min", 0.0d);
        }

        if (this.isSeconPass) {
            results.setAllResult("Max", 1.0d);
            results.setCurrentResult("Max", 1.0d);
        } else {
            results.setAllResult("Max", 0.0d);
            results.setCurrentResult("Max", 0.0d);
        }

    }

    @Override
    public void SATAExecute() throws SataException {

        // Clearing first stops a flag from the previous run from surviving a prompt that does not
        // end in continue.
        this.resetAll();

        final String aUserInputLookup = UserInputLookupTable.getAUserInputLookup(this.getName());

        final String imagePath = ImageLookupTable.getImagePath(this.getName());
        final ImageDialog imageDialog = ImageDialog.getImageDialog();

        imageDialog.show(imagePath, aUserInputLookup, " Yes", "No", true);

        if (imageDialog.isAbort()) { throw new SataException(); }

        if (imageDialog.isContinue()) {
            this.isFirstPass = true;
        }

        // Sits between the two prompts, so the second answer reflects the device's state after the
        // AWG sequence.
        this.runAWGFile();

        imageDialog.show(imagePath, aUserInputLookup, " Yes", "No", true);

        if (imageDialog.isAbort()) { throw new SataException(); }

        if (imageDialog.isContinue()) {
            this.isSeconPass = true;
        }

        this.calculatePassFailStatus();

    }

    @Override
    public void resetAll() {

        this.isFirstPass = false;
        this.isSeconPass = false;
    }
}
