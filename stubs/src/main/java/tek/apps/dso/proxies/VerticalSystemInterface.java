// Stand-in for the oscilloscope's vertical system.
package tek.apps.dso.proxies;

public interface VerticalSystemInterface {
    double getScaleForChannel(String channel);
    void setCouplingForChannel(String channel, String coupling);
    void setDefinitionForMath(String math, String definition);
    void setOffsetForChannel(String channel, double offset);
    void setPositionForChannel(String channel, double position);
    void setScaleForChannel(String channel, double scale);
    void setSelectedStateForWaveform(String waveform, String state);
}
