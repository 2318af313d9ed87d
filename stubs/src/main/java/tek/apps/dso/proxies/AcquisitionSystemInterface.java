// Stand-in for the oscilloscope's acquisition system.
package tek.apps.dso.proxies;

public interface AcquisitionSystemInterface {
    int getNumAcq();
    String getRepetState();
    void setAcquisitionMode(String mode);
    void setAcquisitionState(String state);
    void setRepetState(String state);
    void setStopCondition(String condition);
}
