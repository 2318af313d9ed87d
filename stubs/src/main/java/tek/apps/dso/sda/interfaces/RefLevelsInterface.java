// Stand-in for the host application's interface of a module's reference levels model: the levels
// at which the host's rise and fall time algorithms measure.
package tek.apps.dso.sda.interfaces;

public interface RefLevelsInterface {
    double getRiseHighRefLevel();
    double getRiseMidRefLevel();
    double getRiseLowRefLevel();
    double getFallHighRefLevel();
    double getFallMidRefLevel();
    double getFallLowRefLevel();
}
