/*
 * Builds a fixed-position panel of six receiver-measurement toggle buttons. The constructor calls
 * jbInit, which sets each button's label and bounds in VGA coordinates. On an XVGA display, jbInit
 * then calls mapToXGA to rescale the panel and buttons and set their font, before adding the
 * buttons to the panel.
 */
package tek.apps.dso.sda.SATA.ui.meas;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import tek.swing.support.ScopeInfo;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * This panel contains the SATA automatic receiver measurement setup buttons.
 *
 */
public class ReceiverMeasPanel extends JPanel 
{

  /**
   * All of the toggle buttons in the panel.
   */
  private TekToggleButton SignalRateButton = new TekToggleButton();
  private TekToggleButton EyeButton = new TekToggleButton();
  private TekToggleButton TotalJitterButton = new TekToggleButton();
  private TekToggleButton RiseAndFallTimeButton = new TekToggleButton();
  private TekToggleButton CMVoltageButton = new TekToggleButton();
  private TekToggleButton SkewButton = new TekToggleButton();

  /**
   * Class constructor.
   */
  public ReceiverMeasPanel() 
  {
    // Any exception from jbInit is only printed, so a failure can leave the panel partly built,
    // with some buttons missing or unscaled.
    try 
    {
      jbInit();
    }
    catch (Exception e) 
    {
      e.printStackTrace();
    }
  }

  /**
   * Constructs the panel without putting it in a window, so nothing is shown on screen.
   */
  public static void main(String[] args) 
  {
    new ReceiverMeasPanel();
  }

	private void jbInit() throws Exception 
	{	
		// Buttons are 60x30 each and sit in three columns at x 23, 95 and 168 and three rows at y
		// 25, 68 and 108; the empty cells are left blank.
		SkewButton.setBounds(new Rectangle(95, 68, 60, 30));
		SkewButton.setText("Skew");
		SkewButton.setHorizontalTextPosition(SwingConstants.CENTER);
		CMVoltageButton.setText("CM Voltage");
		CMVoltageButton.setHorizontalTextPosition(SwingConstants.CENTER);
		CMVoltageButton.setBounds(new Rectangle(168, 25, 60, 30));
		RiseAndFallTimeButton.setBounds(new Rectangle(23, 25, 60, 30));
		// HTML markup with a line break splits this longer label onto two lines so it fits the
		// 60-pixel-wide button.
		RiseAndFallTimeButton.setText("<html>Rise and<br>Fall Time</html>");
		RiseAndFallTimeButton.setHorizontalTextPosition(SwingConstants.CENTER);
		TotalJitterButton.setBounds(new Rectangle(23, 108, 60, 30));
		TotalJitterButton.setText("Total Jitter");
		TotalJitterButton.setHorizontalTextPosition(SwingConstants.CENTER);
		EyeButton.setHorizontalTextPosition(SwingConstants.CENTER);
		EyeButton.setText("Eye");
		EyeButton.setBounds(new Rectangle(95, 25, 60, 30));
		SignalRateButton.setBounds(new Rectangle(23, 68, 60, 30));
		SignalRateButton.setText("Signal Rate");
		SignalRateButton.setHorizontalTextPosition(SwingConstants.CENTER);
    this.setSize(new Dimension(337, 147));
    this.setLocation(3, 3);
    // With no layout manager, the explicit bounds above decide where each button sits.
    this.setLayout(null);

    // This runs only after the panel size and every button's VGA bounds have been set, so the
    // mapper is given the finished VGA layout.
    if (ScopeInfo.getScopeInfo().isXVGADisplay())
      mapToXGA();

    this.add(RiseAndFallTimeButton, null);
    this.add(EyeButton, null);
    this.add(SignalRateButton, null);
    this.add(TotalJitterButton, null);
    this.add(CMVoltageButton, null);
    this.add(SkewButton, null);
  }

  private void mapToXGA()
  {
    DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();

    // One 12-point plain Dialog font instance is shared by all six buttons.
    Font font = new Font("Dialog", Font.PLAIN, 12);

    displaySizeMapper.mapPanelBoundsVGAToXGA(this);
    displaySizeMapper.mapButtonBoundsVGAToXGA(RiseAndFallTimeButton);
    displaySizeMapper.mapButtonBoundsVGAToXGA(SignalRateButton);
    displaySizeMapper.mapButtonBoundsVGAToXGA(TotalJitterButton);
    displaySizeMapper.mapButtonBoundsVGAToXGA(CMVoltageButton);
    displaySizeMapper.mapButtonBoundsVGAToXGA(SkewButton);
    displaySizeMapper.mapButtonBoundsVGAToXGA(EyeButton);

    RiseAndFallTimeButton.setFont(font);
    CMVoltageButton.setFont(font);
    SkewButton.setFont(font);
    SignalRateButton.setFont(font);
    TotalJitterButton.setFont(font);
    EyeButton.setFont(font);
  }
}
