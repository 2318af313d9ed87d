package tek.apps.dso.sda.SATA.meas;

import javax.swing.JOptionPane;

import tek.apps.dso.sda.SATA.util.ResultNotifier;
import tek.apps.dso.sda.SATA.util.SATAErrorLookupTable;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;
import tek.apps.dso.sda.util.MATLABException;
import tek.apps.dso.sda.util.Notifier;
import tek.dso.meas.AbstractMeasurement;

import tekjava2matlab.TekJava2MATLAB;

/**
 * Embodiment of the code to execute and parse the measured Differential Voltage
 * Amplitude results for SATA.
 *
 * There are actually 4 algorithms that are in this class. Algorithms:
 *
 *
 * HFTP: High Frequency Test Pattern
 * MFTP: Medium Frequency Test Pattern
 * LBP : Low Bucket Fill Pattern
 * LFTP: Low Frequency Test Pattern
 */
public class SATADifferentialVoltageAmplitude extends SdaAlgorithm {

  /**
   * Programmatic name of this measurement.
   */
  public static final String NAME = "Differential Voltage Amplitude"; //$NON-NLS-1$
  public static final String DISPLAY_NAME = "Differential Voltage Amplitude";
  /**
   * Set to true only when MATLAB returns code 29. Nothing in this class clears it.
   */
  public static boolean OptionChange = false;

  /**
   * The name corresponding to the MATLAB measurement m-file for this algorithm.
   * Used to execute MATLAB.
   */
  private static final String MATLAB_MEAS_NAME = "measDiffVoltageAmpSATA";


    // high frequency test pattern results
    private double[] hftpResultValue = null;
    /**
     * Each names array has as many entries as its pattern's result vector: 3, 10, 4 and 14.
     * execute() tells the patterns apart only by these lengths, so no two patterns may share a
     * length.
     */
    private String[] hftpResultNames = {
          "UH",
          "LH",
          "DH"
    };

    // medium frequency test pattern results
    private double[] mftpResultValue = null;
    private String[] mftpResultNames = {
          "UM",
          "LM",
          "DM",
          "DHM",
          "nu",
          "nl",
          "NU",
          "NL",
          "pu",
          "pl"
    };

     // low bucket pattern results
    private double[] lbpResultValue = null;
    private String[] lbpResultNames = {
          "A",
          "B",
          "VTestLBP",
          "VTest",
    };

     // low frequency test pattern results
    private double[] lftpResultValue = null;
    private String[] lftpResultNames = {
          "A",
          "B",
          "C",
          "D",
          "E",
          "F",
          "VTestApp",
          "VTest",
          "nu",
          "nl",
          "NU",
          "NL",
          "pu",
          "pl"
    };


  public static final String[] mftpStatsOrder = {"Mean", "StdDev", "Max", "Min", "Population"};
  /**
   * Constructor for this class.
   *
   * @param measurement The measurement being handled by this algorithm.
   */
  public SATADifferentialVoltageAmplitude(AbstractMeasurement measurement) {
    super(measurement);
  }

  /**
   * Return the name of MATLAB's measurement m-file.
   *
   * @return Name of the m-file.
   */
  public String getMatlabMeasName() {
    return MATLAB_MEAS_NAME;
  }

  public String getDisplayName() {
      return DISPLAY_NAME;
  }

  /**
   * Returns the measurement name.
   *
   * @return Measurement name.
   */
  public String getName() {
    return NAME;
  }

  /**
   * Drops all four stored result sets, then notifies the ResultNotifier listeners of the reset.
   */
  public void resetResults() {
    hftpResultValue = null;
    mftpResultValue = null;
    lftpResultValue = null;
	lbpResultValue = null;
    ResultNotifier.getNotifier().notifyResetResults();
  }

