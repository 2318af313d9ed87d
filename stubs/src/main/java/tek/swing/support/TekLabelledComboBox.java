// Stand-in for the maker's labelled combo box widget: a JPanel with a title label above a
// JComboBox; combo box actions are passed on to its TekLabelledComboBoxListeners.
package tek.swing.support;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TekLabelledComboBox extends JPanel {
    private final JLabel titleLabel = new JLabel();
    private final JComboBox comboBox = new JComboBox();

    public TekLabelledComboBox() {
        super(new BorderLayout());
        add(titleLabel, BorderLayout.NORTH);
        add(comboBox, BorderLayout.CENTER);
    }

    public void addTekLabelledComboBoxListener(final TekLabelledComboBoxListener listener) {
        comboBox.addActionListener((ActionEvent e) -> listener.actionPerformed(e));
    }

    public JComboBox getComboBox() {
        return comboBox;
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        titleLabel.setEnabled(enabled);
        comboBox.setEnabled(enabled);
    }
}
