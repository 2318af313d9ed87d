/*
 * Keeps the gating settings for SATA analysis in one lazily created instance. Some values are
 * stored here: the scan flag, the gate-type and same-window flags, the clock recovery window start
 * and the gating state. The clock recovery window length, the analysis window length and the scan
 * increment are instead read from SATAMeasParamsModel on every call, so they follow that model
 * with no copy to keep in step. getAnalysisWindowStart combines two of those derived lengths to
 * place the analysis window in the middle of the clock recovery window.
 */
package tek.apps.dso.sda.SATA.model;

import java.beans.PropertyChangeListener;

import tek.apps.dso.sda.interfaces.AnalysisGatingInterface;

public class SATAGatingParametersModel implements AnalysisGatingInterface {
	/**
	 * Created on the first getInstance call and then returned to every caller.
	 */
	private static SATAGatingParametersModel fieldSATAGatingParametersModel = null;

	boolean isScanEnabled = true;
	boolean isGateTypeUI = true;
	boolean isClkAndWindowSame = false;
	/**
	 * Set and read only through the CR window start accessors; getAnalysisWindowStart does not use
	 * it.
	 */
	int crWindowStart = 1;

	// By default it is in 'Custom' mode
	private String gatingState = "Custom";

	private SATAGatingParametersModel() {

	}

	/**
	 * There is no synchronization, so every caller is expected to share this one object after the
	 * first call.
	 */
	public static SATAGatingParametersModel getInstance() {
		if (fieldSATAGatingParametersModel == null) {
			fieldSATAGatingParametersModel = new SATAGatingParametersModel();
		}
		return fieldSATAGatingParametersModel;
	}

	public void setGatingState(String gatingState) {
		// A null stored here makes isCustomStateOn throw NullPointerException.
		this.gatingState = gatingState;
	}

	public String getGatingState() {
		throw new UnsupportedOperationException("Method getGatingState() not yet implemented.");
	}

	public String getCustomGatingUnits() {
		throw new UnsupportedOperationException("Method getCustomGatingUnits() not yet implemented.");
	}

	public void setCustomGatingUnits(String units) {
		throw new UnsupportedOperationException("Method setCustomGatingUnits() not yet implemented.");
	}

	public int getCrWindowLength() {
		// The cast drops any fractional part of the window held by the parameters model, so 250.9
		// becomes 250.
		return (int) SATAMeasParamsModel.getInstance().getSataClockRecoveryWindow();
	}

	public void setCrWindowLength(int length) {
		throw new UnsupportedOperationException("Method setCrWindowLength() not yet implemented.");
	}

	public int getCrWindowStart() {
		return crWindowStart;
	}

	public void setCrWindowStart(int crWindowStart) {
		this.crWindowStart = crWindowStart;
	}

	public boolean getAnalysisWindowState() {
		throw new UnsupportedOperationException("Method getAnalysisWindowState() not yet implemented.");
	}

	public void setAnalysisWindowState(boolean state) {
		throw new UnsupportedOperationException("Method setAnalysisWindowState() not yet implemented.");
	}

	public int getAnalysisWindowLength() {
		String sataClockAnalysis = SATAMeasParamsModel.getInstance().getSataClockAnalysis();
		// The default of 250 covers "250 UI" and any other setting except "5 UI".
		int length = 250;
		if (sataClockAnalysis.equals("250 UI"))
			length = 250;
		else if (sataClockAnalysis.equals("5 UI"))
			length = 5;

		return length;
	}

	public int getUserAnalysisWindowLength() {
		throw new UnsupportedOperationException("Method getUserAnalysisWindowLength() not yet implemented.");
	}

	public void setAnalysisWindowLength(int length) {
		throw new UnsupportedOperationException("Method setAnalysisWindowLength() not yet implemented.");
	}

	public int getAnalysisWindowStart() {
		// Integer division runs before Math.round, so an odd difference is cut down, for example
		// (1001 - 250) / 2 = 375, plus 1 gives 376; a window of 1000 gives 375 + 1 = 376 as well.
		return Math.round((getCrWindowLength() - getAnalysisWindowLength()) / 2) + 1;
	}

	public int getUserAnalysisWindowStart() {
		throw new UnsupportedOperationException("Method getUserAnalysisWindowStart() not yet implemented.");
	}

	public void setAnalysisWindowAlignment(String alignment) {
		throw new UnsupportedOperationException("Method setAnalysisWindowAlignment() not yet implemented.");
	}

	public boolean isCustomStateOn() {
		return gatingState.equalsIgnoreCase("Custom");
	}

	public boolean isClockAndAnalWindowSame() {
		return isClkAndWindowSame;
	}

	public boolean isAnalysisWindowCentered() {
		throw new UnsupportedOperationException("Method isAnalysisWindowCentered() not yet implemented.");
	}

	public boolean isGateTypeUnitInterval() {
		return isGateTypeUI;
	}

	public int getAnalysisWindowScanIncr() {
		return (int) SATAMeasParamsModel.getInstance().getSataClockRecoveryScanLength();
	}

	public void setAnalysisWindowScanIncr(int increment) {
		throw new UnsupportedOperationException("Method setAnalysisWindowScanIncr() not yet implemented.");
	}

	public int getAnalysisWindowNoOfScan() {
		throw new UnsupportedOperationException("Method getAnalysisWindowNoOfScan() not yet implemented.");
	}

	public void setAnalysisWindowNoOfScan(int noOfScan) {
		throw new UnsupportedOperationException("Method setAnalysisWindowNoOfScan() not yet implemented.");
	}

	public boolean isScanToEOR() {
		// Returns true whatever is passed to setScanToEOR.
		return true;
	}

	public void setScanToEOR(boolean scanToEor) {
		throw new UnsupportedOperationException("Method setScanToEOR() not yet implemented.");
	}

	public boolean isScanEnabled() {
		return isScanEnabled;
	}

	public void setScanEnabled(boolean isScanEnabled) {
		this.isScanEnabled = isScanEnabled;
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		throw new UnsupportedOperationException("Method addPropertyChangeListener() not yet implemented.");
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		throw new UnsupportedOperationException("Method removePropertyChangeListener() not yet implemented.");
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		throw new UnsupportedOperationException("Method addPropertyChangeListener() not yet implemented.");
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		throw new UnsupportedOperationException("Method removePropertyChangeListener() not yet implemented.");
	}
}
