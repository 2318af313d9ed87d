// Stand-in for the host application's module model: holds the active module and tells listeners
// ("activeModule", old and new module names) when it changes.
package tek.apps.dso.sda.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class ModuleModel {
    private static ModuleModel moduleModel;
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private ModuleInterface activeModule;

    private ModuleModel() {
    }

    public static synchronized ModuleModel getInstance() {
        if (null == moduleModel) {
            moduleModel = new ModuleModel();
        }
        return moduleModel;
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(propertyName, listener);
    }

    public ModuleInterface getActiveModule() {
        return activeModule;
    }

    /**
     * The active module's name, "" when none is loaded.
     */
    public String getActiveModuleName() {
        return null == activeModule ? "" : activeModule.getModuleName();
    }

    public void setActiveModule(ModuleInterface module) {
        String oldName = getActiveModuleName();
        activeModule = module;
        pcs.firePropertyChange("activeModule", oldName, getActiveModuleName());
    }
}
