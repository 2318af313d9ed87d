// Stand-in for the host application's waveform data manager interface: reads a waveform (from a
// file or the scope), combines D+ and D- waveforms, and finds the waveform's high and low levels.
package tek.apps.dso.sda.util;

public interface WdmInterface {
    double[] calcHighLowUsingHistoMethod(String sourceType);
    int getWDMStatus();
    boolean isCalcHisto();
    void performOperation(String dPlusSource, String dMinusSource, int operation);
    void performOperationOnCSVFiles(String dPlusFile, String dMinusFile, int operation);
    void performOperationOnWFMFiles(String dPlusFile, String dMinusFile, int operation);
    void readFromCurveData(String source);
    String readFromWfmFile(String fileName);
    void readFromcsvFile(String fileName);
}
