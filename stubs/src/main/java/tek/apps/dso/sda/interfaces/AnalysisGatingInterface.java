// Stand-in for the host application's analysis gating interface: the module's gating model; the host
// turns window scanning on or off through it.
package tek.apps.dso.sda.interfaces;

public interface AnalysisGatingInterface {
    void setScanEnabled(boolean enabled);
}
