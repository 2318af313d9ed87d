// Stand-in for the oscilloscope's proxy registry: one GpibDevice stand-in holds the scope's state,
// and every proxy it gives out reads and writes that device.
package tek.apps.dso.proxies;

import tek.api.gpib.GpibDevice;
import tek.tds.proxies.MeasurementSystemProxy;
import tek.tds.proxies.VerticalSystemProxy;

public class ScopeProxyRegistry {
    private static final ScopeProxyRegistry registry = new ScopeProxyRegistry();

    private final GpibDevice device = new GpibDevice();
    private final ScopeSystemsProxy systems = new ScopeSystemsProxy(device);
    private final VerticalSystemProxy vertical = new VerticalSystemProxy(device);
    private final MeasurementSystemProxy measurement = new MeasurementSystemProxy(device);
    // The hardware accountant is the module's licence check (SATAModule.isModulePermanent): no
    // option is ever permanent, and no setting changes that.
    private final HardwareAccountantSystemProxy accountant = option -> false;

    private ScopeProxyRegistry() {
    }

    public static ScopeProxyRegistry getRegistry() {
        return registry;
    }

    public GpibDevice getGpibDevice() {
        return device;
    }

    public AcquisitionSystemInterface getAcquisitionSystemProxy() {
        return systems;
    }

    public ApplicationBridgeProxy getApplicationBridgeProxy() {
        return systems;
    }

    public CursorSystemInterface getCursorSystemProxy() {
        return systems;
    }

    public DisplaySystemInterface getDisplaySystemProxy() {
        return systems;
    }

    public EdgeTriggerInterface getEdgeTriggerProxy() {
        return systems;
    }

    public EventDispatcherProxy getEventDispatcherProxy() {
        return systems;
    }

    public HardwareAccountantSystemProxy getHardwareAccountantSystemProxy() {
        return accountant;
    }

    public HorizontalSystemInterface getHorizontalSystemProxy() {
        return systems;
    }

    public LogicTriggerInterface getLogicTriggerProxy() {
        return systems;
    }

    public MeasurementSystemInterface getMeasurementSystemProxy() {
        return measurement;
    }

    public ScopeSystemInterface getScopeSystemProxy() {
        return systems;
    }

    public TriggerSystemInterface getTriggerSystemProxy() {
        return systems;
    }

    public VerticalSystemInterface getVerticalSystemProxy() {
        return vertical;
    }

    public WaveformAccessInterface getWaveformAccessProxy() {
        return systems;
    }

    public ZoomSystemInterface getZoomSystemProxy() {
        return systems;
    }
}
