// Stand-in for the host application's interface of a module's measurement parameters.
package tek.apps.dso.sda.interfaces;

public interface AnalysisMeasParamsInterface {
}
