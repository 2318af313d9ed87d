// Stand-in for the oscilloscope's acquisition, cursor, display, trigger, horizontal, zoom,
// waveform access, system, event and application bridge proxies. Each setter writes a scope
// command header into the GpibDevice stand-in and each getter reads it back. The error queue is
// the value of "EVENT": comma-separated error codes, "0" when empty. The application bridge's
// variables (text, empty values too) are kept in a table of their own.
package tek.apps.dso.proxies;

import java.util.HashMap;
import java.util.Map;

import tek.api.gpib.GpibDevice;

public class ScopeSystemsProxy extends AbstractGpibProxy implements AcquisitionSystemInterface,
        CursorSystemInterface, DisplaySystemInterface, EdgeTriggerInterface, LogicTriggerInterface,
        TriggerSystemInterface, HorizontalSystemInterface, ZoomSystemInterface, WaveformAccessInterface,
        ScopeSystemInterface, EventDispatcherProxy, ApplicationBridgeProxy {

    private final Map<String, String> variables = new HashMap<String, String>();

    public ScopeSystemsProxy(GpibDevice device) {
        super(device);
    }

    public int getNumAcq() {
        return Integer.parseInt(get("ACQUIRE:NUMACQ"));
    }

    public String getRepetState() {
        return get("ACQUIRE:REPET");
    }

    public void setAcquisitionMode(String mode) {
        set("ACQUIRE:MODE", mode);
    }

    public void setAcquisitionState(String state) {
        set("ACQUIRE:STATE", state);
    }

    public void setRepetState(String state) {
        set("ACQUIRE:REPET", state);
    }

    public void setStopCondition(String condition) {
        set("ACQUIRE:STOPAFTER", condition);
    }

    public double getVbarsPosition1() {
        return getDouble("CURSOR:VBARS:POSITION1");
    }

    public double getVbarsPosition2() {
        return getDouble("CURSOR:VBARS:POSITION2");
    }

    public void setFunction(String function) {
        set("CURSOR:FUNCTION", function);
    }

    public void setMode(String mode) {
        set("DISPLAY:INTERPOLAT", mode);
    }

    public void setSlope(String trigger, String slope) {
        set(triggerHeader(trigger) + ":EDGE:SLOPE", slope);
    }

    public void setSource(String trigger, String source) {
        set(triggerHeader(trigger) + ":EDGE:SOURCE", source);
    }

    public void setMainLevel(double level) {
        set("TRIGGER:A:LEVEL", level);
    }

    public void setMainLevelTo50Percent() {
        set("TRIGGER:A", "SETLEVEL");
    }

    public void setMainTriggerMode(String mode) {
        set("TRIGGER:A:MODE", mode);
    }

    public void setMainTriggerType(String type) {
        set("TRIGGER:A:TYPE", type);
    }

    public void setDelayMode(String mode) {
        set("HORIZONTAL:DELAY:MODE", mode);
    }

    public void setMainScale(double scale) {
        set("HORIZONTAL:MAIN:SCALE", scale);
    }

    public void setRecordLength(int length) {
        set("HORIZONTAL:RECORDLENGTH", length);
    }

    public void setTriggerPos(double percent) {
        set("HORIZONTAL:TRIGGER:POSITION", percent);
    }

    public boolean isSourceOn(String source) {
        String state = get("SELECT:" + source);
        return state.equalsIgnoreCase("ON") || state.equals("1");
    }

    public boolean isSourceReference(String source) {
        return source.toUpperCase().matches("REF[1-4]");
    }

    public void turnOffSource(String source) {
        set("SELECT:" + source, "OFF");
    }

    public void turnOnSource(String source) throws SourceInvalidException {
        if (!source.toUpperCase().matches("(CH|REF|MATH)[1-4]")) {
            throw new SourceInvalidException();
        }
        set("SELECT:" + source, "ON");
    }

    public int getEsr() {
        return Integer.parseInt(get("*ESR"));
    }

    public boolean isError() {
        return !get("EVENT").equals("0");
    }

    public int readError() {
        synchronized (getDevice()) {
            String[] codes = get("EVENT").split(",", 2);
            set("EVENT", codes.length > 1 ? codes[1].trim() : "0");
            return Integer.parseInt(codes[0].trim());
        }
    }

    public synchronized void setVariableToValue(String name, String value) {
        variables.put(name, value);
    }

    /**
     * The variable's last value, "" when it was never set.
     */
    public synchronized String getVariableValue(String name) {
        String value = variables.get(name);
        return null == value ? "" : value;
    }

    // MAIN is the scope's A trigger, any other the B trigger.
    private static String triggerHeader(String trigger) {
        return "MAIN".equalsIgnoreCase(trigger) ? "TRIGGER:A" : "TRIGGER:B";
    }
}
