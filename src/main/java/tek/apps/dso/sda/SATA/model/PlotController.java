/*
 * Keeps four plot slots in one shared instance; each slot pairs a measurement name with a plot
 * type, and "None" marks an empty entry. getPlotList formats the slots as a MATLAB cell array.
 * sendConfigToMatlab queues a task that sends one plotSDA config command for each slot that has a
 * plot type. Each command carries a mask type, looked up in a fixed table keyed by the current
 * test point, usage model and clock analysis settings.
 */
package tek.apps.dso.sda.SATA.model;

import java.util.Hashtable;

import tek.apps.dso.sda.meas.SdaMeasurement;
import tek.apps.dso.sda.util.MatlabEventQueue;

import tekjava2matlab.TekJava2MATLAB;

/**
 * <p>Title: PlotController</p>
 *
 */
public class PlotController
{
    public static final String PLOT_TYPE_PROP = "plotType";
    private static PlotController fieldPlotController = null;
    //Meas, PlotType
    private String[][] plotArray = {{"None", "None"}, {"None", "None"}, {"None", "None"}, {"None", "None"}};
    /**
     * Maps the test point, usage model and clock analysis text, joined with no separator, to a
     * mask type name.
     */
    private static Hashtable tpTable = new Hashtable();

    static //For the SATA application only
    {
        // For example, "Transmitter" + "Gen1i" + "250 UI" gives the key "TransmitterGen1i250 UI"
        // and the mask "TX GEN1I.250".
        tpTable.put("TransmitterGen1i250 UI", "TX GEN1I.250");
        tpTable.put("TransmitterGen1x250 UI", "TX GEN1X.250");
        tpTable.put("TransmitterGen1m250 UI", "TX GEN1M.250");
        tpTable.put("TransmitterGen2i250 UI", "TX GEN2I.250");
        tpTable.put("TransmitterGen2x250 UI", "TX GEN2X.250");
        tpTable.put("TransmitterGen2m250 UI", "TX GEN2M.250");
        tpTable.put("TransmitterGen1i5 UI",   "TX GEN1I.5");
        tpTable.put("TransmitterGen1x5 UI",   "TX GEN1X.5");
        tpTable.put("TransmitterGen1m5 UI",   "TX GEN1M.5");
        tpTable.put("TransmitterGen2i5 UI",   "TX GEN2I.5");
        tpTable.put("TransmitterGen2x5 UI",   "TX GEN2X.5");
        tpTable.put("TransmitterGen2m5 UI",   "TX GEN2M.5");

        tpTable.put("ReceiverGen1i250 UI", "RX GEN1I.250");
        tpTable.put("ReceiverGen1x250 UI", "RX GEN1X.250");
        tpTable.put("ReceiverGen1m250 UI", "RX GEN1M.250");
        tpTable.put("ReceiverGen2i250 UI", "RX GEN2I.250");
        tpTable.put("ReceiverGen2x250 UI", "RX GEN2X.250");
        tpTable.put("ReceiverGen2m250 UI", "RX GEN2M.250");
        tpTable.put("ReceiverGen1i5 UI",   "RX GEN1I.5");
        tpTable.put("ReceiverGen1x5 UI",   "RX GEN1X.5");
        tpTable.put("ReceiverGen1m5 UI",   "RX GEN1M.5");
        tpTable.put("ReceiverGen2i5 UI",   "RX GEN2I.5");
        tpTable.put("ReceiverGen2x5 UI",   "RX GEN2X.5");
        tpTable.put("ReceiverGen2m5 UI",   "RX GEN2M.5");
    }

    private PlotController()
    {
    }

    /**
     * Builds the one instance lazily; synchronized so that concurrent first calls share it.
     */
    public static synchronized PlotController getInstance()
    {
        if (fieldPlotController == null)
        {
            fieldPlotController = new PlotController();
        }
        return fieldPlotController;
    }


    /**
     * Row plot of plotArray is one slot: column 0 holds the measurement and column 1 the plot
     * type. Valid indexes are 0 to 3; any other index throws ArrayIndexOutOfBoundsException.
     */
    public synchronized String getMeas(final int plot)
    {
        return plotArray[plot][0];
    }


    public synchronized void setMeas(final int plot, final String meas)
    {
        plotArray[plot][0] = meas;
    }


    public synchronized String getPlot(final int plot)
    {
        return plotArray[plot][1];
    }


    /**
     * Stored in column 1; sendConfigToMatlab passes this value to MATLAB as the plot type text.
     */
    public synchronized void setPlot(final int plot, final String plotNum)
    {
        plotArray[plot][1] = plotNum;
    }


    public synchronized String getPlotList()
    {
        // Builds a 4x2 cell array row by row, inserting the values as they are. With the defaults,
        // the result is {'None','None';'None','None';'None','None';'None','None'}.
        return  "{'" + getMeas(0) + "','" + getPlot(0) + "';" +
                "'"  + getMeas(1) + "','" + getPlot(1) + "';" +
                "'"  + getMeas(2) + "','" + getPlot(2) + "';" +
                "'"  + getMeas(3) + "','" + getPlot(3) + "'"  + "}";
    }

