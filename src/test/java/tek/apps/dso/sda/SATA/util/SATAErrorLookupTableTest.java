package tek.apps.dso.sda.SATA.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The module's error texts, looked up by error number.
 */
public class SATAErrorLookupTableTest {

    @Test
    public void aListedNumberGivesItsText() {
        assertEquals("Problem in AWG connection or AWG setup files are not present.",
            SATAErrorLookupTable.getErrorString(101));
    }
}
