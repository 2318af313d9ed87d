/*
 * Stand-in for the host application's save/recall dispatcher: writes the sections of the active
 * module's save/recall objects to <directory>/<name>.ini, then a "Checksum=" line (Adler32 of the
 * lines before it joined with Constants.LINE_SEPARATOR), and reads them back in the same order.
 */
package tek.apps.dso.sda.control;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.Adler32;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.model.ModuleInterface;
import tek.util.SaveRecallObject;

public class SdaSaveRecallDispatcher {
    private static final String CHECKSUM = "Checksum=";

    private String directory = Constants.APP_MODULE_DIR;
    private String saveName = "";
    private String recallName = "";
    private boolean setupFileSuccess;

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getSaveName() {
        return saveName;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public String getRecallName() {
        return recallName;
    }

    public void setRecallName(String recallName) {
        this.recallName = recallName;
    }

    /** The file of a save or recall name, with or without ".ini". */
    private Path path(String name) {
        return Paths.get(directory).resolve(name.endsWith(".ini") ? name : name + ".ini");
    }

    /** Saves the settings under the save name; a failure is thrown as an UncheckedIOException. */
    public void saveState() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (SaveRecallObject object : objects()) {
            object.saveToStream(out);
        }
        String text = String.join(Constants.LINE_SEPARATOR, new String(bytes.toByteArray(),
                StandardCharsets.ISO_8859_1).lines().collect(Collectors.toList()));
        text += Constants.LINE_SEPARATOR + CHECKSUM + checksum(text) + Constants.LINE_SEPARATOR;
        try {
            Path file = path(saveName);
            if (file.getParent() != null) {
                Files.createDirectories(file.getParent());
            }
            Files.write(file, text.getBytes(StandardCharsets.ISO_8859_1));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Recalls the recall name's file; isSetupFileSuccess() tells whether every object read it. */
    public void recallState() {
        setupFileSuccess = false;
        try (BufferedReader reader = Files.newBufferedReader(path(recallName),
                                                             StandardCharsets.ISO_8859_1)) {
            setupFileSuccess = recall(reader);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Recalls the default section of every object. */
    public void recallDefaultState() {
        StringBuilder text = new StringBuilder();
        for (SaveRecallObject object : objects()) {
            String section = object.defaultSettingString();
            text.append(section);
            if (!section.isEmpty() && !section.endsWith("\n")) {
                text.append(Constants.LINE_SEPARATOR);
            }
        }
        try {
            setupFileSuccess = recall(new BufferedReader(new StringReader(text.toString())));
        } catch (IOException e) {
            setupFileSuccess = false;
        }
    }

    public boolean isSetupFileSuccess() {
        return setupFileSuccess;
    }

    /** False when the recall file is missing, has no last "Checksum=" line, or its sum differs. */
    public boolean isChecksumOK() {
        if (SDAApp.isChecksumOff) {
            return true;
        }
        try {
            List<String> lines = Files.readAllLines(path(recallName), StandardCharsets.ISO_8859_1);
            int last = lines.size() - 1;
            return last >= 0 && lines.get(last).startsWith(CHECKSUM)
                && Long.parseLong(lines.get(last).substring(CHECKSUM.length()))
                   == checksum(String.join(Constants.LINE_SEPARATOR, lines.subList(0, last)));
        } catch (IOException | NumberFormatException e) {
            return false;
        }
    }

    /**
     * Reads the next line as the header of a stand-in's section; when it is not, the reader goes
     * back so the next object sees the same line.
     */
    public boolean readSectionHeader(BufferedReader reader, String header) {
        try {
            reader.mark(500);
            String line = reader.readLine();
            if (line != null && line.startsWith(header)) {
                return true;
            }
            reader.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /** The value of the next "key=value" line ("" at the end of the text). */
    public String getStringFromReader(BufferedReader reader) {
        try {
            String line = reader.readLine();
            return line == null ? "" : line.substring(line.indexOf('=') + 1);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Hands the reader to each object in the save/recall list's order. */
    private boolean recall(BufferedReader reader) throws IOException {
        boolean success = true;
        for (SaveRecallObject object : objects()) {
            try {
                object.recallFromReader(reader);
            } catch (RuntimeException e) {
                e.printStackTrace();
                success = false;
            }
        }
        return success;
    }

    private static List<SaveRecallObject> objects() {
        List<SaveRecallObject> objects = new ArrayList<>();
        ModuleInterface module = SDAApp.getApplication().getActiveModule();
        if (module != null && module.getSaveRecallList() != null) {
            for (Object object : module.getSaveRecallList()) {
                if (object instanceof SaveRecallObject) {
                    objects.add((SaveRecallObject) object);
                }
            }
        }
        return objects;
    }

    private static long checksum(String text) {
        Adler32 adler = new Adler32();
        adler.update(text.getBytes(StandardCharsets.ISO_8859_1));
        return adler.getValue();
    }
}
