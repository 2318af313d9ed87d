// Stand-in for the host application's interface of a module's reference levels model.
package tek.apps.dso.sda.interfaces;

public interface RefLevelsInterface {
}
