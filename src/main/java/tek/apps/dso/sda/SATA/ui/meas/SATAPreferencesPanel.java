/*
 * Shows four SATA preference check boxes above a Cancel/OK row and keeps them in step with the
 * SATAMeasParamsModel singleton. Values flow from the model into the boxes at construction, on
 * Cancel, on frame close (when the module loader reports its listener active) and on each property
 * change the model sends for the four preference names; the OK handler writes them back. Property
 * events may arrive on any thread, so they are moved onto the event dispatch thread before a box
 * is touched. When the scope reports an XVGA display, the VGA sizes set in jbInit are rescaled
 * through DisplaySizeMapper.
 */
package tek.apps.dso.sda.SATA.ui.meas;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.interfaces.PreferencesPanelInterface;
import tek.apps.dso.sda.ui.util.PreferencesFrame;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekPushButton;
import tek.util.swing.DisplaySizeMapper;

public class SATAPreferencesPanel extends JPanel implements PropertyChangeListener, PreferencesPanelInterface {

	private JCheckBox OverrideCheckBox = new JCheckBox();
	private JCheckBox PromptCheckBox = new JCheckBox();
	private TekPushButton okayButton = new TekPushButton();
	private TekPushButton cancelButton = new TekPushButton();
	private JPanel buttonPanel = new JPanel();
	/**
	 * Guards isVisible so the preferences frame gets its window listener a single time; it becomes
	 * false after the first call.
	 */
	private boolean onlyOnce = true;
	
	private JCheckBox BackFilterCheckBox = new JCheckBox();
	private JCheckBox TransientCheckBox = new JCheckBox();
	
