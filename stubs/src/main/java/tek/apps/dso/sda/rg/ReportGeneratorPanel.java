// Stand-in for the host application's report generator: a panel with the report file (which the
// module points at a name for the measurement shown) and Browse and Generate buttons. Generate
// asks the active module for its report records and writes them as text, one "FID<tab>text" line
// per record after the module's name. The report file name is saved and recalled with the setup.
package tek.apps.dso.sda.rg;

import java.awt.FlowLayout;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.model.ModuleInterface;
import tek.util.SaveRecallObject;

/**
 * Creates a single panel lazily; each point method only presets the file field to a name under the
 * reports folder, and generate reads the module's bytes back as the module name, then, while bytes
 * remain, records of a short FID, a status byte it skips and a length-prefixed string. A truncated
 * record ends in an EOFException, whose message the result label shows, and no file is written.
 */
public class ReportGeneratorPanel extends JPanel implements SaveRecallObject {
    private static final String HEADER = "[ReportGenerator]";
    private static final String REPORT_DIR = Constants.APP_ROOT_DATA_DIR + Constants.SEPARATOR + "reports";
    private static ReportGeneratorPanel reportGeneratorPanel;
    private final JTextField fileField = new JTextField(30);
    private final JLabel resultLabel = new JLabel(" ");

    private ReportGeneratorPanel() {
        super(new FlowLayout(FlowLayout.LEFT));
        JButton browseButton = new JButton("Browse...");
        JButton generateButton = new JButton("Generate");
        browseButton.addActionListener(e -> browse());
        generateButton.addActionListener(e -> generate());
        add(new JLabel("Report file:"));
        add(fileField);
        add(browseButton);
        add(generateButton);
        add(resultLabel);
        point("Report");
    }

    public static synchronized ReportGeneratorPanel getReportGeneratorPanel() {
        if (null == reportGeneratorPanel) {
            reportGeneratorPanel = new ReportGeneratorPanel();
        }
        return reportGeneratorPanel;
    }

    public void pointSATAFileChooserForCM() {
        point("SATA_ACCommonMode");
    }

    public void pointSATAFileChooserForComInitInspec() {
        point("SATA_COMINIT_InSpec");
    }

    public void pointSATAFileChooserForComInitInterBurst() {
        point("SATA_COMINIT_InterBurst");
    }

    public void pointSATAFileChooserForComInitOutSpec() {
        point("SATA_COMINIT_OutOfSpec");
    }

    public void pointSATAFileChooserForComResetInspec() {
        point("SATA_COMRESET_InSpec");
    }

    public void pointSATAFileChooserForComResetInterBurst() {
        point("SATA_COMRESET_InterBurst");
    }

    public void pointSATAFileChooserForComResetOutSpec() {
        point("SATA_COMRESET_OutOfSpec");
    }

    public void pointSATAFileChooserForComWakeInspec() {
        point("SATA_COMWAKE_InSpec");
    }

    public void pointSATAFileChooserForComWakeInterBurst() {
        point("SATA_COMWAKE_InterBurst");
    }

    public void pointSATAFileChooserForComWakeOutSpec() {
        point("SATA_COMWAKE_OutOfSpec");
    }

    public void pointSATAFileChooserForDiffVoltOpt1() {
        point("SATA_DiffVoltage_Option1");
    }

    public void pointSATAFileChooserForDiffVoltOpt2() {
        point("SATA_DiffVoltage_Option2");
    }

    public void pointSATAFileChooserForNPeriod() {
        point("SATA_NPeriodJitter");
    }

    public void pointSATAFileChooserForTiming() {
        point("SATA_Timing");
    }

    private void point(String name) {
        fileField.setText(REPORT_DIR + Constants.SEPARATOR + name + ".txt");
    }

    private void browse() {
        JFileChooser chooser = new JFileChooser();
        chooser.setSelectedFile(new File(fileField.getText()));
        if (JFileChooser.APPROVE_OPTION == chooser.showSaveDialog(this)) {
            fileField.setText(chooser.getSelectedFile().getPath());
        }
    }

    /**
     * Writes the active module's report to the report file.
     */
    public void generate() {
        ModuleInterface module = SDAApp.getApplication().getActiveModule();
        File file = new File(fileField.getText());
        try {
            ByteArrayOutputStream records = new ByteArrayOutputStream();
            module.sendModuleNameToRG(records);
            module.fillModuleDataToByteStream(records);
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(records.toByteArray()));
            StringBuilder text = new StringBuilder(readString(in)).append(Constants.LINE_SEPARATOR);
            while (in.available() > 0) {
                short fid = in.readShort();
                in.readByte(); // status
                text.append(fid).append('\t').append(readString(in)).append(Constants.LINE_SEPARATOR);
            }
            if (null != file.getParentFile()) {
                file.getParentFile().mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(text.toString().getBytes(StandardCharsets.ISO_8859_1));
            }
            resultLabel.setText("Report written to " + file.getPath());
        } catch (IOException e) {
            resultLabel.setText("Report failed: " + e.getMessage());
        }
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readUnsignedShort()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    public void saveToStream(DataOutputStream out) {
        try {
            out.writeBytes(HEADER + Constants.LINE_SEPARATOR + "Report File=" + fileField.getText() + Constants.LINE_SEPARATOR);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void recallFromReader(BufferedReader reader) {
        SdaSaveRecallDispatcher dispatcher = SDAApp.getApplication().getSdaSaveRecallDispatcher();
        if (dispatcher.readSectionHeader(reader, HEADER)) {
            fileField.setText(dispatcher.getStringFromReader(reader));
        }
    }

    public String defaultSettingString() {
        return HEADER + "\n" + "Report File=" + REPORT_DIR + Constants.SEPARATOR + "Report.txt" + "\n";
    }
}
