// Stand-in for the host application's interface of a module's analysis population settings.
package tek.apps.dso.sda.interfaces;

public interface AnalysisPopulationInterface {
}
