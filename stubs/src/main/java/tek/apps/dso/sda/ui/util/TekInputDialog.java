// Stand-in for the host application's text input dialog: a modal dialog with a prompt, a text
// area and OK and Cancel. OK calls OKButtonPressed(), which a subclass overrides to take the text,
// and then closes the dialog; Cancel only closes it.
package tek.apps.dso.sda.ui.util;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import tek.apps.dso.sda.SDAApp;

public class TekInputDialog extends JDialog {
    private final JLabel label = new JLabel(" ");
    private final JTextArea textArea = new JTextArea(5, 30);

    public TekInputDialog() {
        super(SDAApp.getOwnerFrame(), "Input", true);
        JButton okButton = new JButton("OK");
        JButton cancelButton = new JButton("Cancel");
        okButton.addActionListener(e -> {
            OKButtonPressed();
            dispose();
        });
        cancelButton.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(label, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(getOwner());
    }

    public void OKButtonPressed() {
    }

    public String getText() {
        return textArea.getText();
    }

    public void setLabelText(String text) {
        label.setText(text);
    }

    public void setTextAreaText(String text) {
        textArea.setText(text);
    }
}
