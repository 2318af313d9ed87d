/*
 * Rise-time measurement that wraps the inherited algorithm in a save, force and restore of the
 * MATLAB gate function's customState parameter. The engine is first asked whether gate exists; the
 * current state string is read, customState is set to Off, the base measurement runs, and the
 * saved string is written back in a finally block. The callOnce flag lets this sequence run at
 * most once between resets, and any exception is printed rather than thrown.
 */
package tek.apps.dso.sda.SATA.meas;

import tek.apps.dso.sda.meas.RiseTimeAlgorithm;
import tek.apps.dso.sda.util.MATLABException;
import tek.dso.meas.AbstractMeasurement;

import tekjava2matlab.TekJava2MATLAB;

public class SATARiseTimeAlgorithm extends RiseTimeAlgorithm
{
    /**
     * Set after any execute attempt, successful or not, and cleared only by reset, so repeated
     * execute calls do nothing in between.
     */
    private boolean callOnce = false;

    public SATARiseTimeAlgorithm (AbstractMeasurement abstractmeas)
    {
        super(abstractmeas);
    }

    /**
     * The flag is cleared before the base reset so the next execute repeats the MATLAB sequence
     * and measurement.
     */
    public void reset ()
    {
        callOnce = false;
        super.reset();
    }

    public String getName()
    {
        return "Rise Time";
    }

    public void execute()
    {
        if (callOnce == false)
        {
            try
            {
                TekJava2MATLAB matlab = TekJava2MATLAB.getInstance();
                // Clearing exists beforehand keeps an old value from being read if the exist call
                // does not assign it.
                matlab.engEvalString("clear exists; exists = exist('gate')");
                double exists = matlab.engGetScalarDouble("exists");
                
                // NaN marks the variable as missing. Only values strictly between 1 and 7 (exist
                // codes 2 through 6) let the sequence proceed; 0, 1 and 7 throw from the final
                // else.
                if (Double.isNaN (exists)) 
                {
                    throw new MATLABException ( "MATLAB: Undefined variable 'exists'" );
                } 
                else if ( (exists > 1) && ( exists < 7) ) 
                {
                    // Save the gate customState.
                    // if the clock recov has customState on, turn it off.
                    matlab.engEvalString("clear err;");
                    // Don't know a length of customState variable, use engGetString.
                    String command = "[err, state] = gate('getPara', 'customState');";
                    matlab.engEvalString( command );
                    double err = matlab.engGetScalarDouble("err");
                    if (Double.isNaN ( err )) 
                    {
                        throw new MATLABException ("MATLAB: Undefined variable 'exists'");
                    } 
                    else if ( err != 0 ) 
                    {
                        throw new MATLABException ( "MATLAB: Error " + err + " occured while executing " + command );
                    }
                    // Read after err is confirmed zero. An empty string is treated as a failure
                    // because it could not be restored.
                    String state = matlab.engGetString( "state" );
                    if (state.length() == 0) {
                        throw new MATLABException ("MATLAB: Undefined variable 'state'");
                    }
                    matlab.engEvalString("clear err;");
                    command = "[err] = gate('setPara', 'customState', 'Off');";
                    matlab.engEvalString( command );
                    err = matlab.engGetScalarDouble("err");
                    if (Double.isNaN ( err )) 
                    {
                        throw new MATLABException ("MATLAB: Undefined variable 'err'");
                    } 
                    else if ( err != 0 ) 
                    {
                        throw new MATLABException ( "MATLAB: Error " + err + " occured while executing " + command );
                    }
                
                    // The base measurement runs only while customState is Off. The restore below
                    // runs also when the base measurement throws.
                    try
                    {
                        super.execute();
                    }
                    finally
                    {
                        // Restore the saved customState.
                        matlab.engEvalString("clear err;");
                        // The saved string is placed between single quotes; for example, a saved
                        // value On yields err = gate('setPara', 'customState', 'On');.
                        command = "err = gate('setPara', 'customState', '" + state + "');";
                        matlab.engEvalString( command );
                        err = matlab.engGetScalarDouble("err");
                        if (Double.isNaN ( err )) 
                        {
                            throw new MATLABException ("MATLAB: Undefined variable 'exists'");
                        } 
                        else if ( err != 0 ) 
                        {
                            throw new MATLABException ( "MATLAB: Error " + err + " occured while executing " + command );
                        }
                    }
                
                } 
                else 
                {
                    // gate did not exist.
                    throw new MATLABException ( "MATLAB: Undefined function 'clkRecov'" );
                }
            }
            catch (Exception exc)
            {
                callOnce = true;
                exc.printStackTrace();
            }
            // Runs on both the success and the caught-exception paths, so a failure is not retried
            // until reset.
            callOnce = true;
        }
    }

}
