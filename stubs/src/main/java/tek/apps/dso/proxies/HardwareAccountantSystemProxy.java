// Stand-in for the oscilloscope's hardware accountant (which options are permanent).
package tek.apps.dso.proxies;

public interface HardwareAccountantSystemProxy {
    boolean isPermanent(int option);
}
