// Stand-in for the host application's master panel: the menu bar, the application area where a
// module shows one panel at a time, and below it the status line and the sequencing controls.
// loadModule loads the one module this host knows, Serial ATA: it makes it the active module, puts
// its menus, a Utilities menu (Preferences, Report) and its Help menu on the menu bar, adds its
// algorithms, lets it load and listen, disables its components while the sequencer runs, and
// shows its Select panel.
package tek.apps.dso.sda.ui.master;

import java.awt.BorderLayout;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.SATA.model.SATAModule;
import tek.apps.dso.sda.SATA.ui.meas.SATAModuleLoader;
import tek.apps.dso.sda.SATA.ui.meas.SelectAreaPanel;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.model.ModuleModel;
import tek.apps.dso.sda.rg.ReportGeneratorPanel;
import tek.apps.dso.sda.ui.util.AccessHelper;
import tek.apps.dso.sda.ui.util.PreferencesFrame;
import tek.apps.dso.sda.ui.util.StatusPanel;
import tek.util.swing.DisplaySizeMapper;

public class SDAMasterPanel extends JPanel {
    private static SDAMasterPanel sdaMasterPanel;
    private final JMenuBar menuBar = new JMenuBar();
    private final JPanel applicationArea = new JPanel(new BorderLayout());

    private SDAMasterPanel() {
        super(new BorderLayout());
        DisplaySizeMapper.getDisplaySizeMapper().mapPanelPreferredSizeVGAToXGA(applicationArea, 524, 197);
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(StatusPanel.getInstance(), BorderLayout.CENTER);
        bottom.add(AccessHelper.getAccessHelper().getSeqPanel(), BorderLayout.EAST);
        add(applicationArea, BorderLayout.CENTER);
        add(bottom, BorderLayout.SOUTH);
    }

    public static synchronized SDAMasterPanel getSDAMasterPanel() {
        if (null == sdaMasterPanel) {
            sdaMasterPanel = new SDAMasterPanel();
        }
        return sdaMasterPanel;
    }

    public JMenuBar getMenuBar() {
        return menuBar;
    }

    public JPanel getApplicationSpecificJPanel() {
        return applicationArea;
    }

    /**
     * Shows panel alone in the application area.
     */
    public void setActiveAppComponent(JPanel panel) {
        if (1 != applicationArea.getComponentCount() || panel != applicationArea.getComponent(0)) {
            applicationArea.removeAll();
            applicationArea.add(panel);
        }
        applicationArea.revalidate();
        applicationArea.repaint();
    }

    /**
     * Loads the module named name, once; other names are not known to this host.
     */
    public void loadModule(String name) {
        SATAModuleLoader loader = SATAModuleLoader.getSATAModuleLoader();
        if (!loader.getModuleName().equals(name) || loader.isListenerActive()) {
            return;
        }
        SATAModule module = (SATAModule) loader.getModule();
        module.setModuleName(name);
        ModuleModel.getInstance().setActiveModule(module);
        for (Object menu : loader.getMenus()) {
            menuBar.add((JMenu) menu);
        }
        menuBar.add(utilitiesMenu(loader));
        menuBar.add(loader.getHelpMenu());
        module.addAlgorithms(SdaMeasurement.getInstance());
        loader.loadModule();
        loader.setListenerActive(true);
        SDAApp.getApplication().getSdaSequencer().addPropertyChangeListener(e -> {
            if ("sequencerState".equals(e.getPropertyName())) {
                SwingUtilities.invokeLater("Sequencing".equals(e.getNewValue())
                    ? module::disableComponentsForSequencing : module::enableComponentsAfterSequencing);
            }
        });
        loader.loadPanel(loader.getSelectAreaPanel());
        SelectAreaPanel.getSelectAreaPanel().updateMenuLabelText();
        menuBar.revalidate();
    }

    private JMenu utilitiesMenu(final SATAModuleLoader loader) {
        JMenu menu = new JMenu("Utilities");
        JMenuItem preferencesItem = new JMenuItem("Preferences");
        JMenuItem reportItem = new JMenuItem("Report");
        preferencesItem.addActionListener(e -> {
            PreferencesFrame.getInstance().setPanel(loader.getPreferencesPanel());
            PreferencesFrame.getInstance().setFrameVisible(true);
        });
        reportItem.addActionListener(e -> {
            setActiveAppComponent(ReportGeneratorPanel.getReportGeneratorPanel());
            StatusPanel.getInstance().setMenuLabelText("Menu: Utilities->Report");
        });
        menu.add(preferencesItem);
        menu.add(reportItem);
        return menu;
    }
}
