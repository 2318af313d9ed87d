// Stand-in for the oscilloscope's busy time-out: the scope stayed busy too long.
package tek.apps.dso.proxies;

public class BusyTimeoutException extends Exception {
}
