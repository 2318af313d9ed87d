// Stand-in for the host application's constants: the path separator, the line separator of its
// setup and limits files, its data directories and the command that brings the plot windows to
// the front. The values are set with non-constant initialisers, so that the module, compiled
// against this file, reads them at run time instead of copying them in. The directories are
// relative to the working directory (the project's root), where the module's data files ship.
package tek.apps.dso.sda.interfaces;

import java.io.File;

public interface Constants {
    public static String SEPARATOR = String.valueOf(File.separator);
    public static String LINE_SEPARATOR = String.valueOf("\r\n");
    public static String APP_ROOT_DATA_DIR = "C:" + SEPARATOR + "TekApplications" + SEPARATOR + "tdsrt-eye";
    public static String APP_MODULE_DIR = APP_ROOT_DATA_DIR + SEPARATOR + "modules";
    // The MATLAB stand-in draws no plot windows, so bringing them to the front does nothing.
    public static String PLOT_WIN_POPPER = String.valueOf("true");
}
