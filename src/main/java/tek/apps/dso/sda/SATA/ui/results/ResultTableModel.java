package tek.apps.dso.sda.SATA.ui.results;

import javax.swing.table.DefaultTableModel;

/**
 * Cells are read from and written to this class's own data array, not the rows held by
 * DefaultTableModel, which gives only the row and column counts.
 */
public class ResultTableModel extends DefaultTableModel
{
        Object[][] data;
        
        public ResultTableModel()
        {
            // The default size is 20 rows by 3 columns.
            super(20, 3);
            data = new Object[20][3];
        }
        
        public ResultTableModel (Object[] columnNames, int rowCount) throws Exception
        {
            super(columnNames, rowCount);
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
            super(rowCount, columnCount);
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

   /* (non-Javadoc)
    * @see javax.swing.table.DefaultTableModel#setValueAt(java.lang.Object, int, int)
    */
   public void setValueAt(Object value, int row, int column)
   {
       data[row][column] = value;
       fireTableCellUpdated(row, column);
   }

}
