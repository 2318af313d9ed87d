package tek.apps.dso.sda.meas;

import java.util.*;
import java.io.*;
import java.beans.*;
import java.awt.Component;
import java.awt.Frame;
import javax.swing.*;
import java.lang.reflect.InvocationTargetException;

import tek.api.gpib.*;
import tek.apps.dso.proxies.*;
import tek.apps.dso.sda.*;
import tek.apps.dso.sda.control.*;
import tek.apps.dso.sda.interfaces.*;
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

public class SdaMeasurement extends AbstractMeasurement {
    public void activateAlgorithm(String a0) {  }
    public void addPropertyChangeListener(PropertyChangeListener a0) {  }
    public void addPropertyChangeListener(String a0, PropertyChangeListener a1) {  }
    public void deactivateAlgorithm(String a0) {  }
    public List getActiveAlgorithms() { return null; }
    public MeasurementAlgorithm getAlgorithm() { return null; }
    public MeasurementAlgorithm getAlgorithmByDisplayName(String a0) { return null; }
    public MeasurementAlgorithm getAlgorithmNamed(String a0) { return null; }
    public Hashtable getAvailableAlgorithms() { return null; }
    public static SdaMeasurement getInstance() { return null; }
    public static AlgorithmSelectionInterface getSelectionInstance() { return null; }
    public boolean isActiveAlgorithm(String a0) { return false; }
    public boolean isAlgorithmAvailable(String a0) { return false; }
    public void removePropertyChangeListener(PropertyChangeListener a0) {  }
    public void removePropertyChangeListener(String a0, PropertyChangeListener a1) {  }
    public void selectAlgorithmNamed(String a0) {  }
}
