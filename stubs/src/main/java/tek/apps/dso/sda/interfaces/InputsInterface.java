// Stand-in for the host application's inputs interface: the measurement source type, channels and
// input files of the active module.
package tek.apps.dso.sda.interfaces;

public interface InputsInterface {
    String getDMinusFileName();
    String getDMinusSource();
    String getDPlusFileName();
    String getDPlusSource();
    String getDifferentialChannelSource();
    String getDifferentialFileName();
    String getSourceType();
    boolean isSingleEnded();
}