	/**
	 * jbInit catches its own exceptions, so initialize still runs after a partial layout; the
	 * outer catch covers failures in initialize, such as in model access.
	 */
	public SATAPreferencesPanel() {
		super();
		try {
			jbInit();
			initialize();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Main method
	 *
	 * @param args java.lang.String[]
	 */
	public static void main(String[] args) {
		// Runs the panel on its own: installs the Phoenix look and feel, puts the panel alone in a
		// frame and exits the JVM when that window closes.
		try {
			UIManager.getLookAndFeel();
			UIManager.setLookAndFeel(new PhoenixLookAndFeel());
			
			SATAPreferencesPanel panel = new SATAPreferencesPanel();
			JFrame frame = new JFrame();
			
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});

			frame.getContentPane().add(panel);
			frame.pack();
			frame.show();
		} catch(javax.swing.UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
	}	

	private void jbInit() throws Exception {
		try {
			// Base VGA size of 393x190; mapToXGA scales from these same numbers, so both places
			// must change together.
			setPreferredSize( new Dimension( 393, 190 ) );
	        setSize( new Dimension( 393, 190) );
	        setName( "SATAPreferencesPanel" );
	        
	        OverrideCheckBox.setText("Do not Override the setup in BIST FIS/User method");
	        OverrideCheckBox.setName("SATAPrefOverrideCheckBox");
	        // BoxLayout may stretch a component up to its maximum size, so this cap bounds how far
	        // the box grows when the panel has spare room.
	        OverrideCheckBox.setMaximumSize(new Dimension(500, 50));
	        
	        // Under a vertical BoxLayout the order of the add calls below is the top-to-bottom
	        // order on screen.
	        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	        
	        okayButton.setBounds(new Rectangle(60, 226, 60, 30));
	        okayButton.setPreferredSize(new Dimension(47, 30));
	        okayButton.setName("SATAPrefOkayButton");
	        okayButton.setMaximumSize(new Dimension(300, 200));
	        okayButton.setText("OK");
	        okayButton.addActionListener(new java.awt.event.ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	                okayButton_actionPerformed(e);
	           	 }
	        });
	        
	        cancelButton.setBounds(new Rectangle(243, 226, 60, 30));
	        cancelButton.setPreferredSize(new Dimension(47, 30));
	        cancelButton.setMaximumSize(new Dimension(300, 200));
	        cancelButton.setText("CancelButton");
	        cancelButton.setText("Cancel");
	        cancelButton.setName("SATAPrefCancelButton");
	        cancelButton.addActionListener(new java.awt.event.ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	                cancelButton_actionPerformed(e);
	            }
	        });
	        
	        PromptCheckBox.setMaximumSize(new Dimension(500, 50));
	        PromptCheckBox.setName("SATAPrefPromptCheckBox");
	        PromptCheckBox.setText("Prompt for correct waveform confirmation during run");
	        
		     BackFilterCheckBox.setName("BackFilterCheckBox");
		     // HTML text lets the label wrap; the transient text forces a second line with its
		     // break tag.
		     BackFilterCheckBox.setText("<html>Refine filter initial condition for SATA AC CM</html>");
		     
		     TransientCheckBox.setName("TransientCheckBox");
		     TransientCheckBox.setText("<html> Overcome the filter transient response by <br>discarding the fixed time constants of data</html>");
		        
	        // Top to bottom: Override, Prompt, BackFilter, Transient, then the button row last.
	        add(OverrideCheckBox, null);
	        // Cancel is added before OK, so in the row's default flow layout Cancel sits to the
	        // left of OK.
	        buttonPanel.add(cancelButton, null);
	        buttonPanel.add(okayButton, null);
	        add(PromptCheckBox, null);
	        add(BackFilterCheckBox, null);
	        add(TransientCheckBox, null);

	        add(buttonPanel);
	        
	         // Only XVGA displays are rescaled; on other displays the VGA sizes above stand.
	         if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
	             mapToXGA();
	         }
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initialize() {
		// Each box copies the panel's background as it is now and draws white text; a later change
		// to the panel's background is not copied.
		OverrideCheckBox.setBackground(getBackground());
		OverrideCheckBox.setForeground(Color.white);
		
		PromptCheckBox.setBackground(getBackground());
		PromptCheckBox.setForeground(Color.white);
		
		BackFilterCheckBox.setBackground(getBackground());
		BackFilterCheckBox.setForeground(Color.white);
		
		TransientCheckBox.setBackground(getBackground());
		TransientCheckBox.setForeground(Color.white);
		
		// The boxes start from the model; later model changes reach them as property changes.
		getPrefsFromModel();
		
		// One registration per preference name; each of the four names matches a branch in
		// processPropertyEvent.
		SATAMeasParamsModel.getInstance().addPropertyChangeListener(SATAMeasParamsModel.SATA_PREF_OVERRIDE, this);
		SATAMeasParamsModel.getInstance().addPropertyChangeListener(SATAMeasParamsModel.SATA_PREF_PROMPT, this);
		SATAMeasParamsModel.getInstance().addPropertyChangeListener(SATAMeasParamsModel.SATA_PREF_TRANSIENT_RESPONSE, this);
		SATAMeasParamsModel.getInstance().addPropertyChangeListener(SATAMeasParamsModel.SATA_PREF_BACK_FILTER, this);
	}
	
	/**
	 * Discards unsaved edits by reloading every box from the model before hiding the shared
	 * preferences frame; nothing is written to the model.
	 */
	private void cancelButton_actionPerformed(ActionEvent e) {
		//discard
		getPrefsFromModel();
		PreferencesFrame.getInstance().setFrameVisible(false);
		
	}
	
	/**
	 * Writes the boxes to the model without closing the frame.
	 */
	private void applyButton_actionPerformed(ActionEvent e) {
		setPrefsInModel();
	}

	/**
	 * Writes all four boxes to the model first, then hides the frame.
	 */
	private void okayButton_actionPerformed(ActionEvent e) {
		//apply
		setPrefsInModel();
		PreferencesFrame.getInstance().setFrameVisible(false);	
	}
	
	/** Store the preferences in the model. */

    private void setPrefsInModel() {

    	// Each of the four values is written whether or not the user changed it.
    	SATAMeasParamsModel.getInstance().setOverridePref(OverrideCheckBox.isSelected());
        SATAMeasParamsModel.getInstance().setPromptPref(PromptCheckBox.isSelected());// true = prompt
        SATAMeasParamsModel.getInstance().setTransientResponsePref(TransientCheckBox.isSelected());
        SATAMeasParamsModel.getInstance().setBackFilterPref(BackFilterCheckBox.isSelected());
        
    }
    	
    /** Retrieve preference values from the "model". */

    private void getPrefsFromModel() {
    	
    	// Sets each box from the model's current value; setSelected here writes nothing back, so
    	// no loop with setPrefsInModel.
    	OverrideCheckBox.setSelected(SATAMeasParamsModel.getInstance().isOverridePref());
		PromptCheckBox.setSelected(SATAMeasParamsModel.getInstance().isPromptPref());
		TransientCheckBox.setSelected(SATAMeasParamsModel.getInstance().isTransientPref());
		BackFilterCheckBox.setSelected(SATAMeasParamsModel.getInstance().isBackFilter());

    }
    
	/**
	 * Null events are ignored. On the event dispatch thread the box is updated at once; from any
	 * other thread the update is queued with invokeLater, runs later in queue order, and this
	 * method returns before it does.
	 */
	public void propertyChange(final PropertyChangeEvent evt) {
			try {
					if(null != evt) {		
						final PropertyChangeEvent thisEvt = evt;
						if(SwingUtilities.isEventDispatchThread()) {
							processPropertyEvent(thisEvt);
						} else {
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {			
									processPropertyEvent(thisEvt);						
								}
							});
							// Only a scheduling hint; it does not wait for the queued update to
							// run.
							Thread.yield();
						}
					}
        	} catch(Exception e) {
        		// Covers exceptions raised while dispatching here; one thrown later inside the
        		// queued Runnable is outside this block.
        		e.printStackTrace();
        }
	}
	
	/**
	 * Matches the property name against the four preference keys and sets the matching box from
	 * the new value, cast to Boolean and unboxed; any other name leaves every box unchanged.
	 */
	private void processPropertyEvent(final PropertyChangeEvent evt) {
		String propertyName = evt.getPropertyName();
		
		if(SATAMeasParamsModel.SATA_PREF_OVERRIDE.equals(propertyName)) {
			OverrideCheckBox.setSelected((Boolean)evt.getNewValue());
			
		} else if(SATAMeasParamsModel.SATA_PREF_PROMPT.equals(propertyName)) {
			PromptCheckBox.setSelected((Boolean)evt.getNewValue());
			
		} else if(SATAMeasParamsModel.SATA_PREF_TRANSIENT_RESPONSE.equals(propertyName)) {
			TransientCheckBox.setSelected((Boolean)evt.getNewValue());
			
		} else if(SATAMeasParamsModel.SATA_PREF_BACK_FILTER.equals(propertyName)) {
			BackFilterCheckBox.setSelected((Boolean)evt.getNewValue());
		}
	}
	
	 /**
	  * Feeds DisplaySizeMapper the VGA base sizes: 393x190 for the panel's size, minimum and
	  * preferred size, 313x25 for the same three on each box, 161x40 for the button row, and 60x30
	  * for only the preferred size and size of the two buttons.
	  */
	 private void mapToXGA() {

         DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
         displaySizeMapper.mapPanelSizeVGAToXGA( this, 393, 190 );
         displaySizeMapper.mapPanelMinimumSizeVGAToXGA( this, 393, 190  );
         displaySizeMapper.mapPanelPreferredSizeVGAToXGA( this, 393, 190 );

         displaySizeMapper.mapButtonPreferredSizeVGAToXGA( OverrideCheckBox, 313, 25);
         displaySizeMapper.mapButtonMinimumSizeVGAToXGA( OverrideCheckBox, 313, 25 );
         displaySizeMapper.mapButtonSizeVGAToXGA( OverrideCheckBox, 313, 25 );
         
         displaySizeMapper.mapButtonPreferredSizeVGAToXGA( PromptCheckBox, 313, 25 );
         displaySizeMapper.mapButtonMinimumSizeVGAToXGA( PromptCheckBox, 313, 25 );
         displaySizeMapper.mapButtonSizeVGAToXGA( PromptCheckBox, 313, 25 );
         
         displaySizeMapper.mapButtonPreferredSizeVGAToXGA( TransientCheckBox, 313, 25 );
         displaySizeMapper.mapButtonMinimumSizeVGAToXGA( TransientCheckBox, 313, 25 );
         displaySizeMapper.mapButtonSizeVGAToXGA( TransientCheckBox, 313, 25 );
         
         displaySizeMapper.mapButtonPreferredSizeVGAToXGA( BackFilterCheckBox, 313, 25 );
         displaySizeMapper.mapButtonMinimumSizeVGAToXGA( BackFilterCheckBox, 313, 25 );
         displaySizeMapper.mapButtonSizeVGAToXGA( BackFilterCheckBox, 313, 25 );
         
         displaySizeMapper.mapPanelPreferredSizeVGAToXGA( buttonPanel, 161,  40 ); 
         displaySizeMapper.mapPanelMinimumSizeVGAToXGA( buttonPanel, 161, 40 );
         displaySizeMapper.mapPanelSizeVGAToXGA( buttonPanel, 161, 40 );
         
         displaySizeMapper.mapButtonPreferredSizeVGAToXGA(  cancelButton, 60, 30);
         displaySizeMapper.mapButtonSizeVGAToXGA(  cancelButton, 60, 30);

         displaySizeMapper.mapButtonPreferredSizeVGAToXGA(  okayButton, 60, 30);
         displaySizeMapper.mapButtonSizeVGAToXGA(  okayButton, 60, 30);
     }

	/**
	 * Returns the normal JPanel visibility; its one extra job is the single window-listener
	 * registration, done on the first call from Swing or any caller.
	 */
	public boolean isVisible(){
		// On the first call, register a listener that reloads the model values when the preferences frame is closed.
	    if (onlyOnce) {
			PreferencesFrame.getInstance().addWindowListener(new WindowAdapter(){
	                public void windowClosing(WindowEvent e){
	                	// Closing the frame reloads the boxes only when SATAModuleLoader reports
	                	// its listener active; otherwise unsaved edits stay in the boxes.
	                	if(SATAModuleLoader.getSATAModuleLoader().isListenerActive())
	                		getPrefsFromModel();
	                }  
			});
			
			// Cleared after registering so later calls add no second listener, which would reload
			// the model once per listener on each close.
			onlyOnce=false;
		}
	    
		return super.isVisible();
	}

	/**
	 * Does nothing; the boxes are refreshed from the model through property events and
	 * getPrefsFromModel instead.
	 */
	@Override
	public void updatePreferencesPanel() {
		
	}

}
