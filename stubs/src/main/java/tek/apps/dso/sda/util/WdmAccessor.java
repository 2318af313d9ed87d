// Stand-in for the host application's waveform data manager. Waveform files are text with one
// "time,value" pair per line, other lines skipped (for .csv and, in this stand-in, .wfm files
// alike); the scope stand-in has no waveform data, so reading a live source leaves no waveform and
// status 1.
// Operation 1 gives D+ minus D-, operation 2 the common mode (D+ + D-)/2.
package tek.apps.dso.sda.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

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
        values = read(fileName);
    }

    /**
     * Reads the file like a CSV file and returns its name.
     */
    public synchronized String readFromWfmFile(String fileName) {
        values = read(fileName);
        return fileName;
    }

    public synchronized void readFromCurveData(String source) {
        values = null;
        status = 1;
    }

    public synchronized void performOperation(String dPlusSource, String dMinusSource, int operation) {
        values = null;
        status = 1;
    }

    public synchronized void performOperationOnCSVFiles(String dPlusFile, String dMinusFile, int operation) {
        double[] dPlus = read(dPlusFile);
        double[] dMinus = read(dMinusFile);
        values = null;
        if (null != dPlus && null != dMinus) {
            values = new double[Math.min(dPlus.length, dMinus.length)];
            for (int i = 0; i < values.length; i++) {
                values[i] = 2 == operation ? (dPlus[i] + dMinus[i]) / 2 : dPlus[i] - dMinus[i];
            }
        }
    }

    public void performOperationOnWFMFiles(String dPlusFile, String dMinusFile, int operation) {
        performOperationOnCSVFiles(dPlusFile, dMinusFile, operation);
    }

    /**
     * {high, low}: the mean of the samples above and of those below the middle of the range, or
     * null when no waveform was read.
     */
    public synchronized double[] calcHighLowUsingHistoMethod(String sourceType) {
        if (null == values || 0 == values.length) {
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

    private double[] read(String fileName) {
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
            status = 0;
            return read;
        } catch (IOException | NumberFormatException e) {
            status = 1;
            return null;
        }
    }
}
