/*
 * Jitter measurement at a 5 UI setting. Before each run of the inherited jitter algorithm, it
 * pushes configuration into MATLAB: it resets measTj and measDJ, sets measTIE's N-period cycle to
 * 5, and turns on N-period and dual-Dirac modelling in measJitterCore, using the pattern length
 * from the SATA parameters model. Configuration errors are printed and do not stop the base
 * measurement.
 */
package tek.apps.dso.sda.SATA.meas;

import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.meas.JitterAlgorithm;
import tek.apps.dso.sda.util.MATLABException;
import tek.dso.meas.AbstractMeasurement;

import tekjava2matlab.TekJava2MATLAB;

public class SATAJitter1Algorithm extends JitterAlgorithm
{
    /**
     * Internal name returned by getName, kept separate from the label returned by getDisplayName.
     */
    public static final String BER5UINAME = "Jitter @ 5 UI BER"; // leave out ':'
    public static final String DISPLAY_BER5UINAME = "Jitter @ 5 UI BER";
    public SATAJitter1Algorithm (AbstractMeasurement abstractmeas)
    {
        super(abstractmeas);
    }

    public String getDisplayName()
    {
        return DISPLAY_BER5UINAME;
    }

    public String getName()
    {
        return BER5UINAME;
    }

    public void execute()
    {
        // Configuration runs on every execute, not once, and the pattern length is reread from the
        // model each time.
        setUIValue();
        super.execute();
    }

    private void setUIValue()
    {
        String value = "5";
        TekJava2MATLAB        engine     = null;
        String targetMeasName = "measTIE";
        try
        {
            engine = TekJava2MATLAB.getInstance();

            // determine if the target measurement function exists in MATLAB
            String command = "clear exists; exists = exist('" + targetMeasName + "')";
            engine.engEvalString(command);
            double exists = engine.engGetScalarDouble("exists") ;

            if (Double.isNaN (exists))
            {
                throw new MATLABException( "MATLAB: Undefined variable 'exists'");
            }

            else if (exists > 1 && exists < 7)
            {
                engine.engEvalString("clear err;");

                // reset the Jitter and DJ functions, to initial state
                engine.engEvalString("[err] = measTj('init');");
                engine.engEvalString("[err] = measDJ('init');");

                // With value 5 this builds [err] = measTIE('setNPeriodCycle',5); err is read only
                // after this command, so the init calls before it and the setup calls after it are
                // not checked one by one.
                command = "[err] = " + targetMeasName + "('setNPeriodCycle'," + value + ");";
                engine.engEvalString(command);
                double err = engine.engGetScalarDouble("err");
                //test for error
                if (Double.isNaN (err))
                {
                    throw new MATLABException( "MATLAB: Undefined variable 'err'");
                }
                else if (err != 0)
                {
                    throw new MATLABException( "MATLAB: Error " + err + " occured while executing " + command);
                }

                // set TJ  N period automatically and Dual-Dirac for DJ model since it is the target mearum
                engine.engEvalString("[err] = measJitterCore('setNPeriodOn',1);");
                engine.engEvalString("[err] = measJitterCore('setDJModel','dualDirac');");
                engine.engEvalString("[err] = measJitterCore('setPatternLength'," + SATAMeasParamsModel.getInstance().getPatternLength() + ");");
                engine.engEvalString("[err] = measTj('setNPeriodOn');");
                engine.engEvalString("[err] = measDJ('setNPeriodOn');");
            }

            else
            {
                throw new MATLABException( "MATLAB: Undefined function measDiff...");
            }
        }

        catch (Exception exc)
        {
            // Any failure above is printed and swallowed, so execute still calls the base
            // measurement with whatever MATLAB state was reached.
            exc.printStackTrace();
        }
    }

}
