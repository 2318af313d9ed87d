// Stand-in for the oscilloscope's description: model, serial number and firmware come from the
// fields of its *IDN? reply (see the GpibDevice stand-in). The display is VGA unless the system
// property scope.xga is true.
package tek.swing.support;

import tek.apps.dso.proxies.ScopeProxyRegistry;

public class ScopeInfo {
    private static final ScopeInfo scopeInfo = new ScopeInfo();

    public static ScopeInfo getScopeInfo() {
        return scopeInfo;
    }

    public String getScopeModel() {
        return idnField(1);
    }

    public String getScopeSerialNumber() {
        return idnField(2);
    }

    public String getFirmwareVersion() {
        return idnField(3);
    }

    public boolean isXVGADisplay() {
        return Boolean.getBoolean("scope.xga");
    }

    private String idnField(int index) {
        String[] fields = ScopeProxyRegistry.getRegistry().getGpibDevice().getReplyForQuery("*IDN?").split(",");
        return index < fields.length ? fields[index].trim() : "";
    }
}
