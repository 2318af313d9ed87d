package tek.apps.dso.sda.SATA.meas;

import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.meas.AcCommonModeAlgorithm;
import tek.apps.dso.sda.util.MATLABException;
import tek.dso.meas.AbstractMeasurement;

import tekjava2matlab.TekJava2MATLAB;

/**
 * Embodiment of the code to execute the AccommonMode algorithm for SATA
 */
public class SATAACCommonModeAlgorithm extends AcCommonModeAlgorithm {

  private static final String MATLAB_MEAS_NAME = "measAccmSATA";

  /**
   * Constructor for this class.
   *
   * @param measurement The measurement being handled by this algorithm.
   */
  public SATAACCommonModeAlgorithm(AbstractMeasurement measurement) {
    super(measurement);

  }

  /**
   * @return The name of this measurement
   */
  public String getName() {
    return "AC CM Voltage";
  }

  /**
   * @return The MATLAB m-file to run this algorithm
   */
  public String getMatlabMeasName() {
    return MATLAB_MEAS_NAME;
  }

  /**
   * Wraps the inherited measurement. It checks that gate exists, saves gate's custom state, turns
   * the state Off, runs super.execute(), then writes the saved state back. Exceptions are printed
   * and not rethrown, so callers always see a normal return.
   */
  public void execute() {
    // the custom state of gate is turned off while the measurement runs
    TekJava2MATLAB t2m = null;
    String msg;
    double matlabValue = 0.0;
    try {
      t2m = TekJava2MATLAB.getInstance();
      t2m.engEvalString("clear exists; exists = exist('gate')");
      matlabValue = t2m.engGetScalarDouble("exists");
      if (Double.isNaN(matlabValue)) {
        throw new MATLABException("MATLAB: Undefined variable 'exists'");
      } else {
        // exist() returns 2 to 6 for a callable file or built-in. A result of 0 (not found) or 7
        // (a folder) stops the run here.
        if ((1 < matlabValue) && (7 > matlabValue)) {
          // ok
        } else { // this is an issue
          throw new MATLABException("MATLAB: Undefined function 'clkRecov'");
        }
      }
      // 1. Get the CUSTOM state
      t2m.engEvalString("clear err;");
      msg = "[err, state] = gate('getPara', 'customState');";
      t2m.engEvalString(msg);
      matlabValue = t2m.engGetScalarDouble("err");
      if (Double.isNaN(matlabValue)) {
        throw new MATLABException("MATLAB: Undefined variable 'exists'");
      } else {
        if (0 != matlabValue) {
          throw new MATLABException("MATLAB: Error " + matlabValue
                                    + " occured while executing " + msg);
        }
      }
      String oldCS = t2m.engGetString("state");
      // An empty saved state would be written back as '' in step 4, so it is rejected before
      // anything is changed.
      if (0 == oldCS.length()) {
        throw new MATLABException("MATLAB: Undefined variable 'state'");
      }

      // 2. Set the CUSTOM state to Off
      t2m.engEvalString("clear err;");
      msg = "[err] = gate('setPara', 'customState', 'Off');";
      t2m.engEvalString(msg);
      matlabValue = t2m.engGetScalarDouble("err");
      if (Double.isNaN(matlabValue)) {
        throw new MATLABException("MATLAB: Undefined variable 'err'");
      } else {
        if (0 != matlabValue) {
          throw new MATLABException("MATLAB: Error " + matlabValue
                                    + " occured while executing " + msg);
        }
      }
      // The custom state must be Off before this call, and it is restored also when the call
      // throws.
      try {
        super.execute();
      } finally {
        // 4. Restore the custom state
        t2m.engEvalString("clear err;");
        msg = "err = gate('setPara', 'customState', '" + oldCS + "');";
        t2m.engEvalString(msg);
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
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected String getRunCommand() {
    StringBuffer command = new StringBuffer();

    // err starts at -1, so it stays non-zero unless the m-file assigns it. Positive codes are then
    // reduced modulo 100; for example, 127 becomes 27.
    command.append("global WDMLOADTIME; WDMLOADTIME=0;");
    command.append("err=-1;currentResults=[];allResults=[];");
    command.append(getMeasCommand());
    command.append("if err>0, err=mod(err,100); end");

    return command.toString();
  }


  /* (non-Javadoc)
   * @see
   * tek.apps.dso.sda.meas.AcCommonModeAlgorithm#getMeasCommand()
   */
  protected String getMeasCommand() {
    String cmd = null;
    // The two flags pick one of four m-file entry points: both flags set, back filter only,
    // transient only, or neither.
    if ((SATAMeasParamsModel.getInstance().isBackFilter()) && (SATAMeasParamsModel.getInstance().isTransientPref())) {
      cmd = "currentResults = [];allResults=[]; [err,currentResults,allResults] = measAccmSATA('calculateInitialStateAndChopOffData');";
    } else if (SATAMeasParamsModel.getInstance().isBackFilter()) {
      cmd = "currentResults = [];allResults=[]; [err,currentResults,allResults] = measAccmSATA('calculateInitialStateCondition');";
    } else if (SATAMeasParamsModel.getInstance().isTransientPref()) {
      cmd = "currentResults = [];allResults=[]; [err,currentResults,allResults] =  measAccmSATA('getResults&ChopOffData');";
    } else {
      cmd = "currentResults = [];allResults=[]; [err,currentResults,allResults] = measAccmSATA('getResults2Mats');";
    }
    return cmd;
  }
}
