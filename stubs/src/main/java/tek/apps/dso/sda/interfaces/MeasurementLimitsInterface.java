// Stand-in for the host application's interface of the limits of one measurement statistic.
package tek.apps.dso.sda.interfaces;

public interface MeasurementLimitsInterface {
    boolean areBothActive();
    double getLower();
    double getUpper();
    boolean isLowerActive();
    boolean isUpperActive();
}
