// Stand-in for the oscilloscope's horizontal system.
package tek.apps.dso.proxies;

public interface HorizontalSystemInterface {
    void setDelayMode(String mode);
    void setMainScale(double scale);
    void setRecordLength(int length);
    void setTriggerPos(double percent);
}
