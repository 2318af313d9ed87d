// Stand-in for the oscilloscope's logic trigger.
package tek.apps.dso.proxies;

public interface LogicTriggerInterface {
}
