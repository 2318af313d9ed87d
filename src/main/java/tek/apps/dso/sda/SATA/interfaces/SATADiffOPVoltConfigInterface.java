/*
 * Declares one string setting, the differential output voltage option type, with its getter,
 * setter and change-event name. SATAConstants offers "Option1" and "Option2", and
 * SATADefaultValues starts this setting at "Option1".
 */
package tek.apps.dso.sda.SATA.interfaces;

public interface SATADiffOPVoltConfigInterface {
    //////////////////////////////////////////////////////////////////
    // Property Names.
    //////////////////////////////////////////////////////////////////
    public static final String SATA_DIFF_OP_VOLT_OPTION_TYPE_CHANGED =
        "sataDiffOpVoltOptionTypeChanged";

    //////////////////////////////////////////////////////////////////
    // "Get" methods for Diff O/P Voltage.
    //////////////////////////////////////////////////////////////////
    public String getSataDiffOpVoltOptionType();


    //////////////////////////////////////////////////////////////////
    // "Set" methods for Diff O/P Voltage.
    //////////////////////////////////////////////////////////////////
    public void setSataDiffOPVoltOptionType(String diffOpVoltOptionType);
}
