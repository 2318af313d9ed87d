/*
 * Shows a fixed, read-only list of troubleshooting steps in a scrolling text area with one Close
 * button. Callers get a single, lazily created instance from getHelpDialog. Its no-argument
 * constructor makes it modal over the application's main window and runs initialize, which builds
 * the content pane through lazy getters and then wires the button. Pressing Close goes through
 * IvjEventHandler to connEtoC1 and then closeMeButon_ActionPerformed, which disposes the dialog so
 * the same instance can be shown again. Exceptions while building or handling go to
 * handleException, which drops them.
 */
package tek.apps.dso.sda.SATA.ui.meas;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.ui.master.PhxSDAMain;
import tek.apps.dso.sda.ui.master.PhxSDAMainFrame;
import tek.swing.support.TekPushButton;

/**
 * Modal dialog showing troubleshooting tips for the signalling tests.
 */
public class HelpDialog extends javax.swing.JDialog {
    private TekPushButton ivjCloseMeButon = null;
    /**
     * One listener serves the button; it exists from construction, before initConnections attaches
     * it.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private javax.swing.JTextArea ivjHelpArea = null;
    private javax.swing.JPanel ivjJDialogContentPane = null;
    /**
     * Shared instance, created on the first call to getHelpDialog and kept for the life of the
     * class.
     */
    private static HelpDialog thisHelpDialog = null;
    private javax.swing.JScrollPane ivjHelpScrollPane = null;

