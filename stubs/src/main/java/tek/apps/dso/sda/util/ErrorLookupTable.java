// Stand-in for the host application's error table: the message for each error code the module
// passes. A code may carry a suffix after ':' that is appended to the message; an unknown code is
// returned as it is.
package tek.apps.dso.sda.util;

import java.util.Hashtable;

public class ErrorLookupTable {
    private static final Hashtable TABLE = new Hashtable();

    static {
        TABLE.put("E109", "The setup file has been modified or is damaged (checksum mismatch).");
        TABLE.put("E805", "The setup file could not be recalled completely.");
        TABLE.put("E702", "Limits file not found.");
        TABLE.put("E703", "Error in limits file.");
    }

    public static String getErrorString(String code) {
        if (null == code) {
            return "";
        }
        int colon = code.indexOf(':');
        String key = -1 == colon ? code : code.substring(0, colon);
        String message = (String) TABLE.get(key);
        if (null == message) {
            return code;
        }
        return -1 == colon ? message : message + code.substring(colon + 1);
    }
}
