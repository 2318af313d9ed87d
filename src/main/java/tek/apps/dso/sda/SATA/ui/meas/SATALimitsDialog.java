package tek.apps.dso.sda.SATA.ui.meas;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.filechooser.FileFilter;

import tek.apps.dso.sda.SATA.model.LimitsFileParser;
import tek.apps.dso.sda.ui.util.ComplianceLimitsDialog;
import tek.swing.plaf.PhoenixLookAndFeel;

/**
 * This class provides a dialog to load SATA limits file.
 *
 */
public class SATALimitsDialog extends ComplianceLimitsDialog 
{

  /**
   * Expected filename prefix for any SATA limits file.
   */
  private final String EXPECTED_FILENAME_PREFIX = "SerialATA";
	
  /**
   * Current filename.
   */
  private String fileName = "";


	private static SATALimitsDialog fieldSATALimitsDialog = null;
	
	
  /**
   * Class Constructor.
   *
   */
  private SATALimitsDialog() 
  {
    // These labels show defaults until a file is read from the parser in show().
    setFileStandardVersion ("SerialATA-7K.lim", "Serial ATA", "1.0");
    super.setResizable(false);
  }
	
	
	/**
	 * The first call creates the dialog, and later calls return that same instance.
	 */
	public static SATALimitsDialog getSATALimitsDialog()
	{
		if ( fieldSATALimitsDialog == null)
			fieldSATALimitsDialog = new SATALimitsDialog();
		
		return fieldSATALimitsDialog;
	}


  /**
   * Validate the selected limits file.
   *
   * @return True if valid, false otherwise.
   */
  public boolean isLimitsFileValid()
  {
    try 
    {
      // A null or empty name fails quietly, without the error dialog.
      if (  fileName == null || fileName.equals("") ) 
        return false;

      // A failed checksum (false) is handled like a parse error below.
      if (!LimitsFileParser.getLimitsFileParser().isLimitsFileValid(fileName))
        throw new Exception("Invalid/Modified limits file: " + fileName);
      return true;
    }
    catch (Exception e) 
    {
      JOptionPane.showMessageDialog (this, 
                                     "Not a valid Serial ATA limits file!",
                                     "Error", 
                                     JOptionPane.ERROR_MESSAGE);
      System.out.println("Not a valid Serial ATA limits file!\n");
      e.printStackTrace();
      //validate the parser's current limits file again, ignoring any error
      try
      {
        LimitsFileParser.getLimitsFileParser().isLimitsFileValid(
          LimitsFileParser.getLimitsFileParser().getLimitsFilename());
      }
      catch (Exception ef) {}
      return false;
    }
  }

  /**
   * OK button action handler.
   *
   * @param e Action event.
   */
  public void OKButton_actionPerformed(ActionEvent e) 
  {
    setVisible(false);
  }

  /**
   * Change button action handler.
   *
   * @param ae Action event.
   */
  public void ChangeButton_actionPerformed(ActionEvent ae) 
  {
    try 
    {
      JFileChooser chooser = new JFileChooser();
      chooser.setFileFilter(new LimitsFilter());
      // The chooser opens in the folder of the limits file the parser currently holds.
      chooser.setCurrentDirectory( new File(LimitsFileParser.
                                   getLimitsFileParser().
                                   getLimitsFilename()).getParentFile() );
      int returnVal = chooser.showOpenDialog(this);

      // Cancel or a chooser error returns here with fileName unchanged.
      if (returnVal != JFileChooser.APPROVE_OPTION)
        return;

      // fileName is stored before the prefix test, so a later isLimitsFileValid() checks this path even when
      // the name is rejected.
      fileName = chooser.getSelectedFile().getAbsolutePath();
			
			// The prefix test is case-sensitive and applies to the bare file name, not the path.
			if ( chooser.getSelectedFile().getName().startsWith(EXPECTED_FILENAME_PREFIX))
			{
	      if (true == this.isLimitsFileValid())
        this.setFileStandardVersion
              (LimitsFileParser.getLimitsFileParser().getLimitsFilename(), 
               "Serial ATA",
               LimitsFileParser.getLimitsFileParser().getVersion() );
			}
			else
			{
	      JOptionPane.showMessageDialog (this, 
                                     "Not a valid Serial ATA limits file!",
                                     "Error", 
                                     JOptionPane.ERROR_MESSAGE);
			}
    }
    catch (HeadlessException he) 
    {
      //Catches a HeadlessException thrown by the
      //JFileChooser.showOpenDialog() if in headless env.
    }
  }

  /**
   * Show override for intialization.
   *
   */
  public void show() 
  {
    try 
    {
      super.show();
      this.setFileStandardVersion
            (LimitsFileParser.getLimitsFileParser().getLimitsFilename(), 
             "Serial ATA",
             LimitsFileParser.getLimitsFileParser().getVersion());
      super.setFileStandardVersion
            (LimitsFileParser.getLimitsFileParser().getLimitsFilename(), 
             "Serial ATA",
             LimitsFileParser.getLimitsFileParser().getVersion());
    }
    catch (Exception e) 
    {
      e.printStackTrace();
    }
  }

  /**
   * Filter class for SATA limits files.
   */
  class LimitsFilter extends FileFilter 
  {
  	
    /**
     * Accept method.
     *
     * @param f Accepted file object.
     * @return Boolean.
     */
    public boolean accept(File f) 
    {
      if (f.isDirectory())
        return true;

      // The test matches the suffix "lim" without a dot, in all-lower or all-upper case only.
      // "prelim" is listed, while "a.Lim" is hidden.
      if (f.getName().endsWith("lim") || f.getName().endsWith("LIM"))
        return true;
      else
        return false;
    }
		
    /**
     * Get description method.
     *
     * @return Description.
     */
    public String getDescription() 
    {
      return "Limits Files (*.lim)";
    }
  }

  /**
   * Main for testing.
   */
  public static void main(String[] args) 
  {
    try 
    {
      UIManager.getLookAndFeel();
      UIManager.setLookAndFeel (
                new PhoenixLookAndFeel());
      // This builds an instance outside the singleton, and closing the window ends the JVM.
      SATALimitsDialog sldialog = new SATALimitsDialog();
      sldialog.addWindowListener(new WindowAdapter() {
              public void windowClosing(WindowEvent e) 
              { System.exit(0); }
      });

      sldialog.show();
    }
    catch (UnsupportedLookAndFeelException e) 
    {
      e.printStackTrace();
    }
  }
}
