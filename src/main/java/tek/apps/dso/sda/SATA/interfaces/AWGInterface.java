/*
 * Declares the settings contract for an AWG connection. Each value (board number, control type,
 * drive type, primary and secondary address, timeout, IP address and the AWG610 flag) has its own
 * getter and setter. Six string constants name the property-change events, and isAuto, isGPIB and
 * isNetwork report the connection mode. It extends RTEPropertySupportInterface, so implementers
 * also take on that property-support contract. The IP address and the AWG610 flag have no
 * event-name constant here.
 */
package tek.apps.dso.sda.SATA.interfaces;

import tek.apps.dso.sda.interfaces.RTEPropertySupportInterface;

public interface AWGInterface extends RTEPropertySupportInterface {

    // ==============================
    // Property Names.
    // ==============================
    public static final String CONTROL_TYPE_CHANGED = "Controlypechanged";
    /**
     * Listeners match event names by exact text, so refer to these constants rather than retyping
     * the literals.
     */
    public static final String DRIVE_TYPE_CHANGED =
        "DriveTypechanged";
    public static final String PRIMARY_ADDRESS_CHANGED =
        "PrimaryAddresschanged";
    public static final String SECONDARY_ADDRESS_CHANGED =
        "SecondaryAddresschanged";
    public static final String TIMEOUT_CHANGED = "Timeoutchanged";
    public static final String BOARD_NO_CHANGED =
        "BoardNochanged"; //For GPIB

    /**
     * All the <code>get</code> methods from here on.
     */
    public int getBoardNo();

    public String getControlType();

    /**
     * SATAConstants offers DRIVE_FLOPPY ("FLOP") and DRIVE_MAIN ("MAIN"), and SATADefaultValues
     * starts the drive type at "FLOP".
     */
    public String getDriveType();

    public int getPrimaryAddress();

    public int getSecondaryAddress();

    public int getTimeOut();


    /**
     * All the <code>set</code> methods from here on.
     */
    public void setBoardNo(int boardNo);

    public void setControlType(String controlType);

    public void setDriveType(String driveType);

    public void setPrimaryAddress(int addr);

    public void setSecondaryAddress(int addr);

    public void setTimeOut(int timeOut);


    /**
     * All the general methods from here on.
     */
    public boolean isAuto();

    public boolean isGPIB();

    public boolean isNetwork();

    public boolean isAWG610();

    public void setAWG610(boolean awg610);

    public String getIPAddress();

    public void setIPAddress(String addr);

}
