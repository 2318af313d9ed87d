package tek.apps.dso.sda;

import java.util.*;
import java.io.*;
import java.beans.*;
import java.awt.Component;
import java.awt.Frame;
import javax.swing.*;
import java.lang.reflect.InvocationTargetException;

import tek.api.gpib.*;
import tek.apps.dso.proxies.*;
import tek.apps.dso.sda.control.*;
import tek.apps.dso.sda.interfaces.*;
import tek.apps.dso.sda.meas.*;
import tek.apps.dso.sda.model.*;
import tek.apps.dso.sda.rg.*;
import tek.apps.dso.sda.ui.master.*;
import tek.apps.dso.sda.ui.util.*;
import tek.apps.dso.sda.util.*;
import tek.dso.meas.*;
import tek.swing.plaf.*;
import tek.swing.support.*;
import tek.tds.proxies.*;
import tek.util.*;
import tek.util.swing.*;
import tekjava2matlab.*;

public class SDAApp {
    public static boolean isChecksumOff;
    public ModuleInterface getActiveModule() { return null; }
    public String getActiveModuleName() { return null; }
    public static SDAApp getApplication() { return null; }
    public String getName() { return null; }
    public static Frame getOwnerFrame() { return null; }
    public Programmable getRemoteResultCommunicator() { return null; }
    public Object getReportInterface() { return null; }
    public SdaSaveRecallDispatcher getSdaSaveRecallDispatcher() { return null; }
    public SdaSequencer getSdaSequencer() { return null; }
    public boolean isInTestingMode() { return false; }
    public boolean isRGPIBMode() { return false; }
}