  /**
   * Execute MATLAB to get the differential voltage amplitude results. <p>
   * The number of returned values tells which pattern (HFTP, MFTP, LBP or LFTP)
   * they belong to; the results are stored and listeners are notified.
   */
  public void execute() {
    TekJava2MATLAB t2m = null;
    String msg;
    double matlabValue = 0.0;
    String oldCS = null;
    try {
      t2m = TekJava2MATLAB.getInstance();
      t2m.engEvalString("clear exists; exists = exist('gate')");
      matlabValue = t2m.engGetScalarDouble("exists");
      if (Double.isNaN(matlabValue)) {
        throw new MATLABException("MATLAB: Undefined variable 'exists'");
      } else {
        if ((1 < matlabValue) && (7 > matlabValue)) {
          // ok
        } else { // this is an issue
          matlabValue = -1;
          throw new MATLABException("MATLAB: Undefined function 'clkRecov'");
        }
      }
      // 1. Get the CUSTOM state
      t2m.engEvalString("clear err;");
      msg = "[err, state] = gate('getPara', 'customState');";
      t2m.engEvalString(msg);
      printlnDEBUG("MATLAB COMMAND: " + msg);
      matlabValue = t2m.engGetScalarDouble("err");
      if (Double.isNaN(matlabValue)) {
        throw new MATLABException("MATLAB: Undefined variable 'exists'");
      } else {
        if (0 != matlabValue) {
          throw new MATLABException("MATLAB: Error " + matlabValue
                                    + " occured while executing " + msg);
        }
      }
      oldCS = t2m.engGetString("state");
      if (0 == oldCS.length()) {
        throw new MATLABException("MATLAB: Undefined variable 'state'");
      }

      // 2. Set the CUSTOM state to Off
      t2m.engEvalString("clear err;");
      msg = "[err] = gate('setPara', 'customState', 'Off');";
      t2m.engEvalString(msg);
      printlnDEBUG("MATLAB COMMAND: " + msg);
      matlabValue = t2m.engGetScalarDouble("err");
      if (Double.isNaN(matlabValue)) {
        throw new MATLABException("MATLAB: Undefined variable 'err'");
      } else {
        if (0 != matlabValue) {
          throw new MATLABException("MATLAB: Error " + matlabValue
                                    + " occured while executing " + msg);
        }
      }

      // 3. Call MATLAB command that returns actual measurement results
      msg = "currentResults = []; [err, currentResults] = measDiffVoltageAmpSATA('getResults');";
      // err is preset to -1, so an m-file that never assigns it still reads as a failure. Positive
      // codes are reduced modulo 100; for example, 128 becomes 28.
      String command = "global WDMLOADTIME; WDMLOADTIME=0;err=-1;" + msg + "if err>0, err=mod(err,100); end";
      printlnDEBUG(command);
      t2m.engEvalString(command);
      matlabValue = t2m.engGetScalarDouble("err");
      int warningCode = (int)matlabValue;
      // Codes 27 to 30 are warnings, not failures. Each is reported as "W4" plus the code (27
      // gives "W427:"), and the run goes on to read the results.
      if (27 == matlabValue || 28 == matlabValue) {
        String warningMessage = "W4" + Integer.toString(warningCode) + ":";
        Notifier.getInstance().notifyWarning(warningMessage);
      } else if (29 == matlabValue) {
        // Code 29 also raises OptionChange and sends an LFTP results notice before the new results
        // are read.
        OptionChange = true;
        ResultNotifier.getNotifier().notifyResults("LFTP");
        String warningMessage = "W4" + Integer.toString(warningCode) + ":";
        Notifier.getInstance().notifyWarning(warningMessage);
      } else if (30 == matlabValue) {
        String warningMessage = "W4" + Integer.toString(warningCode) + ":";
        Notifier.getInstance().notifyWarning(warningMessage);
      } else if (Double.isNaN(matlabValue)) {
        throw new MATLABException("MATLAB: Undefined variable 'err'");
      } else {
        if (0 != matlabValue) {
          throw new MATLABException("MATLAB: Error " + matlabValue
                                    + " occured while executing " + msg);
        }
      }
      double[] results = t2m.engGet1DDoubleArray("currentResults");     // read data from MATLAB
      // A missing result vector is treated as a MATLAB failure and leads to the error dialog, as
      // error -1, whatever warning code came before it.
      if (null == results) {
        matlabValue = -1;
        throw new MATLABException("MATLAB: Undefined variable 'results'");
      }

      // the number of results returned by MATLAB tells which of the
      // 4 algorithms of this measurement they belong to
      String key = null;
      int num = results.length;
      // Lengths 3, 10, 4 and 14 select HFTP, MFTP, LBP and LFTP. Only the matching field is
      // replaced; the other three keep their earlier values. Any other length stores nothing, and
      // the notification goes out with a null key.
      if (3 == num) { // HFTP
        hftpResultValue = results;
        key = "HFTP";
      } else if (10 == num) { // MFTP

        mftpResultValue = results;
        key = "MFTP";
      } else if (4 == num) { // LBP
        lbpResultValue = results;
        key = "LBP";
      } else if (14 == num) { // LFTP
        lftpResultValue = results;
        key = "LFTP";
      }
      ResultNotifier.getNotifier().notifyResults(key);

      // 4. Restore the custom state
      t2m.engEvalString("clear err;");
      msg = "err = gate('setPara', 'customState', '" + oldCS + "');";
      t2m.engEvalString(msg);
      printlnDEBUG("MATLAB COMMAND: " + msg);
      matlabValue = t2m.engGetScalarDouble("err");
      if (Double.isNaN(matlabValue)) {
        throw new MATLABException("MATLAB: Undefined variable 'exists'");
      } else {
        if (0 != matlabValue) {
          throw new MATLABException("MATLAB: Error " + matlabValue
                                    + " occured while executing " + msg);
        }
      }
    }
    catch (MATLABException ex) {
      // A step that failed after the custom state was saved leaves it to be restored here.
      if (null != oldCS && 0 != oldCS.length()) {
        t2m.engEvalString("err = gate('setPara', 'customState', '" + oldCS + "');");
      }
      // matlabValue still holds the last err value read, or -1 for a failure with no code of its
      // own, so the message matches the step that failed. A NaN casts to 0 and gives a bare
      // "SATA-" ID.
      String errorMessage = SATAErrorLookupTable.getErrorString(getErrIdForErrNum((int) matlabValue));
      StringBuffer messageBuffer = new StringBuffer();
      messageBuffer.append(errorMessage);
      messageBuffer.append("\nPress Ok to continue, in which\ncase the results may not be correct.\nPress Cancel to stop.");

      int option;

      option = JOptionPane.showConfirmDialog(
                   SDAMasterPanel.getSDAMasterPanel(),
                   messageBuffer, "Message",
                   JOptionPane.OK_CANCEL_OPTION,
                   JOptionPane.ERROR_MESSAGE);
      // Only Cancel stops the sequencer. OK, or closing the dialog, lets the sequence continue
      // with whatever results are stored.
      if (option == JOptionPane.CANCEL_OPTION) {
        SDAApp.getApplication().getSdaSequencer().getSdaSequencingState().stopSequencing();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * @return the hftpResultValue
   */

public double[] getHftpResultValue() {
    return hftpResultValue;
}



public double[] getLbpResultValue() {
    return lbpResultValue;
}



public double[] getLftpResultValue() {
    return lftpResultValue;
}



public double[] getMftpResultValue() {
    return mftpResultValue;
}



public String[] getHftpResultNames() {
    return hftpResultNames;
}



public String[] getLbpResultNames() {
    return lbpResultNames;
}



public String[] getLftpResultNames() {
    return lftpResultNames;
}



public String[] getMftpResultNames() {
    return mftpResultNames;
}




  /**
   * Builds the lookup ID from the last two digits of an error code. For example, 5 gives
   * "SATA-E405", 12 or 112 gives "SATA-E412", and -1 gives "SATA-E400". 0 or any other
   * negative code gives just "SATA-".
   */
  private String getErrIdForErrNum(int errNum) {
    int remainder = errNum % 100;
    String errID = "SATA-";
    if (10 <= remainder) {
      errID += "E4" + Integer.toString(remainder);
    } else if (0 < remainder) {
      errID += "E40" + Integer.toString(remainder);
    } else if (-1 == remainder) {
      errID += "E400";
    }
    return errID;
  }
}
