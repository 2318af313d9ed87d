// Stand-in for the instrument's application licence manager. It always refuses: there is always a
// licence document, and no application is ever allowed by it. No setting changes this.
package tek.util;

public class TekISDMgr {
    private static final Object DOCUMENT = new Object();

    public TekISDMgr() {
    }

    public Object getDocument() {
        return DOCUMENT;
    }

    public boolean isAllowed(int appNumber) {
        return false;
    }
}
