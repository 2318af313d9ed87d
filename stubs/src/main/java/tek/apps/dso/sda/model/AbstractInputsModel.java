package tek.apps.dso.sda.model;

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
import tek.apps.dso.sda.meas.*;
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

public abstract class AbstractInputsModel implements tek.apps.dso.sda.interfaces.InputsInterface {
    public AbstractInputsModel() {}
    public String getDMinusFileName() { return null; }
    public String getDMinusSource() { return null; }
    public String getDPlusFileName() { return null; }
    public String getDPlusSource() { return null; }
    public String getDifferentialChannelSource() { return null; }
    public String getDifferentialFileName() { return null; }
    public PropertyChangeSupport getPCS() { return null; }
    public String getSEDPlusDMinusChannelsSourceString() { return null; }
    public String getSourceType() { return null; }
    public boolean isSingleEnded() { return false; }
    public void setDMinusFileName(String a0) {  }
    public void setDPlusFileName(String a0) {  }
    public void setDifferentialChannelSource(String a0) {  }
    public void setDifferentialFileName(String a0) {  }
    public void setSEDPlusDMinusChannelsSourceString(String a0) {  }
    public void setSingleEnded(boolean a0) {  }
    public void setSourceType(String a0) {  }
}
