/*
 * Runs a two-round yes/no check for the Drive Out-Of-Spec COMRESET case. The user answers a
 * picture dialog, the standard AWG file is played, and the user answers again. The two answers are
 * written as 1.0 or 0.0 into the Min and Max results of the first active algorithm. Either dialog
 * can abort the run with SataException.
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
 * Drive Out of spec COMRESET Measurement
 * 
 *  
 */
public class DRejectOutOfSpecComresetMeasurement extends OOBMeasurement
{
    /**
     * Answer flags for the two rounds. resetAll clears them at the start of each run because the
     * instance is reused.
     */
    boolean isFirstPass = false;
    boolean isSeconPass = false;

    public DRejectOutOfSpecComresetMeasurement(AbstractMeasurement parent)
    {
        super(parent);
        setName("Drive Out-Of-Spec COMRESET");
    }

    private void calculatePassFailStatus()
    {
        // Results go to whichever algorithm is first in SdaMeasurement's active list. For example,
        // Yes then No gives Min 1.0 and Max 0.0.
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
        //display the user input dialog box
        //

        ImageDialog imageDialog = ImageDialog.getImageDialog();
        // Message and picture come from lookup tables keyed by this measurement's name, so the
        // name set in the constructor must match their entries.
        imageDialog.show(imageFileName, msg, " Yes", "No", true);
        if (imageDialog.isAbort())
        {
            throw new SataException();
        }
        if (imageDialog.isContinue())
        {
            isFirstPass = true;
        }
        runAWGFile();
        imageDialog.show(imageFileName, msg, " Yes", "No", true);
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
