// Stand-in for the host application's limits dialog: shows the limits file, the standard and the
// limits version, with OK and Change buttons whose handlers a subclass overrides. The layout does
// not use isValid(), which a subclass may override with another meaning.
package tek.apps.dso.sda.ui.util;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import tek.apps.dso.sda.SDAApp;

public class ComplianceLimitsDialog extends JDialog {
    private final JLabel fileLabel = new JLabel();
    private final JLabel standardLabel = new JLabel();
    private final JLabel versionLabel = new JLabel();

    public ComplianceLimitsDialog() {
        super(SDAApp.getOwnerFrame(), "Limits");
        JPanel names = new JPanel(new GridLayout(3, 1));
        names.add(new JLabel("Limits file:  "));
        names.add(new JLabel("Standard:  "));
        names.add(new JLabel("Version:  "));
        JPanel values = new JPanel(new GridLayout(3, 1));
        values.add(fileLabel);
        values.add(standardLabel);
        values.add(versionLabel);
        JButton okButton = new JButton("OK");
        JButton changeButton = new JButton("Change");
        okButton.addActionListener(e -> OKButton_actionPerformed(e));
        changeButton.addActionListener(e -> ChangeButton_actionPerformed(e));
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(changeButton);
        getContentPane().add(names, BorderLayout.WEST);
        getContentPane().add(values, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(getOwner());
    }

    public void setFileStandardVersion(String file, String standard, String version) {
        fileLabel.setText(file);
        standardLabel.setText(standard);
        versionLabel.setText(version);
        pack();
        setLocationRelativeTo(getOwner());
    }

    public void OKButton_actionPerformed(ActionEvent e) {
        setVisible(false);
    }

    public void ChangeButton_actionPerformed(ActionEvent e) {
    }
}
