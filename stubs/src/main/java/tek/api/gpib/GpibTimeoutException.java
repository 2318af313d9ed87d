// Stand-in for the oscilloscope bus's time-out: thrown when a query gets no reply in time. The
// device stand-in always replies, so nothing throws it here.
package tek.api.gpib;

public class GpibTimeoutException extends RuntimeException {
}
