package tek.apps.dso.sda.SATA.ui.results;

import javax.swing.table.DefaultTableModel;

/**
 * Cells are read from this class's own data array, not from the rows held by DefaultTableModel.
 */
public class ResultTableModel extends DefaultTableModel
{
        Object[][] data;
        
        public ResultTableModel()
        {
            // The default size is 20 rows by 3 columns.
            data = new Object[20][3];
        }
        
        public ResultTableModel (Object[] columnNames, int rowCount) throws Exception
        {
            try{
                data = new Object[this.getRowCount()][
                        this.getColumnCount()];
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        public ResultTableModel (int rowCount, int columnCount)
        {
            try{
                data = new Object[this.getRowCount()][
                        this.getColumnCount()];
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        
    /* (non-Javadoc)
    * @see javax.swing.table.DefaultTableModel#getValueAt(int, int)
    */
   public Object getValueAt(int row, int column)
   {
       try{
           // An index outside data prints the stack trace and returns null instead of throwing.
           return data[row][column];
       }catch(Exception e)
       {
           e.printStackTrace();
           return null;
       }
   }

}
