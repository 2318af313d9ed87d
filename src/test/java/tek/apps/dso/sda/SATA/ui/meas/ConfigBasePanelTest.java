/*
 * Starts the program, then opens each of the four Configure items through the Measurements menu.
 * Each time it checks that the master panel shows the ConfigBasePanel singleton with the expected
 * tab selected. Binding is checked both ways: a widget found by component name and changed on the
 * event thread must update InputsModel, SATAMeasParamsModel or SATAPlotModel, and a model setter
 * must update the widget. Every Swing access goes through onEdt, which runs a callable on the
 * event thread and returns its result.
 */
package tek.apps.dso.sda.SATA.ui.meas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static tek.apps.dso.sda.SATA.TestUi.findOrFail;
import static tek.apps.dso.sda.SATA.TestUi.menuItem;
import static tek.apps.dso.sda.SATA.TestUi.onEdt;

import java.awt.Component;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import tek.apps.dso.sda.SATA.TestStart;
import tek.apps.dso.sda.SATA.model.InputsModel;
import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.SATA.model.SATAPlotModel;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;

/**
 * Each Configure menu item of the started program shows the configuration panel on its tab; a
 * change on the tab reaches its model and a model change reaches the tab.
 */
public class ConfigBasePanelTest {

    @BeforeClass
    public static void start() throws Exception {
        TestStart.start();
    }

    /** Leaves the program as the start left it, for the tests that follow in this JVM. */
    @AfterClass
    public static void restore() throws Exception {
        onEdt(() -> {
            // Empty Properties are set as the defaults and then loaded, so both models are
            // reloaded without any saved keys.
            Properties defaults = new Properties();
            InputsModel.getInstance().setDefaultProperties(defaults);
            SATAMeasParamsModel.getInstance().setDefaultProperties(defaults);
            InputsModel.getInstance().loadProperties(defaults);
            SATAMeasParamsModel.getInstance().loadProperties(defaults);
            // plotConfig writes row 3, columns 0 and 1; None clears both.
            SATAPlotModel.getInstance().setPlotTableItemAt("None", 3, 0);
            SATAPlotModel.getInstance().setPlotTableItemAt("None", 3, 1);
            menuItem("Measurements", "Select").doClick();
            return null;
        });
    }

    @Test
    public void sourceConfig() throws Exception {
        open("Source Config", 0);
        // Selecting in the trigger combo pushes the choice into InputsModel.
        select("SATAConfigTriggerCombo", "Ch3");
        assertEquals("Ch3", InputsModel.getInstance().getTriggerSource());

        // The other direction: a model setter on the event thread, and the prefix field shows the
        // new value.
        onEdt(() -> { InputsModel.getInstance().setDiffVoltFilePrefix("dut"); return null; });
        assertEquals("dut", onEdt(() -> ((JTextField) find("SATAConfigPrefixField")).getText()));
    }

    @Test
    public void generalConfig() throws Exception {
        open("General Config", 1);
        // doClick on the Drive radio button fires its listeners as a user's click would.
        onEdt(() -> { ((AbstractButton) find("SATAConfigDriveButton")).doClick(); return null; });
        assertEquals("Drive", SATAMeasParamsModel.getInstance().getSataDeviceType());

        onEdt(() -> { SATAMeasParamsModel.getInstance().setUsageModel("Gen2i"); return null; });
        // setUsageModel moves the usage combo as well as refilling the Number of UI choices
        // checked next.
        assertEquals("Gen2i", onEdt(() -> ((JComboBox) find("SATAConfigUsageCombo")).getSelectedItem()));
        // The Number of UI choices follow the generation: Gen2 starts at 6k.
        assertEquals("6k", onEdt(() -> ((JComboBox) find("SATAConfigNumUICombo")).getItemAt(0)));
    }

    @Test
    public void clockConfig() throws Exception {
        open("Clock Config", 2);
        // enter sets the text and fires the field's action, as pressing Enter would.
        enter("SATAConfigWindowField", "3000");
        assertEquals(3000.0, SATAMeasParamsModel.getInstance().getSataClockRecoveryWindow(), 0.0);

        onEdt(() -> { SATAMeasParamsModel.getInstance().setSataClockAnalysis("5 UI"); return null; });
        // setSataClockAnalysis selects the matching radio button.
        assertTrue(onEdt(() -> ((AbstractButton) find("SATAConfig5UIButton")).isSelected()));

        // Below MIN_WINDOW_SIZE: refused, the field shows the model's value again.
        enter("SATAConfigWindowField", "500");
        assertEquals(3000.0, SATAMeasParamsModel.getInstance().getSataClockRecoveryWindow(), 0.0);
        // The field is rewritten from the model, and 3000.0 shows as 3000.
        assertEquals("3000", onEdt(() -> ((JTextField) find("SATAConfigWindowField")).getText()));
    }

    @Test
    public void plotConfig() throws Exception {
        open("Plot Config", 3);
        // Combo names end in the row number, 3; the measurement goes to column 0 of that row.
        select("SATAConfigPlotMeasCombo3", "Eye Width");
        assertEquals("Eye Width", SATAPlotModel.getInstance().getPlotTableItemAt(3, 0));

        // Set directly on the model; the tab is opened again before the plot type combo in column
        // 1 is read.
        SATAPlotModel.getInstance().setPlotTableItemAt("Eye Diagram", 3, 1);
        open("Plot Config", 3);
        assertEquals("Eye Diagram", onEdt(() -> ((JComboBox) find("SATAConfigPlotTypeCombo3")).getSelectedItem()));
    }

    /** Clicks the Measurements > Configure item and checks the panel shows the tab. */
    private static void open(final String item, int tab) throws Exception {
        onEdt(() -> { menuItem("Measurements", item).doClick(); return null; });
        onEdt(() -> {
            // The master panel's first child must be the config panel singleton, which shows the
            // menu item swapped it in.
            assertSame(ConfigBasePanel.getConfigBasePanel(),
                SDAMasterPanel.getSDAMasterPanel().getApplicationSpecificJPanel().getComponent(0));
            return null;
        });
        assertEquals(tab, (int) onEdt(() -> ((JTabbedPane) find("SATAConfigTabbedPane")).getSelectedIndex()));
    }

    private static void select(final String combo, final String value) throws Exception {
        // setSelectedItem fires the combo's listeners as a user's choice does.
        onEdt(() -> { ((JComboBox) find(combo)).setSelectedItem(value); return null; });
    }

    private static void enter(final String field, final String text) throws Exception {
        onEdt(() -> {
            JTextField f = (JTextField) find(field);
            f.setText(text);
            // postActionEvent fires the field's action listeners, which is when the panel reads
            // the typed value.
            f.postActionEvent();
            return null;
        });
    }

    private static Component find(String name) {
        // findOrFail looks the component up by name inside the config panel and fails the test if
        // it is not there.
        return findOrFail(ConfigBasePanel.getConfigBasePanel(), name);
    }
}