    class IvjEventHandler implements java.awt.event.ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            // getCloseMeButon returns the cached button after its first call, so this identity
            // check matches the button that was wired.
            if (e.getSource() == HelpDialog.this.getCloseMeButon())
                connEtoC1(e);
        };
    };
    /**
     * HelpDialog constructor, owned by the application's main frame.
     */
    public HelpDialog() {
        // In testing mode the owner is the main frame itself; otherwise it is the parent of the
        // main panel, cast to JFrame. The true argument makes the dialog modal, so show blocks the
        // caller until the dialog is disposed.
        super(SDAApp.getApplication().isInTestingMode() ? (Frame) PhxSDAMainFrame.getSDAMainFrame() : (JFrame) PhxSDAMain
            .getPhxSDAMain().getParent(), true);
        initialize();
    }
    /**
     * HelpDialog constructor comment.
     * 
     * @param owner
     *            java.awt.Dialog
     */
    public HelpDialog(Dialog owner) {
        // Only the no-argument constructor calls initialize; this one and the other owner-taking
        // constructors just pass their arguments to JDialog, leaving the dialog with no content
        // and no Close wiring.
        super(owner);
    }
    /**
     * HelpDialog constructor comment.
     * 
     * @param owner
     *            java.awt.Dialog
     * @param title
     *            java.lang.String
     */
    public HelpDialog(Dialog owner, String title) {
        super(owner, title);
    }
    /**
     * HelpDialog constructor comment.
     * 
     * @param owner
     *            java.awt.Dialog
     * @param title
     *            java.lang.String
     * @param modal
     *            boolean
     */
    public HelpDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
    }
    /**
     * HelpDialog constructor comment.
     * 
     * @param owner
     *            java.awt.Dialog
     * @param modal
     *            boolean
     */
    public HelpDialog(Dialog owner, boolean modal) {
        super(owner, modal);
    }
    /**
     * HelpDialog constructor comment.
     * 
     * @param owner
     *            java.awt.Frame
     */
    public HelpDialog(Frame owner) {
        super(owner);
    }
    /**
     * HelpDialog constructor comment.
     * 
     * @param owner
     *            java.awt.Frame
     * @param title
     *            java.lang.String
     */
    public HelpDialog(Frame owner, String title) {
        super(owner, title);
    }
    /**
     * HelpDialog constructor comment.
     * 
     * @param owner
     *            java.awt.Frame
     * @param title
     *            java.lang.String
     * @param modal
     *            boolean
     */
    public HelpDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }
    /**
     * HelpDialog constructor comment.
     * 
     * @param owner
     *            java.awt.Frame
     * @param modal
     *            boolean
     */
    public HelpDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }
    /**
     * Closes the dialog.
     */
    public void closeMeButon_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
        this.dispose();
    }
    /**
     * connEtoC1: (CloseMeButon.action.actionPerformed(java.awt.event.ActionEvent) -->
     * HelpDialog.closeMeButon_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
     * 
     * @param arg1
     *            java.awt.event.ActionEvent
     */
    private void connEtoC1(java.awt.event.ActionEvent arg1) {
        try {
            // Any Throwable from the handler goes to handleException, which discards it, so a
            // failure here leaves the dialog open with nothing reported.
            this.closeMeButon_ActionPerformed(arg1);
        }
        catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    private static void getBuilderData() {
    }
    /**
     * Return the CloseMeButon property value.
     * 
     * @return tek.swing.support.TekPushButton
     */
    private TekPushButton getCloseMeButon() {
        if (this.ivjCloseMeButon == null) {
            try {
                this.ivjCloseMeButon = new TekPushButton();

                this.ivjCloseMeButon.setName("CloseMeButon");

                this.ivjCloseMeButon.setText("Close");
                // The second setBounds call replaces this one, so the button ends at x 226, y 278,
                // 47 by 30.
                this.ivjCloseMeButon.setBounds(201, 282, 47, 30);

                this.ivjCloseMeButon.setBounds(226, 278, 47, 30);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCloseMeButon;
    }

    /**
     * Return the HelpArea property value.
     * 
     * @return javax.swing.JTextArea
     */
    private javax.swing.JTextArea getHelpArea() {
        if (this.ivjHelpArea == null) {
            try {
                this.ivjHelpArea = new javax.swing.JTextArea();
                this.ivjHelpArea.setName("HelpArea");
                // Once the area is the scroll pane's viewport view, the viewport sizes it, so
                // these bounds do not set its final size.
                this.ivjHelpArea.setBounds(0, 0, 400, 200);

                // Word wrap takes effect only with line wrap on, set below; together they break
                // long steps at word boundaries, so the text needs no horizontal scrolling.
                this.ivjHelpArea.setWrapStyleWord(true);
                // Read-only but still enabled, so the text can be selected and shows the selection
                // colours set here.
                this.ivjHelpArea.setEditable(false);
                this.ivjHelpArea.setSelectionColor(new Color(39, 78, 117));
                this.ivjHelpArea.setSelectedTextColor(Color.white);
                this.ivjHelpArea.setLineWrap(true);
                this.ivjHelpArea.setBackground(new Color(54, 108, 161));
                this.ivjHelpArea.setForeground(java.awt.Color.white);
                this.ivjHelpArea.setFont(new Font("dialog", Font.PLAIN, 12));
                this.ivjHelpArea.setEnabled(true);
                this.ivjHelpArea.setBorder(BorderFactory.createLoweredBevelBorder());

                // The path in step 1 shows single backslashes; they are doubled here only as Java
                // escapes.
                this.ivjHelpArea
                    .setText(
                        "\nIf the AWG COMINIT / COMWAKE, DUT COMINIT / COMWAKE, DUT D10.2 signal or sync pattern is not visible you may try the following:\n---------------------------------------------------------------------------------------------------------\n\n1.  Make sure the proper pattern files are available on the floppy or main drive of your AWG. You can copy them from C:\\TekApplications\\tdsrt-eye\\modules\\SATA\\Awgfiles folder of your oscilloscope.\n\n2.  Check whether you have connected the power supply to the device under test (DUT).\n\n3.  Reset the power of the device under test (DUT).\n\n4.  Check whether you have connected the DUT to the oscilloscope ( refer on-line help for connections ).\n\n5.  Switch off the RUN button in the AWG, change the trigger settings on the oscilloscope,  press the SINGLE button in the oscilloscope and press the RUN button of the AWG again.\n\n6.  If the problem persists, kindly refer on-line help for further tips.\n\n\n");

            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjHelpArea;
    }

    /**
     * Return the shared instance of HelpDialog.
     */
    public static HelpDialog getHelpDialog() {
        // Created on first use; closing only disposes the dialog, so later calls return the same
        // object and its text and layout are built once.
        if (thisHelpDialog == null) {
            thisHelpDialog = new HelpDialog();
        }
        return thisHelpDialog;
    }
    /**
     * Return the JDialogContentPane property value.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJDialogContentPane() {
        if (ivjJDialogContentPane == null) {
            try {
                ivjJDialogContentPane = new javax.swing.JPanel();
                ivjJDialogContentPane.setName("JDialogContentPane");
                ivjJDialogContentPane.setLayout(null);
                // The field is already assigned above, so these inner getJDialogContentPane calls
                // return it rather than recursing; each child getter likewise builds its component
                // once and then returns the cached one.
                getJDialogContentPane().add(getCloseMeButon(), getCloseMeButon().getName());
                // With a null layout, the name argument is only a constraint that no layout
                // manager reads; position comes from each child's own bounds.
                getJDialogContentPane().add(getHelpScrollPane(), getHelpScrollPane().getName());
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJDialogContentPane;
    }

    /**
     * Ignores exceptions thrown while building the dialog.
     */
    private void handleException(Throwable exception) {
    }
    /**
     * Hooks the event handler to the close button.
     */
    private void initConnections() throws Exception {
        this.getCloseMeButon().addActionListener(ivjEventHandler);
    }
    /**
     * Initializes the dialog.
     */
    private void initialize() {
        try {
            this.setName("HelpDialog");
            // The close box disposes rather than hides, as the Close button does, so both leave
            // the shared instance reusable.
            this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            this.setSize(497, 342);
            this.setTitle("Troubleshooting Tips");
            // The content pane must exist before initConnections, since the wiring reaches the
            // button through the same cached getter.
            this.setContentPane(getJDialogContentPane());
            initConnections();
        }
        catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }

        // Placed outside the try, so position and fixed size apply even if building the content
        // failed; the 497-wide dialog leaves the scroll pane at x 25 to 475 with room on both
        // sides.
        this.setLocation(75, 140);
        this.setResizable(false);
    }
    /**
     * 
     * main entrypoint - starts the part when it is run as an application
     * 
     * @param args
     *            java.lang.String[]
     */
    public static void main(java.lang.String[] args) {
        try {
            HelpDialog aHelpDialog;
            aHelpDialog = new HelpDialog();
            aHelpDialog.setModal(true);
            // Exits the JVM when this standalone copy is closed from its window box; it is a new
            // dialog, not the shared instance from getHelpDialog.
            aHelpDialog.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                };
            });

            aHelpDialog.show();
            java.awt.Insets insets = aHelpDialog.getInsets();
            aHelpDialog.setSize(aHelpDialog.getWidth() + insets.left + insets.right, aHelpDialog.getHeight() + insets.top
                + insets.bottom);
            aHelpDialog.setVisible(true);
        }
        catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JDialog");
            exception.printStackTrace(System.out);
        }
    }
    /**
     * Return the HelpScrollPane property value.
     * 
     * @return javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getHelpScrollPane() {
        if (this.ivjHelpScrollPane == null) {
            try {
                this.ivjHelpScrollPane = new javax.swing.JScrollPane();
                this.ivjHelpScrollPane.setName("HelpScrollPane");
                // The vertical bar is always shown, so the text width stays the same whether or
                // not the text is longer than the view.
                this.ivjHelpScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
                this.ivjHelpScrollPane.setBounds(25, 15, 450, 250);

                // As in the content pane getter, the field is already set, so this call returns it
                // instead of recursing.
                getHelpScrollPane().setViewportView(getHelpArea());
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjHelpScrollPane;
    }
}
