/*
 * Lays out, with absolute positions, a fixed panel of toggle buttons for SATA transmitter
 * measurements plus a column of three buttons under an OOB Meas label. Every position and size is
 * given in VGA pixels in jbInit; when the scope reports an XVGA display, mapToXGA rescales those
 * bounds through DisplaySizeMapper and sets a plain 12-point Dialog font on the buttons. Within
 * this class the buttons are only built and placed; their selection state is not read.
 */
package tek.apps.dso.sda.SATA.ui.meas;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabel;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

public class TransmitterMeasPanel extends JPanel {

	private TekToggleButton RiseAndFallTimeButton = new TekToggleButton();
	private TekToggleButton COMRESETButton = new TekToggleButton();
	private TekToggleButton SignalRateButton = new TekToggleButton();
	private TekToggleButton COMINITButton = new TekToggleButton();
	private TekToggleButton COMWAKEButton = new TekToggleButton();
	private TekLabel OBBLabel = new TekLabel();
	private TekToggleButton TotalJitterButton = new TekToggleButton();
	private TekToggleButton CMVoltageButton = new TekToggleButton();
	private TekToggleButton SkewButton = new TekToggleButton();
	private TekToggleButton DiffOPVoltageButton = new TekToggleButton();
	private TekToggleButton EyeButton = new TekToggleButton();
	
	/**
	 * Any exception from jbInit is printed and the panel keeps whatever components were added
	 * before it.
	 */
	public TransmitterMeasPanel() {
		super();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only constructs the panel; nothing is displayed.
	 */
	public static void main(String[] args) {
		new TransmitterMeasPanel();
	}
	
	private void jbInit() throws Exception {
		// With a null layout the bounds set on each component below are final; nothing repositions
		// them when the panel is resized.
		setLayout(null);
        // Panel size 337x147 at (3,3), in VGA pixels; mapToXGA scales these current bounds, so
        // they must be set before it runs.
        setSize(new Dimension(337, 147));
        setLocation(3, 3);
        RiseAndFallTimeButton.setHorizontalTextPosition(SwingConstants.CENTER);
        // The break tag puts the text on two lines inside the 60-pixel-wide button.
        RiseAndFallTimeButton.setText("<html>Rise and<br>Fall Time</html>");
        // Columns sit at x = 23, 95, 168 and 247 and rows at y = 25, 68 and 108, each button
        // 60x30; the 168 column holds only CM Voltage, and the 247 column holds the three buttons
        // beneath the label at (230,4).
        RiseAndFallTimeButton.setBounds(new Rectangle(23, 25, 60, 30));
        COMRESETButton.setHorizontalTextPosition(SwingConstants.CENTER);
        COMRESETButton.setText("COMRESET");
        COMRESETButton.setBounds(new Rectangle(247, 108, 60, 30));
        SignalRateButton.setHorizontalTextPosition(SwingConstants.CENTER);
        SignalRateButton.setText("Signal Rate");
        SignalRateButton.setBounds(new Rectangle(23, 68, 60, 30));
        COMINITButton.setHorizontalTextPosition(SwingConstants.CENTER);
        COMINITButton.setText("COMINIT");
        COMINITButton.setBounds(new Rectangle(247, 25, 60, 30));
        COMWAKEButton.setHorizontalTextPosition(SwingConstants.CENTER);
        COMWAKEButton.setText("COMWAKE");
        COMWAKEButton.setBounds(new Rectangle(247, 68, 60, 30));
        OBBLabel.setText("--OOB Meas--");
        OBBLabel.setBounds(new Rectangle(230, 4, 88, 17));
        // A null cursor makes the panel show its parent's cursor.
        setCursor(null);
        TotalJitterButton.setHorizontalTextPosition(SwingConstants.CENTER);
        TotalJitterButton.setText("Total Jitter");
        TotalJitterButton.setBounds(new Rectangle(23, 108, 60, 30));
        CMVoltageButton.setBounds(new Rectangle(168, 25, 60, 30));
        CMVoltageButton.setHorizontalTextPosition(SwingConstants.CENTER);
        CMVoltageButton.setText("CM Voltage");
        SkewButton.setHorizontalTextPosition(SwingConstants.CENTER);
        SkewButton.setText("Skew");
        SkewButton.setBounds(new Rectangle(95, 68, 60, 30));
        DiffOPVoltageButton.setBounds(new Rectangle(95, 108, 60, 30));
        DiffOPVoltageButton.setText("Differential o/p V");
		DiffOPVoltageButton.setHorizontalTextPosition(SwingConstants.CENTER);
		EyeButton.setBounds(new Rectangle(95, 25, 60, 30));
        EyeButton.setText("Eye");
        EyeButton.setHorizontalTextPosition(SwingConstants.CENTER);
        
        // Under the null layout the add order does not move anything; it only decides which
        // component is drawn on top where bounds overlap.
        add(RiseAndFallTimeButton, null);
        add(OBBLabel, null);
        add(SignalRateButton, null);
        add(TotalJitterButton, null);
        add(SkewButton, null);
        add(COMINITButton, null);
        add(COMWAKEButton, null);
        add(COMRESETButton, null);
        add(CMVoltageButton, null);
        add(EyeButton, null);
        add(DiffOPVoltageButton, null);
        
        // Runs last so that every bound set above already exists to be scaled.
        if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
            this.mapToXGA();
         }
	}
	
	/**
	 * Each mapper call scales a component's existing bounds, so the VGA values from jbInit are its
	 * input; the label goes through the button method as well.
	 */
	private  void mapToXGA() {
        DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
        // Only the buttons receive this font; the label keeps its own.
        Font dl12 = new Font("Dialog", Font.PLAIN, 12);
        displaySizeMapper.mapPanelBoundsVGAToXGA( this );
        
        displaySizeMapper.mapButtonBoundsVGAToXGA(RiseAndFallTimeButton);	
        displaySizeMapper.mapButtonBoundsVGAToXGA(SignalRateButton);	
        displaySizeMapper.mapButtonBoundsVGAToXGA(COMRESETButton);	
        displaySizeMapper.mapButtonBoundsVGAToXGA(COMINITButton);	
        displaySizeMapper.mapButtonBoundsVGAToXGA(COMWAKEButton);
        
        displaySizeMapper.mapButtonBoundsVGAToXGA(TotalJitterButton);	
        displaySizeMapper.mapButtonBoundsVGAToXGA(CMVoltageButton);	
        displaySizeMapper.mapButtonBoundsVGAToXGA(SkewButton);
        displaySizeMapper.mapButtonBoundsVGAToXGA(EyeButton);
        displaySizeMapper.mapButtonBoundsVGAToXGA(OBBLabel);	
        displaySizeMapper.mapButtonBoundsVGAToXGA(DiffOPVoltageButton);

        RiseAndFallTimeButton.setFont(dl12);
        COMRESETButton.setFont(dl12);
        SignalRateButton.setFont(dl12);
        COMINITButton.setFont(dl12);
        COMWAKEButton.setFont(dl12);
        
        TotalJitterButton.setFont(dl12);
        CMVoltageButton.setFont(dl12);
        SkewButton.setFont(dl12);
        SignalRateButton.setFont(dl12);
        TotalJitterButton.setFont(dl12);
        EyeButton.setFont(dl12);
        DiffOPVoltageButton.setFont(dl12);


	}
}
