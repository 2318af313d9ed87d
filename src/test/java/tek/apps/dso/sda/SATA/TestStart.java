package tek.apps.dso.sda.SATA;

import tek.apps.dso.sda.ui.master.PhxSDAMain;

/**
 * Starts the program once per JVM, as its main does, and returns when its window is showing.
 */
public final class TestStart {
    private static boolean started = false;

    private TestStart() {
    }

    public static synchronized void start() throws Exception {
        if (!started) {
            PhxSDAMain.main(new String[0]);
            started = true;
        }
    }
}
