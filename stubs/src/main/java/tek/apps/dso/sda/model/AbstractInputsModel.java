// Stand-in for the host application's inputs model base: the measurement source type (Live, Ref
// or File), the differential channel, the single-ended D+/D- channel pair ("Ch1, Ch3"), the three
// input file names and the single-ended flag. Every change is fired on getPCS() under the
// property's name.
package tek.apps.dso.sda.model;

import java.beans.PropertyChangeSupport;

import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.interfaces.InputsInterface;

public abstract class AbstractInputsModel implements InputsInterface {
    private static final String TEMP_DIR = Constants.APP_ROOT_DATA_DIR + Constants.SEPARATOR + "temp" + Constants.SEPARATOR;
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private String sourceType = "Live";
    private String differentialChannelSource = "Ch1";
    private String seDPlusDMinusChannelsSource = "Ch1, Ch3";
    private String differentialFileName = TEMP_DIR;
    private String dPlusFileName = TEMP_DIR;
    private String dMinusFileName = TEMP_DIR;
    private boolean singleEnded = false;

    public AbstractInputsModel() {
    }

    public PropertyChangeSupport getPCS() {
        return pcs;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        String old = this.sourceType;
        this.sourceType = sourceType;
        pcs.firePropertyChange("sourceType", old, sourceType);
    }

    public String getDifferentialChannelSource() {
        return differentialChannelSource;
    }

    public void setDifferentialChannelSource(String source) {
        String old = differentialChannelSource;
        differentialChannelSource = source;
        pcs.firePropertyChange("differentialChannelSource", old, source);
    }

    public String getSEDPlusDMinusChannelsSourceString() {
        return seDPlusDMinusChannelsSource;
    }

    public void setSEDPlusDMinusChannelsSourceString(String pair) {
        String old = seDPlusDMinusChannelsSource;
        seDPlusDMinusChannelsSource = pair;
        pcs.firePropertyChange("SEDPlusDMinusChannelsSourceString", old, pair);
    }

    /**
     * The first channel of the pair string.
     */
    public String getDPlusSource() {
        return pairPart(0);
    }

    /**
     * The second channel of the pair string.
     */
    public String getDMinusSource() {
        return pairPart(1);
    }

    private String pairPart(int part) {
        String[] parts = null == seDPlusDMinusChannelsSource ? new String[0] : seDPlusDMinusChannelsSource.split(",");
        return part < parts.length ? parts[part].trim() : "";
    }

    public String getDifferentialFileName() {
        return differentialFileName;
    }

    public void setDifferentialFileName(String fileName) {
        String old = differentialFileName;
        differentialFileName = fileName;
        pcs.firePropertyChange("differentialFileName", old, fileName);
    }

    public String getDPlusFileName() {
        return dPlusFileName;
    }

    public void setDPlusFileName(String fileName) {
        String old = dPlusFileName;
        dPlusFileName = fileName;
        pcs.firePropertyChange("DPlusFileName", old, fileName);
    }

    public String getDMinusFileName() {
        return dMinusFileName;
    }

    public void setDMinusFileName(String fileName) {
        String old = dMinusFileName;
        dMinusFileName = fileName;
        pcs.firePropertyChange("DMinusFileName", old, fileName);
    }

    public boolean isSingleEnded() {
        return singleEnded;
    }

    public void setSingleEnded(boolean singleEnded) {
        boolean old = this.singleEnded;
        this.singleEnded = singleEnded;
        pcs.firePropertyChange("singleEnded", old, singleEnded);
    }
}
