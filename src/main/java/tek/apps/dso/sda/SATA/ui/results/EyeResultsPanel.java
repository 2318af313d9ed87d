/*
 * Shows the Eye Height algorithm's five worst cases as a five-row table in a fixed-layout panel,
 * with buttons that replot or swap the master panel's application area to the summary or detail
 * panel. setListenerActive registers the panel for "allExecuteComplete" and "reset" from the
 * composite algorithm and "timeUnitsType" from the results format model. propertyChange moves each
 * event onto Swing's event thread, where processPropertyEvent sets resultsShown and
 * updateEyeResults clears and refills the table from the algorithm's worst-case arrays. One shared
 * instance comes from getEyeResultsPanel; its layout uses VGA bounds, which are scaled when the
 * display is XGA.
 */
package tek.apps.dso.sda.SATA.ui.results;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import tek.apps.dso.sda.SATA.meas.EyeAlgorithm;
import tek.apps.dso.sda.SATA.model.SATAModule;
import tek.apps.dso.sda.meas.CompositeAlgorithm;
import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.model.ResultsFormatModel;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;
import tek.apps.dso.sda.ui.util.StatusPanel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekLabel;
import tek.util.swing.DisplaySizeMapper;

/**
 *  The EyeResultsPanel shows the five worst cases of the Eye Height measurement: the worst value,
 *  where the analysis window and the clock recovery window started, and the unit interval.
 */
public class EyeResultsPanel extends JPanel implements PropertyChangeListener
{
    /**
     * Set by the first call to getEyeResultsPanel, which builds the panel including any XGA
     * mapping; every later call returns this same object.
     */
    private static EyeResultsPanel eyeResultsPanel = null;
    private TekBlueWindowControlPushButton showPlotButton = null;
    private TekBlueWindowControlPushButton ivjSummaryButton = null;
    private TekBlueWindowControlPushButton ivjDetailsButton = null;
    private TekLabel eyeResultsLabel = new TekLabel();
    private JScrollPane eyeResultsScrollPane = new JScrollPane();
    private JTable eyeResultsTable = new JTable();
    /**
     * Created in the constructor after jbInit with one row per rowNames entry, so
     * clearEyeResultsTable and updateEyeResults can be used only once the constructor has run.
     */
    private DefaultTableModel tableModel;
    /**
     * Records whether this panel is registered, so setListenerActive can tell a real change from a
     * repeated call.
     */
    private boolean listenerActive = false;
    /**
     * True from an "allExecuteComplete" with Eye Height active until the next "reset", so a
     * time-units change refreshes only results that exist.
     */
    private boolean resultsShown = false;

    /**
     * Column 0 holds the row name; updateEyeResults writes columns 1 to 4 by index, so the order
     * here must match those indices.
     */
    private static final String[] columnNames =
        { "Worst Case", "Value", "Analysis Win Start", "CR Win Start", "Unit Interval" };

    /**
     * Row order is the index order of the algorithm's worst-case arrays.
     */
    private static final String[] rowNames =
        { "Top Margin", "Bottom Margin", "Upper Rail", "Lower Rail", "Jitter" };

