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

public class TotalJitterAlgorithm extends SdaAlgorithm {
    public TotalJitterAlgorithm(AbstractMeasurement a0) { super(a0); }
}
