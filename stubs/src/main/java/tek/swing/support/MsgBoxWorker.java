// Stand-in for the maker's message box worker: a thread that shows a message box without blocking
// its caller and closes it after the time-out (a time-out of 0 or less leaves it until OK).
package tek.swing.support;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class MsgBoxWorker extends Thread {
    private final String message;
    private final String title;
    private final int type;
    private final int timeoutMs;
    private JDialog dialog;

    public MsgBoxWorker(String message, String title, int type, int timeoutMs) {
        this.message = message;
        this.title = title;
        this.type = type;
        this.timeoutMs = timeoutMs;
        setDaemon(true);
    }

    public void run() {
        try {
            SwingUtilities.invokeAndWait(this::showBox);
            if (timeoutMs > 0) {
                Thread.sleep(timeoutMs);
                SwingUtilities.invokeLater(dialog::dispose);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBox() {
        dialog = new JOptionPane(message, messageType()).createDialog(title);
        dialog.setModal(false);
        dialog.setVisible(true);
    }

    // The module passes 10 for information, 11 for warnings and 12 for errors.
    private int messageType() {
        switch (type) {
            case 10:
                return JOptionPane.INFORMATION_MESSAGE;
            case 11:
                return JOptionPane.WARNING_MESSAGE;
            case 12:
                return JOptionPane.ERROR_MESSAGE;
            default:
                return JOptionPane.PLAIN_MESSAGE;
        }
    }
}
