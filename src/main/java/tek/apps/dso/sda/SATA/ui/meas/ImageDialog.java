/*
 * Shows a modal prompt with a picture, a description and up to three choice buttons, and records
 * which one was pressed. Callers take the single instance from getImageDialog and call show with
 * an image resource, text and button labels. show resets the result flags, places the buttons for
 * the display size and blocks until the dialog is disposed. Each button reaches its handler
 * through IvjEventHandler and a connEtoC method; the handler sets isContinue and isAbort and
 * disposes the dialog, and the caller then reads those flags. On an XGA display, initialize also
 * scales every component once through mapToXGA.
 */
package tek.apps.dso.sda.SATA.ui.meas;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.ui.master.PhxSDAMain;
import tek.apps.dso.sda.ui.master.PhxSDAMainFrame;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekPushButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * Modal dialog showing an image with a description and Yes / No / Cancel choices.
 */
public class ImageDialog extends javax.swing.JDialog {
    private javax.swing.JPanel ivjJDialogContentPane = null;
    /**
     * True only when the last show ended through OkButton; set by okButton_ActionPerformed and
     * cleared at the start of each show.
     */
    private boolean isContinue;
    private TekPushButton ivjCancelButton = null;
    private JTextArea ivjdescriptionArea = null;
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private JLabel ivjimageLabel = null;
    private TekPushButton ivjOkButton = null;
    /**
     * Shared instance; the constructor is private, so getImageDialog is the only way to obtain
     * one.
     */
    private static ImageDialog thisImageDialog = null;
    /**
     * True only when the last show ended through AbortButton; closing from the window box leaves
     * both flags false, the same result as CancelButton.
     */
    private boolean isAbort;
    private TekPushButton ivjAbortButton = null;
    private TekBlueWindowControlPushButton ivjHelpButton = null;

