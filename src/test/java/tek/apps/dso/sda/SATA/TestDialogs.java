package tek.apps.dso.sda.SATA;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Answers the dialogs the program shows (JOptionPane, MsgBoxWorker, the module's own dialogs):
 * waits for a showing dialog whose text contains a given part and presses its button with a given
 * text. Call it from the test thread, not the event thread.
 */
public final class TestDialogs {

    private TestDialogs() {
    }

    /**
     * Waits up to timeoutMs for a showing dialog whose text contains textPart and which has a
     * button labelled buttonText, presses that button and returns the dialog's text (the
     * JOptionPane message, else its labels and text fields). Fails with an AssertionError on time-out.
     */
    public static String press(final String buttonText, final String textPart, long timeoutMs)
        throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        // Pressed only when seen on an earlier poll too: a JOptionPane resets its value when its
        // shown event arrives, so a press before that event would be lost.
        final Set<Window> seen = new HashSet<Window>();
        while (System.currentTimeMillis() < end) {
            final AtomicReference<String> pressed = new AtomicReference<String>();
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    for (Window w : Window.getWindows()) {
                        if (!(w instanceof Dialog) || !w.isShowing()) {
                            continue;
                        }
                        String text = textOf(w);
                        AbstractButton button = findButton(w, buttonText);
                        if (null != button && text.contains(textPart) && !seen.add(w)) {
                            pressed.set(text);
                            // Pressed after this check returns, since a modal dialog's button
                            // blocks the event thread until it closes.
                            SwingUtilities.invokeLater(button::doClick);
                            return;
                        }
                    }
                }
            });
            if (null != pressed.get()) {
                return pressed.get();
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog with \"" + textPart + "\" and a \"" + buttonText
            + "\" button");
    }

    /**
     * As press(buttonText, "", timeoutMs): the first showing dialog with such a button.
     */
    public static String press(String buttonText, long timeoutMs) throws Exception {
        return press(buttonText, "", timeoutMs);
    }

    /**
     * The first showing button below root whose text is text, or null.
     */
    public static AbstractButton findButton(Container root, String text) {
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton && c.isShowing()
                && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton b = findButton((Container) c, text);
                if (null != b) {
                    return b;
                }
            }
        }
        return null;
    }

    private static String textOf(Container root) {
        StringBuilder text = new StringBuilder();
        for (Component c : root.getComponents()) {
            if (c instanceof JOptionPane) {
                return String.valueOf(((JOptionPane) c).getMessage());
            }
            if (c instanceof JLabel && null != ((JLabel) c).getText()) {
                text.append(((JLabel) c).getText()).append('\n');
            } else if (c instanceof JTextComponent) {
                text.append(((JTextComponent) c).getText()).append('\n');
            } else if (c instanceof Container) {
                String inner = textOf((Container) c);
                text.append(inner);
            }
        }
        return text.toString();
    }
}
