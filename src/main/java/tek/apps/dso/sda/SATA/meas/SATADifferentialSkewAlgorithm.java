package tek.apps.dso.sda.SATA.meas;

import tek.apps.dso.sda.meas.DifferentialSkewAlgorithm;
import tek.apps.dso.sda.util.MATLABException;
import tek.dso.meas.AbstractMeasurement;

import tekjava2matlab.TekJava2MATLAB;

/**
 * Embodiment of the code to execute the differential skew algorithm.
 *
 *
 */
public class SATADifferentialSkewAlgorithm extends DifferentialSkewAlgorithm {

  private boolean callOnce = true;

  /**
   * Constructor for this class.
   *
   * @param measurement The measurement being handled by this algorithm.
   */
  public SATADifferentialSkewAlgorithm(AbstractMeasurement measurement) {
    super(measurement);
  }
  /**
   * Return the programmatic name for this measurement.
   */
  public String getName() {
    return "Differential Skew";
  }

  /**
   * Resets this algorithm.
   */
  public synchronized void reset() {
    // Clears callOnce before the superclass reset. The next execute() sets it to true again.
    callOnce = false;
    super.reset();
  }

  /**
   * Runs the measurement with the custom state of gate turned off, and
   * restores the custom state afterwards.
   */
  public void execute() {
    // callOnce is set true at the start and the end of every run, whether or not the run fails.
    callOnce = true;
    if (true != false) {
      // the custom state of gate is turned off while the measurement runs
      TekJava2MATLAB t2m = null;
      String msg;
      double matlabValue = 0.0;
      String oldCS;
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
        oldCS = t2m.engGetString("state");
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
      }
      catch (Exception e) {
        // The exception is printed and not rethrown, so callers always see a normal return.
        e.printStackTrace();
        callOnce = true;
      }
      callOnce = true;
    }
  }

}
