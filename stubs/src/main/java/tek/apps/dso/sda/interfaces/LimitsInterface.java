// Stand-in for the host application's interface of a module's limits table.
package tek.apps.dso.sda.interfaces;

public interface LimitsInterface {
}
