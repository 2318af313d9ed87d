// Stand-in for the oscilloscope's edge trigger.
package tek.apps.dso.proxies;

public interface EdgeTriggerInterface {
    void setSlope(String trigger, String slope);
    void setSource(String trigger, String source);
}
