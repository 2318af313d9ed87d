/*
 * Stand-in for the maker's save/recall contract: an object that writes its settings as a text
 * section ("[Header]" and then "key=value" lines) and reads the same section back.
 */
package tek.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;

public interface SaveRecallObject {
    void saveToStream(DataOutputStream out);

    /** Reads this object's section; leaves the reader where it was when the next section is not its own. */
    void recallFromReader(BufferedReader reader);

    /** The section that holds the default settings, in the format saveToStream writes. */
    String defaultSettingString();
}
