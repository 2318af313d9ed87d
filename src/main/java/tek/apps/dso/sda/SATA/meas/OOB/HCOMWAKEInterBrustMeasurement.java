/*
 * Reads a time span that the operator marks by hand with the scope's two vertical-bar cursors.
 * SATAExecute puts the cursors in VBARS mode and shows the instruction image for this measurement.
 * If the operator confirms, calculateComwakeTime stores the gap between the bars as the "Mean"
 * result of the first active algorithm. Cancelling throws SataException instead.
 */
package tek.apps.dso.sda.SATA.meas.OOB;

import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.sda.SATA.ui.meas.ImageDialog;
import tek.apps.dso.sda.SATA.util.ImageLookupTable;
import tek.apps.dso.sda.SATA.util.SataException;
import tek.apps.dso.sda.SATA.util.UserInputLookupTable;
import tek.apps.dso.sda.interfaces.ResultsInterface;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.dso.meas.AbstractMeasurement;

public class HCOMWAKEInterBrustMeasurement extends OOBMeasurement {

    /**
     * Taken once from the registry in the constructor and reused for every run.
     */
    CursorSystemInterface cursorProxy = null;
    private double comwakeTime = 0d;

    public HCOMWAKEInterBrustMeasurement(final AbstractMeasurement measurement) {
        super(measurement);
        this.setName("Host COMWAKE Inter-burst");
        this.cursorProxy = ScopeProxyRegistry.getRegistry().getCursorSystemProxy();
    }

    /**
     * Math.abs makes bar order irrelevant: positions 3.0 and 1.2, in either order, give 1.8. The
     * value is written to both the all and current result sets.
     */
    public void calculateComwakeTime() {
        // Calculate the difference between the two vertical bar cursors
        this.comwakeTime = Math.abs(this.cursorProxy.getVbarsPosition1() - this.cursorProxy.getVbarsPosition2());

        final ResultsInterface results = ((SdaAlgorithm) SdaMeasurement.getInstance().getActiveAlgorithms()
                .listIterator().next()).getResults();

        results.setAllResult("Mean", this.comwakeTime);
        results.setCurrentResult("Mean", this.comwakeTime);
    }

    @Override
    public void SATAExecute() throws SataException {
        this.resetAll();

        // Bar mode must be set before the operator places the cursors, because only the two bar
        // positions are read back.
        this.cursorProxy.setFunction("VBARS");

        final String aUserInputLookup = UserInputLookupTable.getAUserInputLookup(this.getName());
        final String imagePath = ImageLookupTable.getImagePath(this.getName());
        final ImageDialog imageDialog = ImageDialog.getImageDialog();

        // Any answer other than continue ends the run with SataException, so no result is written.
        imageDialog.show(imagePath, aUserInputLookup, "OK", "Cancel", false);

        if (imageDialog.isContinue()) {
            this.calculateComwakeTime();
        } else {
            throw new SataException();
        }
    }

    @Override
    public void resetAll() {
        this.comwakeTime = 0d;
    }

}
