// Stand-in for the oscilloscope's waveform access (which sources are shown).
package tek.apps.dso.proxies;

public interface WaveformAccessInterface {
    boolean isSourceOn(String source);
    boolean isSourceReference(String source);
    void turnOffSource(String source);
    void turnOnSource(String source) throws SourceInvalidException;
}