    class IvjEventHandler implements java.awt.event.ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            // The four checks are independent, but an event has one source, so at most one handler
            // runs per click.
            if (e.getSource() == ImageDialog.this.getOkButton())
                connEtoC1(e);
            if (e.getSource() == ImageDialog.this.getCancelButton())
                connEtoC2(e);
            if (e.getSource() == ImageDialog.this.getAbortButton())
                connEtoC3(e);
            if (e.getSource() == ImageDialog.this.getHelpButton())
                connEtoC4(e);
        };
    };

    /**
     * ImageDialog constructor.
     */
    private ImageDialog() {
        // The owner is the main frame in testing mode and the main panel's parent otherwise; the
        // true argument makes the dialog modal, so show blocks until the dialog is disposed.
        super(SDAApp.getApplication().isInTestingMode() ? (Frame) PhxSDAMainFrame.getSDAMainFrame() : (JFrame) PhxSDAMain
            .getPhxSDAMain().getParent(), true);
        initialize();
    }
    /**
     * Marks the dialog as aborted and closes it.
     */
    public void abortButton_ActionPerformed(ActionEvent actionEvent) {
        // The only path that leaves isAbort true; isContinue is forced false alongside it, so the
        // two flags never both read true.
        isAbort = true;
        isContinue = false;
        dispose();
    }
    /**
     * Marks the dialog as not continued and closes it.
     */
    public void cancelButton_ActionPerformed(ActionEvent actionEvent) {
        // Leaves both flags false, which a caller cannot tell apart from closing through the
        // window box.
        isContinue = false;
        isAbort = false;
        dispose();
    }
    /**
     * connEtoC1: (OkButton.action.actionPerformed(java.awt.event.ActionEvent) -->
     * ImageDialog.okButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
     * 
     * @param arg1
     *            java.awt.event.ActionEvent
     */
    private void connEtoC1(java.awt.event.ActionEvent arg1) {
        try {
            // Errors from the handler are passed to handleException, which drops them without any
            // report.
            this.okButton_ActionPerformed(arg1);
        }
        catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * connEtoC2: (CancelButton.action.actionPerformed(java.awt.event.ActionEvent) -->
     * ImageDialog.cancelButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
     * 
     * @param arg1
     *            java.awt.event.ActionEvent
     */
    private void connEtoC2(java.awt.event.ActionEvent arg1) {
        try {
            this.cancelButton_ActionPerformed(arg1);
        }
        catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * connEtoC3: (AbortButton.action.actionPerformed(java.awt.event.ActionEvent) -->
     * ImageDialog.abortButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
     * 
     * @param arg1
     *            java.awt.event.ActionEvent
     */
    private void connEtoC3(java.awt.event.ActionEvent arg1) {
        try {
            this.abortButton_ActionPerformed(arg1);
        }
        catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * connEtoC4: (HelpButton.action.actionPerformed(java.awt.event.ActionEvent) -->
     * ImageDialog.helpButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
     * 
     * @param arg1
     *            java.awt.event.ActionEvent
     */
    private void connEtoC4(java.awt.event.ActionEvent arg1) {
        try {
            this.helpButton_ActionPerformed(arg1);
        }
        catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * Return the AbortButton property value.
     * 
     * @return tek.swing.support.TekPushButton
     */
    private TekPushButton getAbortButton() {
        if (this.ivjAbortButton == null) {
            try {
                this.ivjAbortButton = new TekPushButton();

                this.ivjAbortButton.setName("AbortButton");

                // The button held in the Abort field is labelled Cancel, while CancelButton is
                // labelled No; show changes only the Ok and Cancel labels, so this one always
                // reads Cancel.
                this.ivjAbortButton.setText("Cancel");
                // Right-hand slot of the bottom row: Yes at x 455, No at 506 and this at 556, each
                // 47 wide, with 3 to 4 pixels between them.
                this.ivjAbortButton.setBounds(556, 178, 47, 25);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAbortButton;
    }
    private static void getBuilderData() {
    }
    /**
     * Return the CancelButton property value.
     * 
     * @return tek.swing.support.TekPushButton
     */
    private TekPushButton getCancelButton() {
        if (this.ivjCancelButton == null) {
            try {
                this.ivjCancelButton = new TekPushButton();

                this.ivjCancelButton.setName("CancelButton");

                this.ivjCancelButton.setText("No");
                this.ivjCancelButton.setBounds(506, 178, 47, 25);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjCancelButton;
    }
    /**
     * Return the descriptionArea property value.
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getdescriptionArea() {
        if (this.ivjdescriptionArea == null) {
            try {
                ivjdescriptionArea = new JTextArea();
                ivjdescriptionArea.setName("descriptionArea");
                // Sits right of the 450-wide image, spanning x 456 to 600 in the 613-wide dialog.
                ivjdescriptionArea.setBounds(456, 2, 144, 143);

                ivjdescriptionArea.setWrapStyleWord(true);
                ivjdescriptionArea.setEditable(false);
                ivjdescriptionArea.setSelectionColor(new Color(39, 78, 117));
                ivjdescriptionArea.setSelectedTextColor(java.awt.Color.white);
                ivjdescriptionArea.setLineWrap(true);
                ivjdescriptionArea.setBorder(new EtchedBorder());
                // Default text only; show replaces it on every call with the caller's description.
                ivjdescriptionArea
                    .setText("As shown below, verify there are six bursts of DUT COMWAKE signal following the AWG COMINIT. If yes then use cursors to calculate the inter-burst gap timing and Press OK for results. If not then click help for troubleshooting or press Abort to discontinue.");

                ivjdescriptionArea.setBackground(new Color(54, 108, 161));
                ivjdescriptionArea.setForeground(java.awt.Color.white);
                ivjdescriptionArea.setFont(new Font("dialog", Font.PLAIN, 10));
                ivjdescriptionArea.setEnabled(true);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjdescriptionArea;
    }
    /**
     * Return the HelpButton property value.
     * 
     * @return tek.swing.support.TekBlueWindowControlPushButton
     */
    private TekBlueWindowControlPushButton getHelpButton() {
        if (this.ivjHelpButton == null) {
            try {
                this.ivjHelpButton = new TekBlueWindowControlPushButton();
                this.ivjHelpButton.setName("HelpButton");

                this.ivjHelpButton.setText("Help");
                // Sits above the No button at the same x 506, 30 pixels higher.
                this.ivjHelpButton.setBounds(506, 148, 47, 25);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjHelpButton;
    }
    /**
     * Return the Instance of ImageDialog.
     */
    public static ImageDialog getImageDialog() {
        // Created on the first call; buttons and the close box only dispose it, so later calls
        // return the same dialog with its components and listeners already built.
        if (thisImageDialog == null) {
            thisImageDialog = new ImageDialog();
        }
        return thisImageDialog;
    }
    /**
     * Return the imageLabel property value.
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getimageLabel() {
        if (this.ivjimageLabel == null) {
            try {
                this.ivjimageLabel = new JLabel();
                this.ivjimageLabel.setName("imageLabel");
                this.ivjimageLabel.setBorder(new EtchedBorder());

                this.ivjimageLabel.setText("");

                this.ivjimageLabel.setBounds(2, 3, 450, 200);

                // The icon is loaded from the root of the classpath. If that resource is missing,
                // getResource returns null, the ImageIcon constructor throws, and the catch below
                // leaves the label without an icon.
                this.ivjimageLabel.setIcon(new ImageIcon(getClass().getResource("/temp.jpg")));
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjimageLabel;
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
                // The field is already set, so these calls return it rather than recursing; with a
                // null layout the name argument is ignored, and since no bounds overlap, the order
                // of these calls changes nothing visible.
                getJDialogContentPane().add(getOkButton(), getOkButton().getName());
                getJDialogContentPane().add(getCancelButton(), getCancelButton().getName());
                getJDialogContentPane().add(getdescriptionArea(), getdescriptionArea().getName());
                getJDialogContentPane().add(getimageLabel(), getimageLabel().getName());
                getJDialogContentPane().add(getAbortButton(), getAbortButton().getName());
                getJDialogContentPane().add(getHelpButton(), getHelpButton().getName());
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJDialogContentPane;
    }
    /**
     * Return the OkButton property value.
     * 
     * @return tek.swing.support.TekPushButton
     */
    private TekPushButton getOkButton() {
        if (this.ivjOkButton == null) {
            try {
                this.ivjOkButton = new TekPushButton();
                this.ivjOkButton.setName("OkButton");

                this.ivjOkButton.setText("Yes");
                this.ivjOkButton.setBounds(455, 178, 47, 25);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjOkButton;
    }
    /**
     * Ignores exceptions thrown while building the dialog.
     */
    private void handleException(Throwable exception) {
    }
    /**
     * Shows the troubleshooting tips.
     */
    public void helpButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
        // HelpDialog is owned by the main frame, not by this dialog, and is modal too, so this
        // call blocks inside the event handler until the tips are closed, with this dialog still
        // open underneath.
        HelpDialog.getHelpDialog().show();
    }
    /**
     * Hooks the event handler to the buttons.
     */
    private void initConnections() throws Exception {
        // Each button is taken from its cached getter, so the identity checks in IvjEventHandler
        // compare against these same objects.
        this.getOkButton().addActionListener(ivjEventHandler);
        this.getCancelButton().addActionListener(ivjEventHandler);
        this.getAbortButton().addActionListener(ivjEventHandler);
        this.getHelpButton().addActionListener(ivjEventHandler);
    }
    /**
     * Initializes the dialog.
     */
    private void initialize() {
        try {
            this.setName("ImageDialog");
            this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            this.setSize(613, 235);
            this.setModal(true);
            this.setContentPane(getJDialogContentPane());
            initConnections();
            // mapToXGA reads the component fields directly, so it has to run after
            // getJDialogContentPane has created them all.
            if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
                mapToXGA();
            }
        }
        catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }

        // This replaces the location mapToXGA computed; show sets the location again on every
        // call, to 25, 450 on XGA and 15, 240 otherwise.
        this.setLocation(15, 240);
        this.setResizable(false);

    }
    /**
     * Return the isAbort property value.
     * 
     * @return boolean
     */
    public boolean isAbort() {
        return isAbort;
    }
    /**
     * Return the isContinue property value.
     * 
     * @return boolean
     */
    public boolean isContinue() {
        return isContinue;
    }
    /**
     * Starts the application.
     * 
     * @param args
     *            An array of command-line arguments
     */
    public static void main(java.lang.String[] args) {
      
    }
    /**
     * Marks the dialog as continued and closes it.
     */
    public void okButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
        isContinue = true;
        isAbort = false;
        dispose();
    }
    /**
     * Scales the dialog and its components from VGA to XGA layout.
     */
    private void mapToXGA() {
        DisplaySizeMapper vgaToXga = DisplaySizeMapper.getDisplaySizeMapper();

        // The dialog's bounds and location are scaled first, then the content pane and each child;
        // the text area and label use the panel mapping and the push buttons use the button
        // mapping.
        vgaToXga.mapPanelBoundsVGAToXGA(this);
        vgaToXga.mapPanelLocationVGAToXGA(this);
        vgaToXga.mapPanelBoundsVGAToXGA(ivjJDialogContentPane);
        vgaToXga.mapButtonBoundsVGAToXGA(ivjCancelButton);
        vgaToXga.mapPanelBoundsVGAToXGA(ivjdescriptionArea);
        vgaToXga.mapPanelBoundsVGAToXGA(ivjimageLabel);
        vgaToXga.mapButtonBoundsVGAToXGA(ivjOkButton);
        vgaToXga.mapButtonBoundsVGAToXGA(ivjAbortButton);
        vgaToXga.mapButtonBoundsVGAToXGA(ivjHelpButton);
        // Every child gets 12-point Dialog; the image label's font is then replaced by the
        // 14-point bold Arial set last.
        Font newFont = new Font("Dialog", Font.PLAIN, 12);
        ivjCancelButton.setFont(newFont);
        ivjdescriptionArea.setFont(newFont);
        ivjimageLabel.setFont(newFont);
        ivjOkButton.setFont(newFont);
        ivjAbortButton.setFont(newFont);
        ivjHelpButton.setFont(newFont);
        ivjimageLabel.setFont(new Font("Arial", Font.BOLD, 14));
    }
    /**
     * Method show.
     */
    public void show(String imageName, String description, String okText, String cancelText, boolean showAbortButton) {

        // imageName must name a resource at the classpath root; the leading slash makes
        // getResource look there rather than beside this class. A missing name gives a null URL,
        // and the exception from ImageIcon reaches the caller before anything is shown.
        getimageLabel().setIcon(new ImageIcon(getClass().getResource("/" + imageName)));
        getdescriptionArea().setText(description);
        getOkButton().setText(okText);
        getCancelButton().setText(cancelText);
        // The buttons are pushed to the right edge of the row. With Abort visible, Yes and No sit
        // at x 455 and 506 beside it at 556; without Abort, both shift 20 right, to 475 and 526.
        // On XGA the same positions become 728 and 809, or 760 and 841, at y 231.
        if (showAbortButton) {
            getAbortButton().setVisible(true);
            if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
                getCancelButton().setLocation(809, 231);
                getOkButton().setLocation(728, 231);
            }
            else {
                getCancelButton().setLocation(506, 178);
                getOkButton().setLocation(455, 178);
            }
        }
        else {
            getAbortButton().setVisible(false);
            if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
                getCancelButton().setLocation(841, 231);
                getOkButton().setLocation(760, 231);
            }
            else {
                getCancelButton().setLocation(526, 178);
                getOkButton().setLocation(475, 178);
            }
        }
        // Clears any title, so the title bar shows none.
        setTitle("");
        // Resetting both flags here means a close through the window box, which runs no handler,
        // reports both false for this call rather than the previous call's answer.
        isContinue = false;
        isAbort = false;
        if (ScopeInfo.getScopeInfo().isXVGADisplay())
            setLocation(25, 450);
        else
            setLocation(15, 240);

        // The dialog is modal, so this returns only after a button or the close box disposes it.
        // isContinue and isAbort can be read after that. The focus requests are queued first, so
        // they run while the dialog shows.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                getOkButton().requestFocus();
                getOkButton().grabFocus();
            }
        });
        super.show();
    }
}
