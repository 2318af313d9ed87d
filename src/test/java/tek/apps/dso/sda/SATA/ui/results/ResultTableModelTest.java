/*
 * Checks that each of three ResultTableModel constructors gives a JTable the expected size and
 * keeps a value set in its last cell.
 */
package tek.apps.dso.sda.SATA.ui.results;

import static org.junit.Assert.assertEquals;

import javax.swing.JTable;

import org.junit.Test;

/**
 * A table showing a ResultTableModel: its rows and columns, and a value written through it.
 */
public class ResultTableModelTest {

    @Test
    public void tableShowsTheModelsSizeAndWrittenValues() throws Exception {
        // The no-argument model gives 20 rows by 3 columns, the header-array form takes its column
        // count from the array, and the two-int form is rows then columns.
        assertShows(new ResultTableModel(), 20, 3);
        assertShows(new ResultTableModel(new Object[] {"Stat", "Value"}, 4), 4, 2);
        assertShows(new ResultTableModel(5, 6), 5, 6);
    }

    private static void assertShows(ResultTableModel model, int rows, int columns) {
        JTable table = new JTable(model);
        assertEquals(rows, table.getRowCount());
        assertEquals(columns, table.getColumnCount());
        table.setValueAt("0.5", rows - 1, columns - 1);
        assertEquals("0.5", table.getValueAt(rows - 1, columns - 1));
    }
}
