package tek.apps.dso.sda.SATA.meas.OOB;

import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.sda.SATA.model.LimitsData;
import tek.apps.dso.sda.SATA.model.MeasurementsLimits;
import tek.apps.dso.sda.SATA.ui.meas.ImageDialog;
import tek.apps.dso.sda.SATA.util.ImageLookupTable;
import tek.apps.dso.sda.SATA.util.SataException;
import tek.apps.dso.sda.SATA.util.UserInputLookupTable;
import tek.apps.dso.sda.interfaces.ResultsInterface;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.dso.meas.AbstractMeasurement;

/**
 * Drive COMWAKE inter-burst measurement
 * 
 *  
 */

public class DComwakeInterBrustMeasurement extends OOBMeasurement
{
    private CursorSystemInterface cursorProxy = null;
    private double comwakeTime = 0.0;

    public DComwakeInterBrustMeasurement(AbstractMeasurement parent)
    {
        super(parent);
        setName("Drive COMWAKE Inter-burst");
        //set a reference to the cursor proxy
        cursorProxy = ScopeProxyRegistry.getRegistry().getCursorSystemProxy();

        // Register the default upper and lower timing limits for this measurement.
        MeasurementsLimits measLimits = new MeasurementsLimits("Upper_Lower", 0.1013e-6, 0.112e-6);

        // The key must match the name given to setName. The range is 101.3 ns to 112 ns, and it is
        // registered again on each construction.
        LimitsData.getLimitsData().addLimitsForMeasStat("Drive COMWAKE Inter-burst", "Timing", measLimits);
    }

    /**
     * Calculate the value of the Comwake time.
     */
    public void calculateComwakeTime()
    {
        // The absolute difference ignores which cursor is left. For example, positions 3.0e-6 and
        // 2.895e-6 give 0.105e-6, which falls inside the registered limits.
        comwakeTime = Math.abs(cursorProxy.getVbarsPosition1() - cursorProxy.getVbarsPosition2());

        // This writes to the first active algorithm. An empty active list makes next() throw
        // NoSuchElementException.
        SdaAlgorithm algo = (SdaAlgorithm) SdaMeasurement.getInstance().getActiveAlgorithms().listIterator().next();
        //get the results interface for this algorithm
        ResultsInterface results = algo.getResults();
        //set the results for the results interface
        results.setAllResult("Mean", comwakeTime);
        // All and current Mean hold the same single reading.
        results.setCurrentResult("Mean", comwakeTime);

    }

    /**
     * When the test is run
     */
    public void SATAExecute() throws SataException
    {

        resetAll();
        // Show cursor on the user display
        cursorProxy.setFunction("VBARS");

        // The lookups use "Drive COMWAKE Inter-burst", the same key under which the limits are
        // registered.
        String msg = UserInputLookupTable.getAUserInputLookup(getName());

        String imageFileName = ImageLookupTable.getImagePath(getName());
        //
        // display the user input dialog box
        //
        ImageDialog imageDialog = ImageDialog.getImageDialog();
        imageDialog.show(imageFileName, msg, "OK", "Cancel", false);

        // Cancel throws SataException before any result is written, so comwakeTime stays 0.
        if (imageDialog.isContinue())
        {

            calculateComwakeTime();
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
        comwakeTime = 0;
    }

}
