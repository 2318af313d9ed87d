/*
 * Drives the SATA plot windows through the MATLAB engine. Plot requests such as on, off, clear,
 * refresh and update go through runPlotSDA, which checks the plot state, whether any plots are
 * selected and whether results exist. It then builds a plotSDA command string and queues it on
 * MatlabEventQueue to run later. The rows of measurement and plot-type pairs live in
 * PlotController, with column 0 as the measurement and column 1 as the plot type. When the
 * listener is active, changes to measurement activation, bit type, usage model, test point and
 * clock analysis reseed the table and resend the configuration to MATLAB. Changes to plotState are
 * announced as PLOT_STATE events.
 */
package tek.apps.dso.sda.SATA.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;

import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.interfaces.PlotsInterface;
import tek.apps.dso.sda.meas.CompositeAlgorithm;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.util.MatlabEventQueue;
import tek.swing.support.MsgBoxWorker;

import tekjava2matlab.TekJava2MATLAB;

public class SATAPlotModel implements PlotsInterface, PropertyChangeListener {

	public static String PLOT_STATE = "PlotState";
	public static String RT_EYE_STATE = "RTEyeState";
	/**
	 * Changed only by setPlotsState, which accepts "On" or "Off"; runPlotSDA sends its "on",
	 * "update" and "refresh" style commands only while this is "On".
	 */
	private String plotState = "On";

	private PropertyChangeSupport pcs = null;

	private static SATAPlotModel instance = null;
	private boolean listenerActive = false;
	private boolean repRenderingState = false;

	private static final String LB = "[";
	private static final String RB = "]";
	private static final String SP = " ";
	private static final String COMMA = ",";
	private static final String EMPTY = "";
	private static final String END = ");";

	private int[] startCrwindow = null;
	private int startCrwindowCounter = 0;

	/**
	 * Starts true, so a clear request sends nothing until some command other than "off" has been
	 * queued.
	 */
	private boolean plotEmpty = true;

	private static String NONE = "None";

	private SATAPlotModel() {
	}

	/**
	 * Synchronized so concurrent first calls still create only one instance.
	 */
	public static synchronized SATAPlotModel getInstance() {
		if (null == instance) {
			instance = new SATAPlotModel();
		}

		return instance;
	}

	/**
	 * Initialize the SATA plots with proper measurements
	 *
	 */
	private void initialize() {
		// Every row is reset to "None" first, so a bit type other than "All" or
		// "TransitionAndNonTransition" leaves the table empty.
		String sataBitType = SATAMeasParamsModel.getInstance().getSATABitType();

		resetPlots();

		if (sataBitType.equals("All")) {
			//
			// Setup Plot for row 2 of the tablel to Eye Width/Eye D.
			//
			setPlotTableItemAt("Eye Width", 2, 0);
			setPlotTableItemAt("Eye Diagram", 2, 1);
		} else if (sataBitType.equals("TransitionAndNonTransition")) {
			//
			// Setup Plot for row 0 of the tablel to Eye Width/Eye D.
			//
			setPlotTableItemAt("Eye Width", 0, 0);
			setPlotTableItemAt("Eye Diagram", 0, 1);

			//
			// Setup Plot for row 1 of the tablel to Eye Width/Eye D.
			//
			setPlotTableItemAt("Eye Width", 1, 0);
			setPlotTableItemAt("Eye Diagram", 1, 1);
		}
	}

	private void setPlotEmpty(boolean plotEmpty) {
		this.plotEmpty = plotEmpty;
	}

	private boolean isPlotEmpty() {
		return this.plotEmpty;
	}

	private boolean isResultsAvailable() {
		SdaMeasurement sda = SdaMeasurement.getInstance();
		SdaAlgorithm algorithm = (SdaAlgorithm) sda.getAlgorithm();
		// Results count as available whenever the current algorithm is not in its reset state.
		return !(algorithm.isReset());
	}

