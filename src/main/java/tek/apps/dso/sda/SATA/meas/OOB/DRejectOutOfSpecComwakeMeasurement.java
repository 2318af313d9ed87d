/*
 * Runs the same two-round check as the COMRESET case, applied to Drive Out-Of-Spec COMWAKE. It
 * asks, plays the standard AWG file, asks again, and then stores each answer as 1.0 or 0.0.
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

/**
 * The two dialog answers become the Min (first round) and Max (second round) results. An abort in
 * either round ends the run with SataException before anything is stored.
 */
public class DRejectOutOfSpecComwakeMeasurement extends OOBMeasurement
{
    /**
     * Both start false and are reset at the start of each run, so a round counts as passed only
     * when that dialog reports continue.
     */
    private boolean isFirstPass = false;
    private boolean isSeconPass = false;

    public DRejectOutOfSpecComwakeMeasurement(AbstractMeasurement parent)
    {
        super(parent);
        setName("Drive Out-Of-Spec COMWAKE");
    }

    /**
     * This method calculates the pass/ fail status of the test and updates the values.
     */
    private void calculatePassFailStatus()
    {
        // Takes the first entry of SdaMeasurement's active algorithm list as the owner of these
        // results. For example, No then Yes stores Min 0.0 and Max 1.0.
        SdaAlgorithm algo = (SdaAlgorithm) SdaMeasurement.getInstance().getActiveAlgorithms().listIterator().next();
        ResultsInterface results = algo.getResults();
        if (isFirstPass)
        {
            results.setAllResult("Min", 1.0);
            results.setCurrentResult("Min", 1.0);
        }
        else
        {
            results.setAllResult("Min", 0.0);
            results.setCurrentResult("Min", 0.0);
        }

        if (isSeconPass)
        {
            results.setAllResult("Max", 1.0);
            results.setCurrentResult("Max", 1.0);
        }
        else
        {
            results.setAllResult("Max", 0.0);
            results.setCurrentResult("Max", 0.0);
        }

    }

    public void SATAExecute() throws SataException
    {
        resetAll();
        String msg = "";
        String imageFileName = "";

        msg = UserInputLookupTable.getAUserInputLookup(getName());

        imageFileName = ImageLookupTable.getImagePath(getName());

        //
        // display the user input dialog box
        //

        ImageDialog imageDialog = ImageDialog.getImageDialog();
        imageDialog.show(imageFileName, msg, " Yes", "No", true);
        if (imageDialog.isAbort())
        {
            throw new SataException();
        }
        if (imageDialog.isContinue())
        {
            isFirstPass = true;
        }

        //
        // run the standard AWG
        //
        runAWGFile();

        //
        // display the user input dialog box
        //
        imageDialog.show(imageFileName, msg, " Yes", "No", true);
        // An abort in the second round leaves the first answer unrecorded, since results are
        // written only at the end.
        if (imageDialog.isAbort())
        {
            throw new SataException();
        }

        if (imageDialog.isContinue())
        {
            isSeconPass = true;
        }

        calculatePassFailStatus();
    }

    public void resetAll()
    {
        isFirstPass = false;
        isSeconPass = false;
    }

}
