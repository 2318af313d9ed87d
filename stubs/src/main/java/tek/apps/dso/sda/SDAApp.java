// Stand-in for the host application: holds its sequencer, its save/recall dispatcher, the active
// module (through ModuleModel), the report settings and its own remote result communicator, and
// gives its main frame as the owner of dialogs. It runs in local mode (not remote GPIB); testing
// mode is on when the system property "sda.testingMode" is true.
package tek.apps.dso.sda;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.control.SdaSequencer;
import tek.apps.dso.sda.model.ModuleInterface;
import tek.apps.dso.sda.model.ModuleModel;
import tek.apps.dso.sda.rg.ReportGeneratorPanel;
import tek.apps.dso.sda.ui.master.PhxSDAMainFrame;
import tek.util.Programmable;

public class SDAApp {
    public static boolean isChecksumOff = false;
    private static SDAApp application;
    private SdaSequencer sequencer;
    private SdaSaveRecallDispatcher saveRecallDispatcher;

    /**
     * The host's own result communicator; it offers no remote properties and fires none.
     */
    private final Programmable remoteResultCommunicator = new Programmable() {
        public Vector submitPropertyNames() {
            return new Vector();
        }

        public void addPropertyChangeListener(PropertyChangeListener listener) {
        }

        public void removePropertyChangeListener(PropertyChangeListener listener) {
        }

        public void propertyChange(PropertyChangeEvent evt) {
        }
    };

    private SDAApp() {
    }

    public static synchronized SDAApp getApplication() {
        if (null == application) {
            application = new SDAApp();
        }
        return application;
    }

    public synchronized SdaSequencer getSdaSequencer() {
        if (null == sequencer) {
            sequencer = new SdaSequencer();
        }
        return sequencer;
    }

    public synchronized SdaSaveRecallDispatcher getSdaSaveRecallDispatcher() {
        if (null == saveRecallDispatcher) {
            saveRecallDispatcher = new SdaSaveRecallDispatcher();
        }
        return saveRecallDispatcher;
    }

    public ModuleInterface getActiveModule() {
        return ModuleModel.getInstance().getActiveModule();
    }

    public String getActiveModuleName() {
        return ModuleModel.getInstance().getActiveModuleName();
    }

    public String getName() {
        return "Serial data analysis";
    }

    public static Frame getOwnerFrame() {
        return PhxSDAMainFrame.getSDAMainFrame();
    }

    public Programmable getRemoteResultCommunicator() {
        return remoteResultCommunicator;
    }

    /**
     * The report settings, saved and recalled with the module's setup.
     */
    public Object getReportInterface() {
        return ReportGeneratorPanel.getReportGeneratorPanel();
    }

    public boolean isInTestingMode() {
        return Boolean.getBoolean("sda.testingMode");
    }

    public boolean isRGPIBMode() {
        return false;
    }
}
