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

/**
 * Drive COMINIT inter-burst measurement
 * 
 *  
 */
public class DCominitInterBrustMeasurement extends OOBMeasurement
{
    /**
     * The cursor proxy is looked up once in the constructor and reused on every run.
     */
    private CursorSystemInterface cursorProxy = null;
    private double cominitTime = 0.0;

    public DCominitInterBrustMeasurement(AbstractMeasurement parent)
    {
        super(parent);
        setName("Drive COMINIT Inter-burst");
        //set a reference to the cursor proxy
        cursorProxy = ScopeProxyRegistry.getRegistry().getCursorSystemProxy();

    }

    /**
     * Calculate the COMINIT time from the vertical bar cursor positions.
     */
    public void calculateComInitTime()
    {
        // The absolute difference makes cursor order irrelevant. For example, positions 2.0e-6 and
        // 1.5e-6 give 0.5e-6.
        cominitTime = Math.abs(cursorProxy.getVbarsPosition1() - cursorProxy.getVbarsPosition2());

        // The result goes to the first active algorithm. An empty active list makes next() throw
        // NoSuchElementException.
        SdaAlgorithm algo = (SdaAlgorithm) SdaMeasurement.getInstance().getActiveAlgorithms().listIterator().next();
        //get the results interface for this algorithm
        ResultsInterface results = algo.getResults();
        //set the results for the results interface
        results.setAllResult("Mean", cominitTime);
        // All and current Mean both get this one reading.
        results.setCurrentResult("Mean", cominitTime);

    }

    /**
     * When the test is run
     */
    public void SATAExecute() throws SataException
    {

        resetAll();
        // Show cursor on the screen
        cursorProxy.setFunction("VBARS");

        // The prompt text and image are looked up by getName(), "Drive COMINIT Inter-burst".
        String msg = UserInputLookupTable.getAUserInputLookup(getName());

        String imageFileName = ImageLookupTable.getImagePath(getName());
        //
        // display the user input dialog box
        //
        ImageDialog imageDialog = ImageDialog.getImageDialog();
        imageDialog.show(imageFileName, msg, "OK", "Cancel", false);

        // On Cancel, SataException is thrown and no result is written; cominitTime stays at the 0
        // set by resetAll.
        if (imageDialog.isContinue())
        {
            calculateComInitTime();
        }
        else
        {
            throw new SataException();
        }
    }

    /**
     * Reset the results to zero
     */
    public void resetAll()
    {
        cominitTime = 0;
    }

}
