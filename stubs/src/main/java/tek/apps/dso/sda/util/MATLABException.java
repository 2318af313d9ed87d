/*
 * Stand-in for the host application's MATLAB error: thrown when a MATLAB call fails.
 */
package tek.apps.dso.sda.util;

public class MATLABException extends Exception {
    public MATLABException(String message) {
        super(message);
    }
}
