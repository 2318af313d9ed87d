// Stand-in for the oscilloscope's display system.
package tek.apps.dso.proxies;

public interface DisplaySystemInterface {
    void setMode(String mode);
}
