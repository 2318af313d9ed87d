/*
 * Declares the general SATA settings a configuration object exposes: device type, OOB type, number
 * of UI, test method, common-mode signal selection and cable attenuation, each with a getter and a
 * setter. String constants give each setting a name.
 */
package tek.apps.dso.sda.SATA.interfaces;

/**
 * General SATA configuration settings.
 */
public interface SATAGeneralConfigInterface {
   // Names of the settings that can change
  public static final String SATA_DEVICE_TYPE_CHANGED = "sataDeviceTypeChanged";
  public static final String SATA_OOB_TYPE_CHANGED = "sataOOBTypeChanged";
  public static final String SATA_NUM_OF_UI_CHANGED = "sataNumOfUIChanged";
  public static final String SATA_TEST_METHOD_CHANGED = "sataTestMethodChanged";
  public static final String SATA_CM_SIGNAL_SELECTION_CHANGED = "sataCMSignalSelectionChanged";
  public static final String SATA_USAGE_MODEL = "sataUsageModel";
  public static final String SATA_CABLE_ATTN = "sataCableAttenuation";

  public String getSataDeviceType();

  public void setSataDeviceType(String sataDeviceType);

  public String getSataOOBType();

  public void setSataOOBType(String sataOOBType);

  public double getSataNumofUI();

  public String getSataNumofUIString();

  /**
   * The UI count has no double setter; it is set only as a string, yet read both as a string and
   * as a double.
   */
  public void setSataNumOfUIString(String sataNumofUIString);

  public String getSataTestMethod();

  public void setSataTestMethod(String sataTestMethod);

  public String getSataCMSignalSelection();

  public void setSataCMSignalSelection(String cmSignalSelect);

  public void setCableAttenuation(double cableAttn);

  public double getCableAttenuation();
}
