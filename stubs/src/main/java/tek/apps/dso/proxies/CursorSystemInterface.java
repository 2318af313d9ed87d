// Stand-in for the oscilloscope's cursor system.
package tek.apps.dso.proxies;

public interface CursorSystemInterface {
    double getVbarsPosition1();
    double getVbarsPosition2();
    void setFunction(String function);
}
