// Stand-in for the base of the oscilloscope's proxies: each proxy writes its settings into the one
// GpibDevice stand-in as "HEADER value" commands and reads them back with "HEADER?" queries.
package tek.apps.dso.proxies;

import tek.api.gpib.GpibDevice;

public abstract class AbstractGpibProxy {
    private final GpibDevice device;

    protected AbstractGpibProxy(GpibDevice device) {
        this.device = device;
    }

    public GpibDevice getDevice() {
        return device;
    }

    /**
     * True when the scope answers *IDN? with a 6000-class model (one containing "TDS6").
     */
    public boolean isTDS6000() {
        return device.getReplyForQuery("*IDN?").toUpperCase().indexOf("TDS6") >= 0;
    }

    protected void set(String header, Object value) {
        device.send(header + " " + value);
    }

    protected String get(String header) {
        return device.getReplyForQuery(header + "?");
    }

    protected double getDouble(String header) {
        return Double.parseDouble(get(header));
    }
}
