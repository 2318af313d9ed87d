/*
 * Declares get and set access to the trigger source name.
 */
package tek.apps.dso.sda.SATA.interfaces;

public interface SATAInputsInterface {
  public void setTriggerSource(String trigSource);

  public String getTriggerSource();
}
