// Stand-in for the oscilloscope's measurement system proxy: the immediate measurement is the
// headers "MEASUREMENT:IMMED:SOURCE1", ":TYPE" and ":VALUE" in the GpibDevice stand-in, so a
// remote controller gives the value with send("MEASUREMENT:IMMED:VALUE 0.4").
package tek.tds.proxies;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.MeasurementSystemInterface;

public class MeasurementSystemProxy extends AbstractGpibProxy implements MeasurementSystemInterface {

    public MeasurementSystemProxy(GpibDevice device) {
        super(device);
    }

    public double getImmediateValue() {
        return getDouble("MEASUREMENT:IMMED:VALUE");
    }

    public void setImmediateSource1(String source) {
        set("MEASUREMENT:IMMED:SOURCE1", source);
    }

    public void setImmediateType(String type) {
        set("MEASUREMENT:IMMED:TYPE", type);
    }
}