	/**
	 * @param command
	 */
	private void runPlotSDA(String command) {
		// "off" is always sent; "clear" is sent only if something has been plotted. Any other
		// command needs plotState "On", at least one plot and available results. Example:
		// "refresh" with plots selected but a reset algorithm sends nothing and shows the
		// cleared-results message instead.
		try {
			String plotCommand = EMPTY;
			String message = EMPTY;
			if (command.equalsIgnoreCase("off")) {
				plotCommand = "off";
			} else if (command.equalsIgnoreCase("clear")) {
				if (!isPlotEmpty())
					plotCommand = "clear";
			} else if (plotState.equalsIgnoreCase("On")) {
				if (!isAnyPlots()) {
					if (command.equalsIgnoreCase("on")) {
						message = "No plots are selected.  Unable to display plots.";
					}
				} else if (isResultsAvailable()) {
					plotCommand = command;
				} else if (command.equalsIgnoreCase("refresh")) {
					message = "Measurement results are cleared.  Unable to update/refresh plots.";
				}
			}

			if (0 < plotCommand.length()) {
				String matlabCommand;
				// Command for turning off plots
				if (plotCommand.equalsIgnoreCase("off")) {
					// Only "off" omits the plot list; every other command becomes
					// plotSDA('<cmd>',<plot list>).
					matlabCommand = new StringBuffer().append("plotSDA('").append(plotCommand).append("')").toString();
				} else {
					matlabCommand = new StringBuffer().append("plotSDA('").append(plotCommand).append("',").append(getPlotList()).append(")")
							.toString();
				}
				// The command runs later on the queue thread, which opens the engine if needed
				// before evaluating it.
				MatlabEventQueue.invokeLater(this, new Runnable() {
					public void run() {
						try {
							// All plotting operation will be queued using this asynchronous queue.
							TekJava2MATLAB instance = TekJava2MATLAB.getInstance();
							if (!instance.isEngOpen()) {
								instance.engOpen();
							}
							instance.engEvalString(matlabCommand);
							// bring the popped up plots to the front.
							if (getPlotsState().equalsIgnoreCase("On")) {
								bringToFront();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				// plotEmpty is updated as soon as the command is queued, not after MATLAB
				// finishes; "off" leaves it as it was.
				Thread.yield();
				if (plotCommand.equalsIgnoreCase("clear")) {
					setPlotEmpty(true);
				} else if (!plotCommand.equalsIgnoreCase("off")) {
					setPlotEmpty(false);
				}

				if (plotCommand.equalsIgnoreCase("on")) {
					// Turning plots on also triggers the worst-eye display.
					CompositeAlgorithm.getInstance().showWorstEyeDisplay_ButtonAction();
				}
			}
			if (0 < message.length()) {
				// The last argument grows by 40 per character; the 48-character "No plots are
				// selected" message gives 1000 + 1920 = 2920.
				new MsgBoxWorker(message, "Information", 10, 1000 + 40 * message.length()).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void bringToFront() {
		try {
			// Starts the external program named by Constants.PLOT_WIN_POPPER to raise the plot
			// windows.
			Runtime.getRuntime().exec(Constants.PLOT_WIN_POPPER);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setPlotsState(String plotState) {
		// Values other than On or Off (ignoring case), or the current value, change nothing.
		// plotState is assigned before runPlotSDA, so "on" passes the state check inside it. The
		// event fires only after the command is queued.
		if ((plotState.equalsIgnoreCase("Off") || plotState.equalsIgnoreCase("On")) && (!this.plotState.equalsIgnoreCase(plotState))) {
			String previousState = this.plotState;
			this.plotState = plotState;
			if (plotState.equalsIgnoreCase("Off")) {
				runPlotSDA("off");
			} else {
				runPlotSDA("on");
			}
			getPcs().firePropertyChange(PLOT_STATE, previousState, this.plotState);
		}
	}

	public synchronized String getPlotsState() {
		return plotState;
	}

	public void resetPlots() {
		// Clear the contents in the table.
		setPlotTableItemAt(NONE, 0, 0);
		setPlotTableItemAt(NONE, 0, 1);

		setPlotTableItemAt(NONE, 1, 0);
		setPlotTableItemAt(NONE, 1, 1);

		setPlotTableItemAt(NONE, 2, 0);
		setPlotTableItemAt(NONE, 2, 1);

		setPlotTableItemAt(NONE, 3, 0);
		setPlotTableItemAt(NONE, 3, 1);
	}

	public synchronized void refreshPlots() {
		runPlotSDA("refresh");
	}

	public synchronized void updatePlots() {
		runPlotSDA("update");
	}

	public synchronized void clearPlots() {
		runPlotSDA("clear");
	}

	public synchronized void setPlotTableItemAt(String item, int row, int column) {
		// Any column other than 0 is treated as the plot-type column.
		if (0 == column) // Stats; column 0
			PlotController.getInstance().setMeas(row, item);
		else
			// Plot type; column 1
			PlotController.getInstance().setPlot(row, item);
	}

	public synchronized String getPlotTableItemAt(int row, int column) {
		String result = EMPTY;
		if (0 == column) // Stats; column 0
			result = PlotController.getInstance().getMeas(row);
		else
			// Plot type; column 1
			result = PlotController.getInstance().getPlot(row);

		return result;
	}

	/**
	 * This will return a string compatible with matlab function which setsup custom plots
	 *
	 * @return
	 */
	public String getPlotList() {
		return PlotController.getInstance().getPlotList();
	}

	private boolean isAnyPlots() {
		return PlotController.getInstance().isAnyPlots();
	}

	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		getPcs().addPropertyChangeListener(listener);
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		getPcs().removePropertyChangeListener(listener);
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

	private final PropertyChangeSupport getPcs() {
		if (null == pcs) {
			// Created on first use by any listener method or event.
			pcs = new PropertyChangeSupport(this);
		}
		return pcs;
	}

	/**
	 * This is method that receives various property change events to react accordingly.
	 *
	 * @param e
	 */
	public void propertyChange(PropertyChangeEvent e) {
		String propertyName = e.getPropertyName();
		//
		// Listen to the selected measurement. Currently we care only when 'Eye Height'
		// is selected.
		//
		if (propertyName.equals("measurementActivated")) {
			// The new value is cast to String. Only "Eye Height" reseeds or clears the table, but
			// every activation or deactivation resends the configuration.
			if (((String) e.getNewValue()).equals("Eye Height")) {
				initialize();
			}
			PlotController.getInstance().sendConfigToMatlab();
		} else if (propertyName.equals("measurementDeactivated")) {
			if (((String) e.getNewValue()).equals("Eye Height")) {
				resetPlots();
			}
			PlotController.getInstance().sendConfigToMatlab();
		}
		// Setup the plot table for different BitTypes
		else if (propertyName.equals("bitType")) {
			String newValue = ((String) e.getNewValue());
			// A bit type change rebuilds the table rows for the new type before the configuration
			// is sent.
			initialize();
			PlotController.getInstance().sendConfigToMatlab();
		} else if (propertyName.equals("sataUsageModel")) {
			String newValue = ((String) e.getNewValue());
			PlotController.getInstance().sendConfigToMatlab();
		} else if (propertyName.equals("testPoint")) {
			String newValue = ((String) e.getNewValue());
			PlotController.getInstance().sendConfigToMatlab();
		} else if (propertyName.equals("sataClockAnalysisChanged")) {
			String newValue = ((String) e.getNewValue());
			PlotController.getInstance().sendConfigToMatlab();
		}
	}

	public void setListenerActive(boolean state) {
		try {
			// Registers or unregisters only on a real change, so this listener is never added
			// twice. If a registration throws, listenerActive keeps its old value.
			if (state != listenerActive) {
				SdaMeasurement meas = SdaMeasurement.getInstance();
				ModuleSettingsModel mSettingsModel = ModuleSettingsModel.getInstance();
				//
				// Listen to the selected measurement.
				//
				if (state) {
					meas.addPropertyChangeListener(this);
					mSettingsModel.addPropertyChangeListener("testPoint", this);

					SATAMeasParamsModel.getInstance().addPropertyChangeListener("bitType", this);
					SATAMeasParamsModel.getInstance().addPropertyChangeListener("sataUsageModel", this);
					SATAMeasParamsModel.getInstance().addPropertyChangeListener("sataClockAnalysisChanged", this);
				} else {
					meas.removePropertyChangeListener(this);
					mSettingsModel.removePropertyChangeListener("testPoint", this);

					SATAMeasParamsModel.getInstance().removePropertyChangeListener("bitType", this);
					SATAMeasParamsModel.getInstance().removePropertyChangeListener("sataUsageModel", this);
					SATAMeasParamsModel.getInstance().removePropertyChangeListener("sataClockAnalysisChanged", this);
				}
				listenerActive = state;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isListenerActive() {
		return listenerActive;
	}

	public void setRepRendering(boolean state) {
		if (state) {
			// These commands pass through the same checks as other plot requests, yet
			// repRenderingState is recorded even when nothing is sent.
			runPlotSDA("setRepRenderingOn");
		} else {
			runPlotSDA("setRepRenderingOff");
		}
		repRenderingState = state;
	}

	public boolean isRepRendering() {
		return repRenderingState;
	}
}
