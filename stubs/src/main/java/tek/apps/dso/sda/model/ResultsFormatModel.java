// Stand-in for the host application's results format model: the time units shown in the results
// ("Unit Interval" or "Seconds", fired as "timeUnitsType" when changed) and the cell texts of the
// results tables: numbers with an engineering prefix and their units, e.g. "1.234 ns". In "Unit
// Interval" units a time in seconds is shown in unit intervals of the measured Unit Interval
// (its mean), e.g. "0.250 UI"; while no unit interval has been measured, times stay in seconds.
package tek.apps.dso.sda.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Locale;

import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.dso.meas.MeasurementAlgorithm;

public class ResultsFormatModel {
    public static final String UNIT_INTERVAL = "Unit Interval";
    public static final String SECONDS = "Seconds";
    private static final String[] PREFIXES = {"f", "p", "n", "\u00b5", "m", "", "k", "M", "G", "T"};
    private static ResultsFormatModel resultsFormatModel;
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private String timeUnitsType = UNIT_INTERVAL;

    private ResultsFormatModel() {
    }

    public static synchronized ResultsFormatModel getInstance() {
        if (null == resultsFormatModel) {
            resultsFormatModel = new ResultsFormatModel();
        }
        return resultsFormatModel;
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Called before each results refresh; the stand-in keeps no state to prepare, so the chosen
     * time units stay.
     */
    public void init() {
    }

    public String getTimeUnitsType() {
        return timeUnitsType;
    }

    public void setTimeUnitsType(String type) {
        String old = timeUnitsType;
        timeUnitsType = type;
        pcs.firePropertyChange("timeUnitsType", old, type);
    }

    public boolean isUnitsUI() {
        return UNIT_INTERVAL.equals(timeUnitsType);
    }

    /**
     * Three decimals with an engineering prefix before the units: 1.234e-9 and "s" give "1.234 ns".
     */
    public String getCellStrForDouble(double value, String units) {
        String unit = null == units ? "" : units;
        double unitInterval = "s".equals(unit) && isUnitsUI() ? measuredUnitInterval() : 0.0;
        if (unitInterval > 0.0) {
            return String.format(Locale.ROOT, "%.3f UI", value / unitInterval);
        }
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value + " " + unit;
        }
        int exponent = 0;
        if (0 != value) {
            exponent = (int) Math.floor(Math.log10(Math.abs(value)) / 3) * 3;
            exponent = Math.max(-15, Math.min(12, exponent));
        }
        double mantissa = value / Math.pow(10, exponent);
        return String.format(Locale.ROOT, "%.3f %s%s", mantissa, PREFIXES[exponent / 3 + 5], unit);
    }

    private static double measuredUnitInterval() {
        MeasurementAlgorithm algorithm = SdaMeasurement.getInstance().getAlgorithmNamed("Unit Interval");
        Object mean = null == algorithm ? null : ((SdaAlgorithm) algorithm).getResults().getAllResult("Mean");
        return mean instanceof Double ? ((Double) mean).doubleValue() : 0.0;
    }

    public String getCellStrForInt(int value) {
        return Integer.toString(value);
    }

    /**
     * Numbers as getCellStrForDouble, whole numbers (Long, Integer) as digits, null as "".
     */
    public String getCellStrForObject(Object value, String units) {
        if (value instanceof Double || value instanceof Float) {
            return getCellStrForDouble(((Number) value).doubleValue(), units);
        }
        return null == value ? "" : value.toString();
    }
}
