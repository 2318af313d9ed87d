/*
 * Starts the program and opens Utilities > Preferences, checking that the frame shows the module
 * loader's preferences panel. Tests click the check boxes by name and then OK or Cancel on the
 * event thread. Afterwards they read SATAMeasParamsModel to see what OK wrote or what Cancel left,
 * and check that the frame is hidden. After each test the model is set back to override off and
 * the other three on, and the frame is hidden.
 */
package tek.apps.dso.sda.SATA.ui.meas;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static tek.apps.dso.sda.SATA.TestUi.findOrFail;
import static tek.apps.dso.sda.SATA.TestUi.menuItem;
import static tek.apps.dso.sda.SATA.TestUi.onEdt;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import tek.apps.dso.sda.SATA.TestStart;
import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.ui.util.PreferencesFrame;

/**
 * Utilities > Preferences of the started program shows the module's preferences: OK writes the
 * four boxes to the model, Cancel puts them back from it.
 */
public class PreferencesTest {
    /**
     * Names of the four check boxes; at the start override is off and the other three are on.
     */
    private static final String[] BOXES = {"SATAPrefOverrideCheckBox", "SATAPrefPromptCheckBox",
        "BackFilterCheckBox", "TransientCheckBox"};

    @BeforeClass
    public static void start() throws Exception {
        TestStart.start();
    }

    /** The preferences of the start, for the tests that follow in this JVM. */
    @After
    public void restore() throws Exception {
        onEdt(() -> {
            SATAMeasParamsModel params = SATAMeasParamsModel.getInstance();
            params.setOverridePref(false);
            params.setPromptPref(true);
            params.setBackFilterPref(true);
            params.setTransientResponsePref(true);
            PreferencesFrame.getInstance().setFrameVisible(false);
            return null;
        });
    }

    @Test
    public void okWritesTheFourBoxesToTheModel() throws Exception {
        open();
        onEdt(() -> {
            // One click each flips every box away from its starting value.
            for (String box : BOXES) {
                click(box);
            }
            click("SATAPrefOkayButton");
            return null;
        });
        SATAMeasParamsModel params = SATAMeasParamsModel.getInstance();
        // Override was off and is now on; prompt, back filter and transient were on and are now
        // off.
        assertTrue(params.isOverridePref());
        assertFalse(params.isPromptPref());
        assertFalse(params.isBackFilter());
        assertFalse(params.isTransientPref());
        assertFalse(onEdt(() -> PreferencesFrame.getInstance().isShowing()));
    }

    @Test
    public void cancelPutsTheBoxesBackFromTheModel() throws Exception {
        open();
        onEdt(() -> {
            click("SATAPrefPromptCheckBox");
            // Cancel after a click, so the model keeps prompt on.
            click("SATAPrefCancelButton");
            return null;
        });
        assertTrue(SATAMeasParamsModel.getInstance().isPromptPref());
        assertFalse(onEdt(() -> PreferencesFrame.getInstance().isShowing()));
        // When reopened, the box shows the model's value, not the cancelled click.
        open();
        assertTrue(onEdt(() -> box("SATAPrefPromptCheckBox").isSelected()));
    }

    @Test
    public void okWithoutEditsKeepsTheModelsPreferences() throws Exception {
        SATAMeasParamsModel params = SATAMeasParamsModel.getInstance();
        onEdt(() -> {
            params.setOverridePref(true);
            params.setPromptPref(false);
            params.setBackFilterPref(false);
            params.setTransientResponsePref(false);
            // A panel built while the model holds these, as the loader builds its own.
            PreferencesFrame.getInstance().setPanel(new SATAPreferencesPanel());
            PreferencesFrame.getInstance().setFrameVisible(true);
            // OK with no clicks writes the boxes as they were built, so the model's values stay.
            click("SATAPrefOkayButton");
            return null;
        });
        assertTrue(params.isOverridePref());
        assertFalse(params.isPromptPref() || params.isBackFilter() || params.isTransientPref());
    }

    /** Utilities > Preferences: the frame shows the module's preferences panel. */
    private static void open() throws Exception {
        onEdt(() -> {
            menuItem("Utilities", "Preferences").doClick();
            assertTrue(PreferencesFrame.getInstance().isShowing());
            // The frame holds the same panel object the module loader returns.
            assertSame(SATAModuleLoader.getSATAModuleLoader().getPreferencesPanel(),
                findOrFail(PreferencesFrame.getInstance(), "SATAPreferencesPanel"));
            return null;
        });
    }

    private static AbstractButton box(String name) {
        return (AbstractButton) findOrFail(PreferencesFrame.getInstance(), name);
    }

    private static void click(String name) {
        // doClick toggles the box and fires its listeners; callers run it on the event thread.
        box(name).doClick();
    }
}
