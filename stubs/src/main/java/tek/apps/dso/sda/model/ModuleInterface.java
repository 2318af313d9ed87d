// Stand-in for the host application's module interface: what the host calls on a loaded
// measurement module (names, licence, inputs and settings, reference levels, help, save/recall list
// and report).
package tek.apps.dso.sda.model;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import tek.apps.dso.sda.interfaces.InputsInterface;
import tek.apps.dso.sda.interfaces.ModuleSettingsInterface;
import tek.apps.dso.sda.interfaces.RefLevelsInterface;

public interface ModuleInterface {
    int getAppNumber();
    InputsInterface getInputsInterface();
    String getModuleName();
    ModuleSettingsInterface getModuleSettingsInterface();
    RefLevelsInterface getRefLevelsModel();
    boolean isModulePermanent();
    void startPDFHelp();
    void startWinHelp();
    Vector getSaveRecallList();
    void sendModuleNameToRG(ByteArrayOutputStream byteStream);
    void fillModuleDataToByteStream(ByteArrayOutputStream byteStream);
}
