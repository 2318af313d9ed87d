// Stand-in for the oscilloscope's system commands.
package tek.apps.dso.proxies;

public interface ScopeSystemInterface {
    int getEsr();
}