    /**
     * Returns true at the first slot where both entries are not "None"; a slot with only one entry
     * set counts as empty.
     */
    public synchronized boolean isAnyPlots()
    {
        boolean any = false;

        for(int i = 0; i < 4; i++)
        {
            String tmpMeas = "None";
            String tmpPlot = "None";
            switch(i)
            {
                case 0 :
                    tmpMeas = getMeas(0);
                    tmpPlot = getPlot(0);
                    break;
                case 1 :
                    tmpMeas = getMeas(1);
                    tmpPlot = getPlot(1);
                    break;
                case 2 :
                    tmpMeas = getMeas(2);
                    tmpPlot = getPlot(2);
                    break;
                case 3 :
                    tmpMeas = getMeas(3);
                    tmpPlot = getPlot(3);
                    break;
            }

            if(!tmpMeas.equals("None") && !tmpPlot.equals("None"))
            {
                any = true;
                break;
            }
        }
        return any;
    }

    public synchronized String getPlotConfig()
    {
        return "";
    }

    private String getConfigList(final int arrIdx)
    {
        String configList = "";
        SdaMeasurement sdaMeas;

        sdaMeas = SdaMeasurement.getInstance();

        // Only slots 0 to 2 have a config, and they differ only in bitType. Any other index yields
        // the empty cell array "{}".
        switch(arrIdx)
        {
            // Each case calls getMaskFromTp at the moment of the call, so the mask reflects the
            // settings when the queued task runs.
            case 0 :
                configList = "{'bitType', 'Transition'; " +
                    "'maskDisplayState', 'On'; " +
                    "'maskStandard', 'SATA'; " +
                    "'maskType', '" +
                    getMaskFromTp() + "'; " +
                    "'maskFilename', '" +
                    "None" +
                    "'; " +
                    "'BERdefender', '" +
                    "None" +
                    "'}";
                break;
            case 1 :
                configList = "{'bitType', 'Non Transition'; " +
                    "'maskDisplayState', 'On'; " +
                    "'maskStandard', 'SATA'; " +
                    "'maskType', '" +
                    getMaskFromTp() + "'; " +
                    "'maskFilename', '" +
                    "None" +
                    "'; " +
                    "'BERdefender', '" +
                    "None" +
                    "'}";
                break;
            case 2 :
                configList = "{'bitType', 'All'; " +
                    "'maskDisplayState', 'On'; " +
                    "'maskStandard', 'SATA'; " +
                    "'maskType', '" +
                    getMaskFromTp() + "'; " +
                    "'maskFilename', '" +
                    "None" +
                    "'; " +
                    "'BERdefender', '" +
                    "None" +
                    "'}";
                break;
            default :
                configList = "{}";
                break;
        }
        return configList;
    }

    /**
     * Send the plot config to plotSDA. For example:
     * plotSDA('config', 2, 'Horizontal Eye',
     *     {'bitType', 'transition';
     *     'maskDisplayState', 'on';
     *     'maskStandard', 'SATA';
     *     'maskType', 'RX GEN1I.250';
     *     'maskFilename', 'Custom.msk';
     *     'BERDefender', {'channel' 'On'; 'BER', '1.00e-11'}; });
     *
     *
     */
    public synchronized void sendConfigToMatlab()
    {
        // The task runs later on the MATLAB event queue, so it reads plotArray and the settings as
        // they are then, not as they were when this method was called. Thread.yield only hints
        // that other threads may run.
        MatlabEventQueue.invokeLater(this, new Runnable()
        {
            public void run()
            {
                try
                {
                    for(int i = 0; i < plotArray.length; i++)
                    {
                        // Slots are chosen by plot type alone, so a slot with a plot type but no
                        // measurement is still sent. The plot number is i + 1; for example, slot 3
                        // with type 'Eye' sends plotSDA('config', 4, 'Eye',{}).
                        if(!"None".equals(plotArray[i][1]) )
                        {
                            /*
                             * For example:
                             *  plotSDA('config',       % command
                             *      1,                  % plot number: 1/2/3/4
                             *      'Eye',              % plot type: 'Eye'/'Jitter Histogram'/'Eye Health'
                             *      {'bitType', 'transition';% config struct
                             *       'maskDisplayState', 'on';
                             *       'maskStandard', 'SATA';
                             *       'maskType', 'RX GEN1I.250';
                             *       'maskFilename', 'Custom.msk';
                             *       'BERDefender', 'On'};
                             *      )
                             */
                            String tmpPlotConfig =
                                "plotSDA('config', "
                                + (i + 1)
                                + ", '"
                                + plotArray[i][1]
                                + "',"
                                + getConfigList(i)
                                + ")";

                            // The try wraps the whole loop, so an exception for one slot skips all
                            // the slots after it.
                            TekJava2MATLAB.getInstance().engEvalString(tmpPlotConfig);
                        }
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        Thread.yield();
    }

    private String getMaskFromTp()
    {
        String mask = "";
        //For the SATA application only
        try
        {
            String key =   ModuleSettingsModel.getInstance().getTestPoint()
                         + SATAMeasParamsModel.getInstance().getUsageModel()
                         + SATAMeasParamsModel.getInstance().getSataClockAnalysis();
            // A key with no table entry gives null, which string concatenation then writes into
            // the config as the text null. An exception leaves the mask as "".
            mask = (String) tpTable.get(key);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        return mask;
    }
}
