// Stand-in for the oscilloscope's vertical system proxy: channel and math settings are the
// headers "<source>:SCALE", ":OFFSET", ":POSITION", ":COUPLING", "<math>:DEFINE" and
// "SELECT:<source>" in the GpibDevice stand-in.
package tek.tds.proxies;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.VerticalSystemInterface;

public class VerticalSystemProxy extends AbstractGpibProxy implements VerticalSystemInterface {

    public VerticalSystemProxy(GpibDevice device) {
        super(device);
    }

    public double getScaleForChannel(String channel) {
        return getDouble(channel + ":SCALE");
    }

    public void setCouplingForChannel(String channel, String coupling) {
        set(channel + ":COUPLING", coupling);
    }

    public void setDefinitionForMath(String math, String definition) {
        set(math + ":DEFINE", definition);
    }

    public void setOffsetForChannel(String channel, double offset) {
        set(channel + ":OFFSET", offset);
    }

    public void setPositionForChannel(String channel, double position) {
        set(channel + ":POSITION", position);
    }

    public void setScaleForChannel(String channel, double scale) {
        set(channel + ":SCALE", scale);
    }

    public void setSelectedStateForWaveform(String waveform, String state) {
        set("SELECT:" + waveform, state);
    }
}
