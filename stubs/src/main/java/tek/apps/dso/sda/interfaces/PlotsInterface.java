// Stand-in for the host application's plots interface: the module's plots on or off.
package tek.apps.dso.sda.interfaces;

public interface PlotsInterface {
    String getPlotsState();
    void setPlotsState(String state);
}
