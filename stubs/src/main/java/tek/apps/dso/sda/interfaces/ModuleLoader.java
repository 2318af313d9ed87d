// Stand-in for the host application's module loader interface, which a module's loader implements.
package tek.apps.dso.sda.interfaces;

public interface ModuleLoader {
}
