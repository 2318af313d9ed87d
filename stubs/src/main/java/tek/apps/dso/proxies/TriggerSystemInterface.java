// Stand-in for the oscilloscope's trigger system.
package tek.apps.dso.proxies;

public interface TriggerSystemInterface {
    void setMainLevel(double level);
    void setMainLevelTo50Percent();
    void setMainTriggerMode(String mode);
    void setMainTriggerType(String type);
}
