// Stand-in for the maker's on-screen keyboard: a dialog with a text field and OK/Cancel. OK fires
// the property change "keyboardValue" with the entered text as new value and closes the dialog.
package tek.util.swing;

import java.awt.BorderLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class KeyboardPopup extends JDialog {
    private final JTextField textField = new JTextField(20);

    public KeyboardPopup() {
        setTitle("Keyboard");
        setModal(true);
        JButton okButton = new JButton("OK");
        okButton.addActionListener(e -> {
            setVisible(false);
            firePropertyChange("keyboardValue", null, textField.getText());
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(textField, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    public void setText(String text) {
        textField.setText(text);
    }
}
