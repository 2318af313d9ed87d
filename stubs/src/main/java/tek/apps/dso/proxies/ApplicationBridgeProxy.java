// Stand-in for the oscilloscope's application bridge (variables shared with the scope application).
package tek.apps.dso.proxies;

public interface ApplicationBridgeProxy {
    void setVariableToValue(String name, String value);

    String getVariableValue(String name);
}
