// Stand-in for the oscilloscope's invalid source error: a waveform source it cannot turn on.
package tek.apps.dso.proxies;

public class SourceInvalidException extends Exception {
}