    /**
     *  EyeResultsPanel class constructor. It must not fetch the other results panels: their
     *  constructors fetch this one.
     */
    public EyeResultsPanel()
    {
        super();
        try
        {
            jbInit();
            // The model starts with five empty rows and no row names; it must exist before
            // clearEyeResultsTable, which writes into it.
            tableModel = new DefaultTableModel(columnNames, rowNames.length);
            eyeResultsTable.setModel(tableModel);
            // A disabled table cannot be edited; cells change only through this class.
            eyeResultsTable.setEnabled(false);
            eyeResultsTable.setName("SATAEyeResultsTable");
            eyeResultsTable.getTableHeader().setResizingAllowed(false);
            eyeResultsTable.getTableHeader().setReorderingAllowed(false);
            // Writes the row names into column 0 and blanks the other cells, so the labels show
            // before any measurement has run.
            clearEyeResultsTable();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     *  Provide access to the singleton EyeResultsPanel instance.
     *
     *  @return EyeResultsPanel
     */
    public static EyeResultsPanel getEyeResultsPanel()
    {
        if (eyeResultsPanel == null)
            eyeResultsPanel = new EyeResultsPanel();

        return eyeResultsPanel;
    }

    private void jbInit() throws Exception
    {
        this.setName("EyeResultsPanel");
        // With no layout manager, each child sits at the bounds it is given; mapToXGA later scales
        // exactly those bounds.
        this.setLayout(null);
        this.setSize(new Dimension(524, 197));

        eyeResultsLabel.setHorizontalAlignment(SwingConstants.LEFT);
        eyeResultsLabel.setText("Worst Case Eye Results:");
        eyeResultsLabel.setBounds(new Rectangle(5, 9, 254, 17));

        eyeResultsScrollPane.setBounds(new Rectangle(7, 38, 412, 153));
        eyeResultsScrollPane.setName("SATAEyeResScrollPane");

        this.add(getShowPlotButton(), null);
        this.add(getIvjSummaryButton(), null);
        this.add(getIvjDetailsButton(), null);
        this.add(eyeResultsLabel, null);
        this.add(eyeResultsScrollPane, null);
        // Placing the table in the scroll pane's viewport lets the JScrollPane show the table's
        // header above the rows.
        eyeResultsScrollPane.getViewport().add(eyeResultsTable, null);

        // Mapping runs after all VGA bounds are set because it scales the bounds already present.
        if (ScopeInfo.getScopeInfo().isXVGADisplay())
        {
            mapToXGA();
        }
    }

    /**
     * Creates the button on the first call only, so jbInit and mapToXGA both get the same
     * instance, and the mapping scales the bounds set here.
     */
    private TekBlueWindowControlPushButton getShowPlotButton()
    {
        if (showPlotButton == null)
        {
            showPlotButton = new TekBlueWindowControlPushButton();
            showPlotButton.setName("SATAEyeResShowPlotButton");
            showPlotButton.setText("Show Plot");
            showPlotButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    showPlotButton_actionPerformed(evt);
                }
            });
            // The VGA bounds stack the three buttons 42 pixels apart (y = 20, 62, 104), at x =
            // 442, which is right of the scroll pane's edge at 7 + 412 = 419.
            showPlotButton.setBounds(new Rectangle(442, 20, 60, 30));
        }
        return showPlotButton;
    }

    private TekBlueWindowControlPushButton getIvjSummaryButton()
    {
        if (ivjSummaryButton == null)
        {
            ivjSummaryButton = new TekBlueWindowControlPushButton();
            ivjSummaryButton.setName("SATAEyeResSummaryButton");
            ivjSummaryButton.setText("Summary");
            ivjSummaryButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    ivjSummaryButton_actionPerformed(evt);
                }
            });
            ivjSummaryButton.setBounds(new Rectangle(442, 62, 60, 30));
        }
        return ivjSummaryButton;
    }

    private TekBlueWindowControlPushButton getIvjDetailsButton()
    {
        if (ivjDetailsButton == null)
        {
            ivjDetailsButton = new TekBlueWindowControlPushButton();
            ivjDetailsButton.setName("SATAEyeResDetailsButton");
            ivjDetailsButton.setText("Details");
            ivjDetailsButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    ivjDetailsButton_actionPerformed(evt);
                }
            });
            ivjDetailsButton.setBounds(new Rectangle(442, 104, 60, 30));
        }
        return ivjDetailsButton;
    }

    /**
     * Update the menu label
     */
    public synchronized void updateMenuLabelText()
    {
        StatusPanel.getInstance().setMenuLabelText("Menu: Results->Worst Case Eye");
    }

    private void showPlotButton_actionPerformed(ActionEvent evt)
    {
        // Switching the plots off first makes the On request a change of state even when the plots
        // were already on.
        SATAModule.getInstance().getPlotInterface().setPlotsState("Off");
        SATAModule.getInstance().getPlotInterface().setPlotsState("On");
    }

    private void ivjSummaryButton_actionPerformed(ActionEvent evt)
    {
        // The panel is shown first and then its own menu label is set, so the status text matches
        // the panel that is now in view.
        showPanel(ResultsSummaryPanel.getResultsSummaryPanel());
        ResultsSummaryPanel.getResultsSummaryPanel().updateMenuLabelText();
    }

    private void ivjDetailsButton_actionPerformed(ActionEvent evt)
    {
        showPanel(ResultsDetailPanel.getResultsDetailPanel());
        ResultsDetailPanel.getResultsDetailPanel().updateMenuLabelText();
    }

    /**
     * The sibling panels are fetched here, on a button press, and not in the constructor.
     */
    private void showPanel(JPanel panel)
    {
        JPanel applicationSpecificJPanel = SDAMasterPanel.getSDAMasterPanel().getApplicationSpecificJPanel();
        // Clearing first leaves the shown panel as the only child of the application area, at
        // index 0.
        applicationSpecificJPanel.removeAll();
        applicationSpecificJPanel.add(panel);
        SDAMasterPanel.getSDAMasterPanel().setActiveAppComponent(panel);
        // Redraws the application area after its children have been swapped.
        applicationSpecificJPanel.repaint();
    }

    public void propertyChange(PropertyChangeEvent event)
    {
        // A null event is ignored rather than queued.
        if (null == event)
            return;
        // Final copy, so the anonymous Runnable below can capture it.
        final PropertyChangeEvent thisEvt = event;
        // Table changes happen on Swing's thread.
        if (SwingUtilities.isEventDispatchThread()) processPropertyEvent(thisEvt);
        else
        {
            // Off the event thread, the update is queued and runs after this listener has
            // returned.
            SwingUtilities.invokeLater(new Runnable() {
                public void run()
                {
                    processPropertyEvent(thisEvt);
                }});
        }
    }

    private void processPropertyEvent(PropertyChangeEvent event)
    {
        try {
            String propName = event.getPropertyName();
            // A PropertyChangeEvent may carry a null name to mean that several properties changed;
            // such events are ignored.
            if (propName == null)
                return;
            if (propName.equals("allExecuteComplete"))
            {
                // If Eye Height isn't an active algorithm when a run completes, this sets false
                // and the refill leaves only the row names.
                resultsShown = SdaMeasurement.getInstance().isActiveAlgorithm("Eye Height");
                updateEyeResults();
            }
            else if (propName.equals("reset"))
            {
                resultsShown = false;
                updateEyeResults();
            }
            else if (propName.equals("timeUnitsType"))
            {
                // Keeps resultsShown as it is: after a run, the same numbers are reformatted in
                // the new time units; before any run, the table stays blank.
                updateEyeResults();
            }
        } catch (Exception e) {
            // Because the table is cleared before it is filled, an exception here leaves the rows
            // written so far filled and the rest blank.
            e.printStackTrace();
        }
    }

    /**
     * Fill the rows from the Eye Height algorithm's worst cases, with the units the report uses:
     * volts for the margins and rails, seconds for the jitter and the unit interval, UI for the
     * window starts.
     */
    private void updateEyeResults()
    {
        // Clearing first means that a reset or an inactive algorithm shows only the row names, and
        // a refill never mixes old and new values.
        clearEyeResultsTable();
        if (resultsShown)
        {
            // Looked up by name in the available algorithms; the cast requires that entry to be an
            // EyeAlgorithm.
            EyeAlgorithm eye = (EyeAlgorithm) SdaMeasurement.getInstance().getAvailableAlgorithms()
                .get("Eye Height");
            ResultsFormatModel format = ResultsFormatModel.getInstance();
            double[] values = eye.getWorstCasesValues();
            double[] analysisStart = eye.getWosrtAnalysisWindowStart();
            double[] crStart = eye.getWosrtCrWindowStart();
            double[] unitInterval = eye.getUnitInterval();
            // Each array is read at indices 0 to 4 in rowNames order, so each must hold at least
            // five entries.
            for (int row = 0; row < rowNames.length; row++)
            {
                // Only row 4 (Jitter) gets "s"; rows 0 to 3, for example row 2 (Upper Rail), get
                // "V".
                String valueUnits = (row != 4) ? "V" : "s";
                tableModel.setValueAt(format.getCellStrForDouble(values[row], valueUnits), row, 1);
                tableModel.setValueAt(format.getCellStrForDouble(analysisStart[row], "UI"), row, 2);
                tableModel.setValueAt(format.getCellStrForDouble(crStart[row], "UI"), row, 3);
                tableModel.setValueAt(format.getCellStrForDouble(unitInterval[row], "s"), row, 4);
            }
        }
        eyeResultsTable.repaint();
    }

    private void clearEyeResultsTable()
    {
        // Column 0 is rewritten from rowNames on each clear; columns 1 to 4 are set to "" rather
        // than null.
        for (int row = 0; row < rowNames.length; row++)
        {
            tableModel.setValueAt(rowNames[row], row, 0);
            for (int col = 1; col < columnNames.length; col++)
            {
                tableModel.setValueAt("", row, col);
            }
        }
    }

    /**
     *  Add/remove listeners
     *  @param active ...
     */
    public void setListenerActive(boolean active)
    {
        try
        {
            // Listeners change only when the state flips, so each is registered once.
            if (active != listenerActive)
            {
                CompositeAlgorithm compAlgorithm = CompositeAlgorithm.getInstance();
                if (active)
                {
                    // Listeners are registered per property name, so only these three events reach
                    // propertyChange.
                    compAlgorithm.addPropertyChangeListener("allExecuteComplete", this);
                    compAlgorithm.addPropertyChangeListener("reset", this);
                    ResultsFormatModel.getInstance().addPropertyChangeListener("timeUnitsType", this);
                }
                else
                {
                    compAlgorithm.removePropertyChangeListener("allExecuteComplete", this);
                    compAlgorithm.removePropertyChangeListener("reset", this);
                    ResultsFormatModel.getInstance().removePropertyChangeListener("timeUnitsType", this);
                }
                // Set only after all three calls succeed: if one throws, the flag keeps its old
                // value and the next call tries all three again.
                listenerActive = active;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void disableDuringSequencing()
    {
        // Only the plot button is disabled here; Summary and Details stay usable while the
        // sequence runs.
        showPlotButton.setEnabled(false);
    }

    public void enableAfterSequencing()
    {
        // Like its siblings, the plot button comes back only if Eye Height is active.
        if (SdaMeasurement.getInstance().isActiveAlgorithm("Eye Height"))
        {
            // If Eye Height isn't active, the plot button stays disabled after sequencing.
            showPlotButton.setEnabled(true);
        }
    }

    private void mapToXGA()
    {
        DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();

        // The panel is scaled first and then each child, each from the VGA bounds set in jbInit
        // and the button getters.
        dsm.mapPanelBoundsVGAToXGA(this);

        dsm.mapButtonBoundsVGAToXGA(getShowPlotButton());
        dsm.mapButtonBoundsVGAToXGA(getIvjSummaryButton());
        dsm.mapButtonBoundsVGAToXGA(getIvjDetailsButton());

        dsm.mapPanelBoundsVGAToXGA(eyeResultsLabel);
        dsm.mapPanelBoundsVGAToXGA(eyeResultsScrollPane);

        // Taller rows apply on XGA only.
        eyeResultsTable.setRowHeight(22);
    }
}
