// Stand-in for the host application's module settings interface: the test point of the active module.
package tek.apps.dso.sda.interfaces;

public interface ModuleSettingsInterface {
    String getTestPoint();
}
