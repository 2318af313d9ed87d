// Stand-in for the host application's interface of a model that supports property change listeners.
package tek.apps.dso.sda.interfaces;

public interface RTEPropertySupportInterface {
}
