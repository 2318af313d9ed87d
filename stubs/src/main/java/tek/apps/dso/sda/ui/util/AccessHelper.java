// Stand-in for the host application's access helper: gives the host's sequencing controls.
package tek.apps.dso.sda.ui.util;

public class AccessHelper {
    private static AccessHelper accessHelper;
    private SeqPanel seqPanel;

    public static synchronized AccessHelper getAccessHelper() {
        if (null == accessHelper) {
            accessHelper = new AccessHelper();
        }
        return accessHelper;
    }

    public synchronized SeqPanel getSeqPanel() {
        if (null == seqPanel) {
            seqPanel = new SeqPanel();
        }
        return seqPanel;
    }
}
