// Stand-in for the maker's help launcher: there is no help system, so it opens a plain window
// naming the requested help topic.
package tek.swing.support;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class HelpLauncher {
    public static void displayHelpWindow(String topic) {
        JFrame frame = new JFrame("Help");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.getContentPane().add(new JLabel("Help topic: " + topic, SwingConstants.CENTER));
        frame.setSize(400, 120);
        frame.setVisible(true);
    }
}
