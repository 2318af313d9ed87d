/*
 * Stand-in for the host application's common-mode voltage setting of an algorithm: never required.
 */
package tek.apps.dso.sda.meas;

public class Vcm {
    public boolean isRequired() {
        return false;
    }
}
