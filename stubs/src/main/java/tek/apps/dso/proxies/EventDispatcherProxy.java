// Stand-in for the oscilloscope's event dispatcher (its error queue).
package tek.apps.dso.proxies;

public interface EventDispatcherProxy {
    boolean isError();
    int readError();
}
