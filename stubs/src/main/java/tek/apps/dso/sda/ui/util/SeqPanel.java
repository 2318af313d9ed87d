// Stand-in for the host application's sequencing controls: Run and Stop start and stop the
// application's sequencer; the Free Run box switches its sequencing mode between "FreeRun" and
// "Single".
package tek.apps.dso.sda.ui.util;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import tek.apps.dso.sda.SDAApp;

public class SeqPanel extends JPanel {
    private final JCheckBox freeRunBox = new JCheckBox("Free Run");

    SeqPanel() {
        JButton runButton = new JButton("Run");
        JButton stopButton = new JButton("Stop");
        runButton.addActionListener(e -> SDAApp.getApplication().getSdaSequencer().startSequencing());
        stopButton.addActionListener(e -> SDAApp.getApplication().getSdaSequencer().stopSequencing());
        freeRunBox.addActionListener(e -> SDAApp.getApplication().getSdaSequencer().setSequencingMode(
            freeRunBox.isSelected() ? "FreeRun" : "Single"));
        add(runButton);
        add(stopButton);
        add(freeRunBox);
    }

    public boolean isFreeRunEnabled() {
        return freeRunBox.isSelected();
    }

    /**
     * Clears the box and goes back to single sequencing.
     */
    public void disableFreeRun() {
        freeRunBox.setSelected(false);
        SDAApp.getApplication().getSdaSequencer().setSequencingMode("Single");
    }
}
