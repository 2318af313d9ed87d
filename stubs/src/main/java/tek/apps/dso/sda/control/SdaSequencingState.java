package tek.apps.dso.sda.control;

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

public class SdaSequencingState {
    public SdaSequencingState(Sequencer a0) {}
    public void clearPauseRequested() {  }
    public Sequencer getParent() { return null; }
    public void initializeForSequencing() {  }
    public boolean isPauseRequested() { return false; }
    public boolean isStopRequested() { return false; }
    public void postProcessItem(Object a0) {  }
    protected void preProcessItem(Object a0) {  }
    protected void processItem(Object a0) {  }
    protected void processSequenceItems(Enumeration a0) {  }
    public void setAutosetInProgress(boolean a0) {  }
    public void stopSequencing() {  }
    public void transitionToPausedState() {  }
}
