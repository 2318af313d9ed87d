// Stand-in for the host application's waveform data manager. Waveform files are text with one
// "time,value" pair per line, other lines skipped (for .csv and, in this stand-in, .wfm files
// alike); a scope source (live channel or reference) reads the samples the scope stand-in holds
// under the header "CURVE:<source>" (comma-separated values, e.g. send("CURVE:CH1 0.2,-0.2,...")).
// No or fewer than two samples leave no waveform and status 1.
// Operation 1 gives D+ minus D-, operation 2 the common mode (D+ + D-)/2.
package tek.apps.dso.sda.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import tek.apps.dso.proxies.ScopeProxyRegistry;

public class WdmAccessor implements WdmInterface {
    private static final WdmAccessor WDM = new WdmAccessor();
    private double[] values;
    private int status;

    public static WdmInterface getInstance() {
        return WDM;
    }

    public synchronized int getWDMStatus() {
        return status;
    }

    public boolean isCalcHisto() {
        return true;
    }

    public synchronized void readFromcsvFile(String fileName) {
        set(read(fileName));
    }

    /**
     * Reads the file like a CSV file and returns its name.
     */
    public synchronized String readFromWfmFile(String fileName) {
        set(read(fileName));
        return fileName;
    }

    public synchronized void readFromCurveData(String source) {
        set(curve(source));
    }

    public synchronized void performOperation(String dPlusSource, String dMinusSource, int operation) {
        set(combine(curve(dPlusSource), curve(dMinusSource), operation));
    }

    public synchronized void performOperationOnCSVFiles(String dPlusFile, String dMinusFile, int operation) {
        set(combine(read(dPlusFile), read(dMinusFile), operation));
    }

    public void performOperationOnWFMFiles(String dPlusFile, String dMinusFile, int operation) {
        performOperationOnCSVFiles(dPlusFile, dMinusFile, operation);
    }

    /**
     * {high, low}: the mean of the samples above and of those below the middle of the range, or
     * null when no waveform was read.
     */
    public synchronized double[] calcHighLowUsingHistoMethod(String sourceType) {
        if (0 != status) {
            return null;
        }
        double max = Double.NEGATIVE_INFINITY;
        double min = Double.POSITIVE_INFINITY;
        for (double v : values) {
            max = Math.max(max, v);
            min = Math.min(min, v);
        }
        double mid = (max + min) / 2;
        double high = 0, low = 0;
        int highs = 0, lows = 0;
        for (double v : values) {
            if (v >= mid) {
                high += v;
                highs++;
            } else {
                low += v;
                lows++;
            }
        }
        return new double[] {high / highs, 0 == lows ? min : low / lows};
    }

    private void set(double[] waveform) {
        values = waveform;
        status = null == waveform || waveform.length < 2 ? 1 : 0;
    }

    private static double[] combine(double[] dPlus, double[] dMinus, int operation) {
        if (null == dPlus || null == dMinus) {
            return null;
        }
        double[] combined = new double[Math.min(dPlus.length, dMinus.length)];
        for (int i = 0; i < combined.length; i++) {
            combined[i] = 2 == operation ? (dPlus[i] + dMinus[i]) / 2 : dPlus[i] - dMinus[i];
        }
        return combined;
    }

    /** The scope's samples of source, null for fewer than two (an unset header answers "0"). */
    private static double[] curve(String source) {
        String[] samples =
            ScopeProxyRegistry.getRegistry().getGpibDevice().getReplyForQuery("CURVE:" + source + "?").split(",");
        if (samples.length < 2) {
            return null;
        }
        double[] curve = new double[samples.length];
        try {
            for (int i = 0; i < curve.length; i++) {
                curve[i] = Double.parseDouble(samples[i].trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return curve;
    }

    private static double[] read(String fileName) {
        try (BufferedReader in = new BufferedReader(new FileReader(fileName))) {
            ArrayList<Double> list = new ArrayList<Double>();
            for (String line = in.readLine(); null != line; line = in.readLine()) {
                String[] pair = line.split(",");
                if (2 == pair.length && pair[1].trim().matches("[-+.0-9eE]+")) {
                    list.add(Double.valueOf(pair[1].trim()));
                }
            }
            double[] read = new double[list.size()];
            for (int i = 0; i < read.length; i++) {
                read[i] = list.get(i);
            }
            return read;
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }
}
