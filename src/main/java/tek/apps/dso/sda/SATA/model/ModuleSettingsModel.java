/*
 * Holds the module settings (test point, probe type, device id and description, measurement group
 * and time unit interval) in one lazily created shared instance, and notifies listeners when a
 * value changes. Changing the test point or probe type also resets the sequencer's measurement,
 * and the probe type also sets single-ended mode in the inputs model. Settings are saved and
 * restored in two ways: as Properties entries, or as a text section that is read back by position.
 * Device id and description are kept on one line by replacing line breaks with a marker. When the
 * app is programmable, a remote "satareportDeviceID" variable drives the device id through
 * propertyChange.
 */
package tek.apps.dso.sda.SATA.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.sda.SATA.ui.meas.SATALimitsDialog;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.interfaces.ComplianceDeviceDetailsInterface;
import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.interfaces.ModuleSettingsInterface;
import tek.apps.dso.sda.model.ResultsFormatModel;
import tek.apps.dso.sda.util.RemoteVariableAccessor;
import tek.util.Programmable;
import tek.util.SaveRecallIniFormatInterface;
import tek.util.SaveRecallObject;

/**
 * <p>
 *
 * Description: Keeps all of the data concerning the Module Settings portion
 * of the user interface</p>
 *
 */
public class ModuleSettingsModel implements ModuleSettingsInterface,
                                            ComplianceDeviceDetailsInterface,
                                            SaveRecallObject,
                                            Programmable, PropertyChangeListener,
                                            SaveRecallIniFormatInterface
{
    /**
     * These are the names the matching setters fire to listeners, so a listener added under one of
     * them hears only that setting.
     */
    public static final String DEVICE_ID_NAME ="deviceId";
    public static final String DEVICE_DESC_NAME ="deviceDescription";
    public static final String PROBE_TYPE_NAME ="probeType";
    public static final String TEST_POINT ="testPoint";
    public static final String MEAS_GROUP = "MeasGroup";

    /**
     * The test point and probe type defaults match the values in setDefaultProperties and
     * defaultSettingString.
     */
    private String probeType = "Single Ended";
    private String testPoint = "Transmitter" ;
    private String measGroup = "group_timing";

    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static ModuleSettingsModel moduleSettingsModel = null;

    /**
     * These defaults are the same values that setDefaultProperties writes.
     */
    private String  deviceId = "SATA_0001";
    private String  deviceDescription = "SATA Device";

    /**
     * Dispatches change events to listeners added through the add methods below, either for all
     * properties or for one named property.
     */
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    public static final String TIME_UNIT_INTERVAL ="timeUnitInterval";

    /**
     * This value is never fired to listeners; it is saved under the TIME_UNIT_INTERVAL key.
     */
    private String timeUnitInterval = "Unit Interval";

    /**
     * The constructor is private, so instances come only from getInstance. The tekProgrammable
     * system property only needs to be present; its value is never read. Any exception from
     * registering or from setting the remote satareportDeviceID variable to "0" is printed, and
     * the instance is still built.
     */
    private ModuleSettingsModel()
    {
        try
        {
            // Register for remote variable access when running programmable
            Properties p = System.getProperties() ;
            // Registering lets remote updates reach propertyChange, for the names returned by
            // submitPropertyNames.
            if (null != p.getProperty("tekProgrammable"))
            {
                RemoteVariableAccessor.getDispatcher().addProgrammable(this);
            }
            // Initialize the report device ID variable
            ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy()
                              .setVariableToValue("satareportDeviceID", "0");
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that two first callers cannot build two instances, which means the
     * constructor's remote registration happens only once.
     */
    public static synchronized ModuleSettingsModel getInstance()
    {
        if (null == moduleSettingsModel)
        {
            moduleSettingsModel = new ModuleSettingsModel();
        }
        return moduleSettingsModel;
    }

    /**
     * Return deviceId.
     * @return String
     */

    public String getDeviceId()
    {
        return deviceId;
    }



    /**
     * Set deviceId.
     * @param deviceId The deviceId to set
     */
    public synchronized void setDeviceId(String deviceId)
    {
        // An event fires only when the value differs, carrying the old and new values; both
        // DEVICE_ID_NAME listeners and unnamed listeners receive it. For example, setting
        // "SATA_0001" while it is already current fires nothing.
        String oldDeviceId = this.deviceId;
        if (!this.deviceId.equals(deviceId))
        {
            this.deviceId = deviceId;
            pcs.firePropertyChange(DEVICE_ID_NAME, oldDeviceId, this.deviceId);
        }
    }

    /**
     * Return deviceDescription.
     * @return String
     */

    public String getDeviceDescription()
    {
        return deviceDescription;
    }



    /**
     * Set deviceDescription.
     * @param deviceDescription The deviceDescription to set
     */
    public synchronized void setDeviceDescription(String deviceDescription)
    {
        // Follows the same change-only rule as setDeviceId, under DEVICE_DESC_NAME.
        String oldDeviceDescription = this.deviceDescription;
        if (!this.deviceDescription.equals(deviceDescription))
        {
            this.deviceDescription = deviceDescription;
            pcs.firePropertyChange(DEVICE_DESC_NAME,
                                   oldDeviceDescription,
                                   this.deviceDescription);

        }
    }

    /**
     * A named listener hears only changes to propName, such as PROBE_TYPE_NAME.
     */
    public synchronized void addPropertyChangeListener(String propName,
        PropertyChangeListener l)
    {
        pcs.addPropertyChangeListener(propName, l);
    }

    public synchronized void removePropertyChangeListener(String propName,
        PropertyChangeListener l)
    {
        pcs.removePropertyChangeListener(propName, l);
    }

    public synchronized void addPropertyChangeListener(
        PropertyChangeListener l)
    {
        pcs.addPropertyChangeListener(l);
    }

    public synchronized void removePropertyChangeListener(
        PropertyChangeListener l)
    {
        pcs.removePropertyChangeListener(l);
    }

    /**
     * Returns the probe type
     * @return "Differential" or "Single Ended"
     */
    public String getProbeType()
    {
        return probeType;
    }
    /**
     * Sets the probe type
     * @param probeType Is a string with either "Differential" or "Single Ended"
     */

    public synchronized void setProbeType(String probeType)
    {
        // On a real change, the measurement is reset before listeners are told, and then the
        // inputs model is switched. Single-ended is true only for the exact text "Single Ended",
        // so "Differential" or any other text turns it off.
        String oldProbeType = this.probeType;
        if (!this.probeType.equals(probeType))
        {
            this.probeType = probeType;

            SDAApp.getApplication().getSdaSequencer().resetMeasurement();

            pcs.firePropertyChange(PROBE_TYPE_NAME,
                            oldProbeType, probeType);
            InputsModel.getInstance().setSingleEnded( "Single Ended".equals(this.probeType) );
        }
    }

    /**
     * Returns the time unit interval
     * @return String of the time unit interval
     */
    public synchronized String getTimeUnitInterval()
    {
        return timeUnitInterval;
    }

    /**
     * Sets the time unit interval.
     * @param timeUnitInterval Is the time unit interval
     */

    public synchronized void setTimeUnitInterval(String timeUnitInterval)
    {
        // Only the stored text changes here; no event is fired and the measurement is not reset.
        String oldTimeUnitInterval = this.timeUnitInterval;
        try
        {
            if (timeUnitInterval != this.timeUnitInterval)
            {
                this.timeUnitInterval = timeUnitInterval;
            }
        }
        catch (Exception e)
        {
            System.out.println(  getClass().getName()
                               + ".setTimeUnitInterval(): "
                               + System.getProperty("line.separator")
                               + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * As in setProbeType, a changed test point first resets the sequencer's measurement and then
     * fires TEST_POINT. The test point is also the first part of the mask lookup key in
     * PlotController.
     */
    public synchronized void setTestPoint(String testPoint)
    {
        String oldTestPoint = this.testPoint;
        if (!this.testPoint.equals(testPoint))
        {
            this.testPoint = testPoint;

            SDAApp.getApplication().getSdaSequencer()
                  .resetMeasurement();

            pcs.firePropertyChange(TEST_POINT,
                            oldTestPoint, testPoint);
        }
    }
    public String getTestPoint()
    {
        return testPoint;
    }

    /**
     * A change fires MEAS_GROUP but, unlike test point and probe type, does not reset the
     * measurement.
     */
    public synchronized void setMeasGroup(String newMeasGroup)
    {
        String oldMeasGroup = measGroup;
        if (!measGroup.equals(newMeasGroup))
        {
            measGroup = newMeasGroup;
            pcs.firePropertyChange(MEAS_GROUP,
                                   oldMeasGroup,
                                   measGroup);
        }
    }

    public String getMeasGroup()
    {
        return measGroup;
    }

    /**
     * Set the default properties
     * @param p
     */

    public synchronized void setDefaultProperties(Properties p) {
        // Writes the factory values under the same keys that setProperties uses, so loadProperties
        // can read either set. The limits file default comes from the limits parser.
        try {

            p.setProperty("ModuleSettingsTestPoint",
                      "Transmitter");
            p.setProperty("ModuleSettingsProbeType",
                          "Single Ended");
            p.setProperty("ModuleSettingsDeviceId",
                          "SATA_0001");
            p.setProperty("ModuleSettingsDeviceDescription",
                          "SATA Device");
            p.setProperty("ModuleSettingsLimitsFileName",
                          LimitsFileParser.getLimitsFileParser().getDefaultLimitsFilename());
            p.setProperty(TIME_UNIT_INTERVAL,
                          "Unit Interval");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Write the properties to the property file.
     * @param p Properties
     */
    public synchronized void setProperties(Properties p) {
        try {

            // These keys must match the ones read in loadProperties. The time unit is taken from
            // the results format model, not from this object's own field.
            p.setProperty("ModuleSettingsTestPoint",
                          getTestPoint());
            p.setProperty("ModuleSettingsProbeType",
                          getProbeType());
            // Line breaks are turned into markers so that the value stays on one Properties line;
            // loadProperties turns them back.
            p.setProperty("ModuleSettingsDeviceId",
                          toNoLinefeed(getDeviceId()));
            p.setProperty("ModuleSettingsDeviceDescription",
                          toNoLinefeed(getDeviceDescription()));
            p.setProperty("ModuleSettingsLimitsFileName",
                          LimitsFileParser.getLimitsFileParser().getLimitsFilename());
            p.setProperty(TIME_UNIT_INTERVAL,
                          ResultsFormatModel.getInstance().getTimeUnitsType());
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read the properties from the property file.
     * @param p Properties
     */

    public synchronized void loadProperties(Properties p) {
        // Test point and probe type are applied first, and each may reset the measurement. A
        // missing key gives null; a null device id or description then throws inside toLinefeed,
        // and the catch skips every later setting.
        try {
            setTestPoint(p.getProperty("ModuleSettingsTestPoint"));
            setProbeType(p.getProperty("ModuleSettingsProbeType"));
            setDeviceId(toLinefeed(p.getProperty("ModuleSettingsDeviceId")));
            setDeviceDescription(toLinefeed(p.getProperty("ModuleSettingsDeviceDescription")));

            String limitsFileName = p.getProperty("ModuleSettingsLimitsFileName");
            // The limits dialog is updated only if the saved file name passes isValid.
            if(true == isValid(limitsFileName))
            {
                SATALimitsDialog.getSATALimitsDialog().setFileStandardVersion(LimitsFileParser.getLimitsFileParser().getLimitsFilename(),
                    "Sata", LimitsFileParser.getLimitsFileParser().getVersion());
            }
            // The time unit is applied both to this object and to the results format model, which
            // is where setProperties reads it from.
            setTimeUnitInterval(p.getProperty(TIME_UNIT_INTERVAL));
            ResultsFormatModel.getInstance().setTimeUnitsType(p.getProperty(TIME_UNIT_INTERVAL));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same layout as toString but with the factory values, matching setDefaultProperties.
     */
    public String defaultSettingString()
    {

        return (
                  "[ModuleSettingsModel]"
                + Constants.LINE_SEPARATOR
                + "Test Point="
                + "Transmitter"
                + Constants.LINE_SEPARATOR
                + "Probe Type="
                + "Single Ended"
                + Constants.LINE_SEPARATOR
                + "Device Id="
                + "SATA_0001"
                + Constants.LINE_SEPARATOR
                + "Device Description="
                + "SATA Device"
                + Constants.LINE_SEPARATOR
                + "limitsFileName="
                + LimitsFileParser.getLimitsFileParser().getDefaultLimitsFilename()
                + Constants.LINE_SEPARATOR
                + "timeUnitInterval="
                + "Unit Interval"
                + Constants.LINE_SEPARATOR
               );
    }

    public String toString()
    {
        // The line order here is the read order in recallFromReader, so the two must change
        // together. Each value takes exactly one line, which is why device id and description go
        // through the marker conversion.
        return (
                  "[ModuleSettingsModel]"
                + "\r\n"
                + "Test Point="
                + getTestPoint()
                + Constants.LINE_SEPARATOR
                + "Probe Type="
                + getProbeType()
                + Constants.LINE_SEPARATOR
                + "Device Id="
                + toNoLinefeed(getDeviceId())
                + Constants.LINE_SEPARATOR
                + "Device Description="
                + toNoLinefeed(getDeviceDescription())
                + Constants.LINE_SEPARATOR
                + "limitsFileName="
                + LimitsFileParser.getLimitsFileParser().getLimitsFilename()
                + Constants.LINE_SEPARATOR
                + "timeUnitInterval="
                + getTimeUnitInterval()
                + Constants.LINE_SEPARATOR
               );
    }

    public void saveToStream(DataOutputStream outputData)
    {
        try
        {
            // writeBytes writes one byte per character, dropping each char's high eight bits.
            outputData.writeBytes(toString());
        }

        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public void recallFromReader(BufferedReader inputData)
    {
        String inputText;

        try
        {
            // The mark lets the reader return to the start of the header line when this section is
            // not next. At most 500 characters may be read before reset, so a longer first line
            // cannot be reset.
            inputData.mark(500);
        }

        catch (IOException e)
        {
            System.err.println("Failed to mark Reader in recallFromReader::ModuleSettingsModel \n");
            // Without a mark there is no way back, so nothing is read.
            return;
        }

        /*
         * A read failure is treated as if this section were missing, so the
         * reader is reset and the settings are left unchanged.
         */

        try
        {
            inputText = inputData.readLine();
        }

        catch (IOException e)
        {
            inputText = "";
        }

        // Any line containing the class name counts as this section's header. Otherwise, or at
        // the end of the stream, the reader goes back to the mark, so the next section's reader
        // sees the same line.
        if (null == inputText || -1 == inputText.indexOf("ModuleSettingsModel"))
        {
            try
            {
                inputData.reset();
            }

            catch (IOException e1)
            {
                System.err.println("recallFromReader::ModuleSettingsModel"
                                   + " Inputs failed to reset Reader \n");
            }

            return;
        }
        SdaSaveRecallDispatcher dispatcher =
            SDAApp.getApplication().getSdaSaveRecallDispatcher();

        // Values are read by position, not by key, so they must come in the order toString writes
        // them: test point, probe type, device id, description, limits file, time unit interval.
        setTestPoint(dispatcher.getStringFromReader(inputData));
        setProbeType(dispatcher.getStringFromReader(inputData));
        setDeviceId(toLinefeed(dispatcher.getStringFromReader(inputData)));
        setDeviceDescription(toLinefeed(dispatcher.getStringFromReader(inputData)));

        // The limits file name is read before the time unit to keep the positions in step, but it
        // is checked only after all six values are read.
        String limitsFileName = dispatcher.getStringFromReader(inputData);
        setTimeUnitInterval(dispatcher.getStringFromReader(inputData));
        // Follows the same validation path as loadProperties.
        if(true == isValid(limitsFileName))
        {
            SATALimitsDialog.getSATALimitsDialog().setFileStandardVersion(LimitsFileParser.getLimitsFileParser().getLimitsFilename(),
                "Sata", LimitsFileParser.getLimitsFileParser().getVersion());
        }
    }

    /**
     * Checks the limits file; on failure the default limits file is used.
     * @param limitsFileName name of the limits file
     * @return true if the limits file is valid
     */
    private boolean isValid(String limitsFileName) {
        // A null or empty name returns false with no message and no fallback. Otherwise, a failed
        // check or any parser exception prints a message, calls the parser's no-argument check
        // with its exceptions ignored, and returns false.
        try
        {
            if(null == limitsFileName || limitsFileName.equals("")) return false;

            if(!LimitsFileParser.getLimitsFileParser().isLimitsFileValid(limitsFileName))
                throw new Exception("Invalid/Modified limits file: " + limitsFileName);
            return true;
        }
        catch (Exception pe)
        {
            System.err.println("Could not set the limits file: " + limitsFileName
                + " Reverting to default file.");
            try {
                LimitsFileParser.getLimitsFileParser().isLimitsFileValid();
            } catch (Exception e) {

            }
            return false;
        }
    }

    /**
     * For example, "line1\nline2" becomes "line1__TekLF__line2", and a "\r\n" pair becomes two
     * markers. A null input throws.
     */
    private String toNoLinefeed(String str) {
        return str.replaceAll("\n", "__TekLF__").replaceAll("\r", "__TekLF__");
    }

    /**
     * Each marker becomes Constants.LINE_SEPARATOR, so "line1__TekLF__line2" comes back with that
     * separator in place of the original break, whatever the original break was.
     */
    private String toLinefeed(String str) {
        return str.replaceAll("__TekLF__", "" + Constants.LINE_SEPARATOR);
    }

    /**
     *
     * @return java.util.Vector
     * @see Programmable
     */
    public Vector submitPropertyNames() {
           // This is the only remote name the object accepts; propertyChange matches on it.
           Vector v = new Vector();
           v.addElement("satareportDeviceID");
           return v;
       }

       /**
        * Sets the device id when the satareportDeviceID property changes.
        *
        * @param e
        * @see Programmable
        * @see PropertyChangeEvent
        */
    public void propertyChange(PropertyChangeEvent e)
    {
        // Events with a null or empty name are ignored, and so are names other than
        // satareportDeviceID. The new value must be a String, or the cast throws.
        String propertyName = e.getPropertyName();
        if ( (propertyName == null) || (propertyName.equals("")))  {
            return;
        }
        else if( e.getPropertyName().equals("satareportDeviceID"))
        {
               setDeviceId( (String) e.getNewValue() );
        }
     }
  }
