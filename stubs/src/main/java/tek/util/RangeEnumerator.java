// Stand-in for the maker's range enumerator: enumerates the Integers from..to inclusive.
package tek.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class RangeEnumerator implements Enumeration<Object> {
    private int next;
    private final int to;

    public RangeEnumerator(int from, int to) {
        this.next = from;
        this.to = to;
    }

    public boolean hasMoreElements() {
        return next <= to;
    }

    public Object nextElement() {
        if (next > to) {
            throw new NoSuchElementException();
        }
        return Integer.valueOf(next++);
    }
}
