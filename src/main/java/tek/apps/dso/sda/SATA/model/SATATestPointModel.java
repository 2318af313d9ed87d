/*
 * Represents the SATA test point in one lazily created instance and takes part in save and recall.
 * Saving writes a "[TestPointModel]" section with an empty TestPoint entry. Recall checks that the
 * next line is that header and rewinds the reader otherwise, so the next object can read from the
 * same place. amplitude and eyeOpening are only read in this class. Listeners can register for
 * property changes through the shared PropertyChangeSupport.
 */
package tek.apps.dso.sda.SATA.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Properties;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.interfaces.Constants;
import tek.util.SaveRecallIniFormatInterface;
import tek.util.SaveRecallObject;

public class SATATestPointModel implements SaveRecallObject, SaveRecallIniFormatInterface {
	/**
	 * Created with the object, so the null check in getPcs applies only if this is cleared.
	 */
	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	private static SATATestPointModel fieldSATATestPointModel = null;

	public final static String SATA_TEST_POINT = "TestPoint";
	double amplitude;
	double eyeOpening;

	private SATATestPointModel() {
	}

	/**
	 * @return
	 */
	public static SATATestPointModel getSATATestPointModel() {
		// No synchronization; later calls return the instance made by the first.
		if (fieldSATATestPointModel == null)
			fieldSATATestPointModel = new SATATestPointModel();

		return fieldSATATestPointModel;
	}

	/**
	 * @param str
	 */
	private void setScopeScale(String str) {
		// Applies the same string to the horizontal scale first, then the vertical.
		setHorizScopeScale(str);
		setVerticalScopeScale(str);
	}

	/**
	 * @param str
	 */
	private void setVerticalScopeScale(String str) {
		SDAApp.getApplication().getSdaSequencer();
	}

	/**
	 * @param str
	 */
	private void setHorizScopeScale(String str) {
		SDAApp.getApplication().getSdaSequencer();
	}

	public void setVerticalScopeScale() {
	}

	/**
	 * Get the Amplitude Value for the Current Test point.
	 *
	 * @return
	 */
	public double getAmplitudeForCurrentTP() {
		return amplitude;
	}

	/**
	 * Get the Eye Opening Value for the Current Test point.
	 *
	 * @return
	 */
	public double getEyeOpeningForCurrentTP() {
		return eyeOpening;
	}

	/**
	 * @return
	 */
	private synchronized final PropertyChangeSupport getPcs() {
		if (null == pcs) {
			pcs = new PropertyChangeSupport(this);
		}
		return pcs;
	}

	/**
	 * @param propertyName
	 * @param pcl
	 */
	public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener pcl) {
		getPcs().addPropertyChangeListener(propertyName, pcl);
	}

	/**
	 * @param propertyName
	 * @param pcl
	 */
	public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener pcl) {
		getPcs().removePropertyChangeListener(propertyName, pcl);
	}

	/**
	 * @param pcl
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener pcl) {
		getPcs().addPropertyChangeListener(pcl);
	}

	/**
	 * @param pcl
	 */
	public synchronized void removePropertyChangeListener(PropertyChangeListener pcl) {
		getPcs().removePropertyChangeListener(pcl);
	}

	public void saveToStream(DataOutputStream out) {
		try {
			// writeBytes keeps only the low byte of each character of the toString text.
			out.writeBytes(toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void recallFromReader(BufferedReader reader) {
		String strHeader = "";

		try {
			// The 500-character read-ahead limit must cover the header line, or reset cannot
			// return to this point.
			reader.mark(500);

		} catch (IOException e) {
			System.err.println("Failed to mark Reader in recallFromReader::ModuleSettingsModel "
					+ "\n");
			return;
		}

		//Check to see if the reader is positioned such that it can find this object
		try {
			strHeader = reader.readLine();
		} catch (IOException ioe) {
			strHeader = "";
		}

		// A null line at end of stream, a failed read (treated as "") or any other header rewinds
		// the reader and returns.
		if (null == strHeader || -1 == strHeader.indexOf("[TestPointModel]")) {
			try {
				reader.reset();

			} catch (IOException e) {
				System.err.println("recallFromReader::ModuleSettingsModel "
						+ "Inputs failed to reset Reader \n");
			}

			return;
		}

		// On a match, the header line stays consumed.
		SDAApp.getApplication().getSdaSaveRecallDispatcher();
	}

	public synchronized void setDefaultProperties(Properties props) {

	}

	public synchronized void setProperties(Properties props) {

	}

	public synchronized void loadProperties(Properties props) {

	}

	public String defaultSettingString() {
		// Uses Constants.LINE_SEPARATOR, while toString always uses "\r\n".
		return new StringBuffer().append("[TestPointModel]").append(Constants.LINE_SEPARATOR).toString();
	}

	public String toString() {
		// Produces "[TestPointModel]\r\nTestPoint=\r\n", with the TestPoint value left empty.
		return "[TestPointModel]\r\n" + SATA_TEST_POINT + "=" + "\r\n";
	}
}
