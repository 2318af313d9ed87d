// Stand-in for the host application's module base class: reads the module's version from the
// host's version file, C:/TekApplications/tdsrt-eye/modules/version.ini under the working
// directory, where each module has a line "<version property name>=<version>".
package tek.apps.dso.sda.model;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import tek.apps.dso.sda.interfaces.Constants;

public abstract class AbstractModule implements ModuleInterface {
    public Properties versionProperties;

    public AbstractModule() {
    }

    /**
     * The module's cached version properties (null when the file could not be read).
     */
    protected abstract Properties getVersionProperties();

    /**
     * The name of the module's line in the version file.
     */
    public abstract String getVersionPropertyName();

    /**
     * Reads the version file; fails when it is missing or has no line named propertyName.
     */
    public Properties getVersionProperties(String propertyName) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(Constants.APP_MODULE_DIR + Constants.SEPARATOR + "version.ini")) {
            properties.load(in);
        }
        if (null == properties.getProperty(propertyName)) {
            throw new IOException("no " + propertyName + " in version.ini");
        }
        return properties;
    }

    public String getVersion() {
        Properties properties = getVersionProperties();
        return null == properties ? "" : properties.getProperty(getVersionPropertyName());
    }
}
