package tek.apps.dso.sda.SATA.meas;

import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.meas.EyeHeightAlgorithm;
import tek.dso.meas.AbstractMeasurement;

/**
 * Embodiment of the code to execute the Eye Height algorithm.
 *
 *
 */
public class EyeAlgorithm extends EyeHeightAlgorithm {

   /**
    * The programmatic name of this measurement
    */
   public static final String NAME = "Eye Height"; //$NON-NLS-1$
   /**
    * DISPLAY_NAME has the same text as NAME. getDisplayName returns this one and getName returns
    * NAME, so they can be changed separately.
    */
   public static final String DISPLAY_NAME = "Eye Height";
   /*
    * Used to find the MATLAB m-file that runs this measurement
    */
   private static final String MATLAB_MEAS_NAME = "measEyeheight"; //$NON-NLS-1$

   /**
    * Constructor for this class.
    *
    * @param measurement The measurement being handled by this algorithm.
    */
   public EyeAlgorithm(AbstractMeasurement measurement) {
      super(measurement);
   }

   /**
    * Return the programmatic name for this measurement.
    */
   public String getName() {
      return NAME;
   }
   public String getDisplayName() {
      return DISPLAY_NAME;
   }


   /**
    * Return the name of MATLAB's measurement m-file.
    *
    * @return Name of the m-file.
    */
   public String getMatlabMeasName() {
      return MATLAB_MEAS_NAME;
   }



   /**
    * Sets the bit type from the selected SATA bit type, then completes
    * the post-processing in the superclass.
    */
   public void postExecute() {
      // find out the selected bit type
      String bitType;
      // Only the exact value "TransitionAndNonTransition" selects transition bits. Any other bit
      // type measures all bits.
      if ( SATAMeasParamsModel.getInstance().getSATABitType().equals("TransitionAndNonTransition")) {
         bitType = "Transition";
      } else {
         bitType =  "All";
      }

      // The bit type has to be set before the superclass post-processing.
      setBitType(bitType);

      // now invoke superclass to complete post-processing
      super.postExecute();
   }
}
