package tek.apps.dso.sda.SATA;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import tek.apps.dso.sda.ui.master.SDAMasterPanel;

/**
 * What the tests share to work the started program's window: run on the event thread, find a
 * component or a menu item, read a table cell; and to give MATLAB a test m-file.
 */
public final class TestUi {

    private TestUi() {
    }

    /** Runs task on the event thread, waits for it and returns its result. */
    public static <T> T onEdt(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<T>(task);
        SwingUtilities.invokeAndWait(future);
        return future.get();
    }

    /** The first component below root named key (a String) or of the type key (a Class), or null. */
    public static Component find(Container root, Object key) {
        for (Component c : root.getComponents()) {
            if (key.equals(c.getName()) || key instanceof Class && ((Class<?>) key).isInstance(c)) {
                return c;
            }
            if (c instanceof Container) {
                Component found = find((Container) c, key);
                if (null != found) {
                    return found;
                }
            }
        }
        return null;
    }

    /** As find, but fails with an AssertionError where there is no such component. */
    public static Component findOrFail(Container root, Object key) {
        Component c = find(root, key);
        if (null == c) {
            throw new AssertionError("no component " + key);
        }
        return c;
    }

    /**
     * The item with text in the menu bar's menu named menu, also in its submenus; fails with an
     * AssertionError where there is none. Call it on the event thread.
     */
    public static JMenuItem menuItem(String menu, String text) {
        JMenuBar bar = SDAMasterPanel.getSDAMasterPanel().getMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenuItem found = menu.equals(bar.getMenu(i).getText()) ? findItem(bar.getMenu(i), text) : null;
            if (null != found) {
                return found;
            }
        }
        throw new AssertionError("no menu item " + menu + " > " + text);
    }

    private static JMenuItem findItem(JMenu menu, String text) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            JMenuItem item = menu.getItem(i);
            if (item instanceof JMenu) {
                JMenuItem found = findItem((JMenu) item, text);
                if (null != found) {
                    return found;
                }
            } else if (null != item && text.equals(item.getText())) {
                return item;
            }
        }
        return null;
    }

    /** The table cell, read on the event thread after the queued updates. */
    public static Object cell(final JTable table, final int row, final int column) throws Exception {
        return onEdt(() -> table.getValueAt(row, column));
    }

    /** Writes text to file in UTF-8 (an m-file for the MATLAB stand-in, or an empty input file). */
    public static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    /** Writes the m-file name.m into dir, puts dir on matlab.path and returns the earlier path. */
    public static String mFile(File dir, String name, String text) throws Exception {
        write(new File(dir, name + ".m"), text);
        return System.setProperty("matlab.path", dir.getPath());
    }

    /** The values as a MATLAB row vector: "[ v1 v2 ... ]". */
    public static String matlabRow(double... values) {
        StringBuilder row = new StringBuilder("[");
        for (double v : values) {
            row.append(' ').append(v);
        }
        return row.append(" ]").toString();
    }

    /**
     * Gives the system property name its earlier value again (as System.setProperty returned it),
     * or clears it where it had none.
     */
    public static void restoreProperty(String name, String earlier) {
        if (null == earlier) {
            System.clearProperty(name);
        } else {
            System.setProperty(name, earlier);
        }
    }
}
