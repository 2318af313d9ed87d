/*
 * Starts the program once and checks that the Serial ATA module is active, with its menus, the
 * Select panel and its status text. It then presses Run, answers the refusal dialog, waits for the
 * sequencer to return to Ready and checks that no execution completed.
 */
package tek.apps.dso.sda.SATA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

import tek.apps.dso.sda.SATA.ui.meas.SelectAreaPanel;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.meas.CompositeAlgorithm;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;
import tek.apps.dso.sda.ui.util.StatusPanel;

/**
 * The program's start loads the module with its menus and Select panel; Run is refused by the
 * licence check and runs no measurement.
 */
public class StartTest {

    @Test
    public void startLoadsTheModuleAndRunIsRefused() throws Exception {
        // Starts the program only once per JVM, so this test shares program state with the other
        // tests.
        TestStart.start();
        final List<String> menus = new ArrayList<String>();
        // The menu bar is read on the event thread; the list is read only after invokeAndWait has
        // returned.
        SwingUtilities.invokeAndWait(() -> {
            JMenuBar bar = SDAMasterPanel.getSDAMasterPanel().getMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                menus.add(bar.getMenu(i).getText());
            }
        });
        assertEquals("Serial ATA", SDAApp.getApplication().getActiveModuleName());
        assertTrue(menus.toString(), menus.containsAll(List.of("Measurements", "Results", "Help")));
        // The Select panel must be the first child of the application area.
        assertSame(SelectAreaPanel.getSelectAreaPanel(),
            SDAMasterPanel.getSDAMasterPanel().getApplicationSpecificJPanel().getComponent(0));
        assertEquals("Menu: Meas->Select", StatusPanel.getInstance().getMenuLabelText());

        final AtomicBoolean executed = new AtomicBoolean(false);
        // Registered before Run is pressed, so any run that completes during the wait below is
        // recorded.
        CompositeAlgorithm.getInstance().addPropertyChangeListener("allExecuteComplete", e -> executed.set(true));
        // Pressed on the event thread; the refusal dialog is answered from this test thread by
        // TestDialogs.press.
        SwingUtilities.invokeAndWait(() -> TestDialogs.findButton(SDAMasterPanel.getSDAMasterPanel(), "Run").doClick());
        assertEquals("Serial ATA is not enabled.", TestDialogs.press("OK", "is not enabled", 10000));
        // Polls every 100 ms for up to 5 seconds until the sequencer is back in its Ready state.
        long end = System.currentTimeMillis() + 5000;
        while (!"Ready".equals(SDAApp.getApplication().getSdaSequencer().getActiveStateName())
            && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals("Ready", SDAApp.getApplication().getSdaSequencer().getActiveStateName());
        assertFalse(executed.get());
    }
}
