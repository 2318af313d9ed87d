/*
 * Base for SATA test steps that drive an oscilloscope through the scope proxy registry and a
 * waveform generator over GPIB or network. execute is a template: SATAPreExecute, empty by
 * default, runs before the abstract SATAExecute, and a SataException from either stops the
 * application's sequencer instead of propagating. Helpers let subclasses prompt the user, load and
 * run generator files, arm a single acquisition, pause, and switch off sources and cursors.
 */
package tek.apps.dso.sda.SATA.meas;

import javax.swing.JOptionPane;

import tek.apps.dso.proxies.AcquisitionSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.WaveformAccessInterface;
import tek.apps.dso.sda.SATA.interfaces.AWGInterface;
import tek.apps.dso.sda.SATA.model.SATAModule;
import tek.apps.dso.sda.SATA.util.AWGFileLookupTable;
import tek.apps.dso.sda.SATA.util.AWGGPIBController;
import tek.apps.dso.sda.SATA.util.AWGNetworkController;
import tek.apps.dso.sda.SATA.util.SataException;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.meas.SdaAlgorithm;
import tek.apps.dso.sda.ui.master.SDAMasterPanel;
import tek.dso.meas.AbstractMeasurement;

public abstract class SataAlgorithm extends SdaAlgorithm
{
    /**
     * Returned by getName and used to build generator file lookup keys; stays null until setName
     * is called.
     */
    protected String algoName;

    public SataAlgorithm (AbstractMeasurement abstractmeas)
    {
        super(abstractmeas);
    }

    public SataAlgorithm (AbstractMeasurement abstractmeas, String algoType)
    {
        super(abstractmeas, algoType);
    }

    protected void turnOffCursors()
    {
        ScopeProxyRegistry sysProxies = ScopeProxyRegistry.getRegistry();
        sysProxies.getCursorSystemProxy().setFunction("OFF");
    }

    /**
     * Shows an OK/Cancel dialog over the SDA master panel and returns only when OK is chosen.
     * YES_OPTION and OK_OPTION share the value 0, so the comparison accepts OK, while Cancel or
     * closing the dialog throws SataException.
     */
    protected void waitForUser(String msg) throws SataException
    {
        int retVal = JOptionPane.showConfirmDialog(
            SDAMasterPanel.getSDAMasterPanel(),
            msg,
            "Message",
            JOptionPane.OK_CANCEL_OPTION,
            JOptionPane.INFORMATION_MESSAGE);
        if (retVal != JOptionPane.YES_OPTION)
        {
            throw new SataException(); // It should handle Cancel button
        }
    }

    /**
     * Resolves testName to a path through AWGFileLookupTable and loads it with the generator's
     * drive type. Over GPIB a connection is opened with the board, addresses and timeout before
     * every load; the network path loads directly; if the interface is neither, nothing happens.
     */
    protected void loadAWGFile(String testName) throws SataException
    {
        AWGInterface awg = SATAModule.getInstance().getAWGInterface();
        int primaryAddress = awg.getPrimaryAddress();
        int secondaryAddress = awg.getSecondaryAddress();
        int timeOut = awg.getTimeOut();

        int boardNo = awg.getBoardNo();

        String FileName = AWGFileLookupTable.getAWGFilePath(testName);
        String DriveType = awg.getDriveType();
        if (awg.isGPIB())
        {
            AWGGPIBController.getAWGController().openConnection(boardNo, primaryAddress, secondaryAddress, timeOut);

        	AWGGPIBController.getAWGController().loadFile(FileName, DriveType);
		}
		else if(awg.isNetwork())
		{
			AWGNetworkController.getAWGController().loadFile(FileName, DriveType);
		}
        
    }

    /**
     * Arms a single-sequence acquisition: stop, set the stop condition to SEQUENCE, wait one
     * second, then run. Any exception from these calls, including an interrupted sleep, comes out
     * as a SataException.
     */
    protected void pressSingleTrigger() throws SataException
    {
        ScopeProxyRegistry sysProxies = ScopeProxyRegistry.getRegistry();
        AcquisitionSystemInterface acqSysProxy = sysProxies.getAcquisitionSystemProxy();
        try
        {
            acqSysProxy.setAcquisitionState("STOP");
            acqSysProxy.setStopCondition("SEQUENCE");
            try
            {
                Thread.sleep(1000);
            }
            catch (Exception e)
            {
                throw new SataException();
            }
            acqSysProxy.setAcquisitionState("RUN");
        }
        catch (Exception e)
        {
            throw new SataException();
        }
    }

    /**
     * Sleeps delayTime milliseconds. An interruption is printed and not rethrown, so the method
     * can return early and does not throw despite its declared SataException.
     */
    protected void delay(int delayTime) throws SataException
    {
        try
        {
            Thread.sleep(delayTime);
        }
        catch (Exception e)
        {
            System.err.print(e);
        }
    }

    /**
     * Turns off the twelve sources Ch1 to Ch4, Ref1 to Ref4 and Math1 to Math4, one call each, in
     * array order.
     */
    protected void turnOffAllChanels()
    {
        ScopeProxyRegistry sysProxies = ScopeProxyRegistry.getRegistry();
        WaveformAccessInterface dsoProxy = sysProxies.getWaveformAccessProxy();
        String sources[] =
        {
            "Ch1",
            "Ch2",
            "Ch3",
            "Ch4",
            "Ref1",
            "Ref2",
            "Ref3",
            "Ref4",
            "Math1",
            "Math2",
            "Math3",
            "Math4"
        };
        dsoProxy.turnOffSource(sources[0]);
        dsoProxy.turnOffSource(sources[1]);
        dsoProxy.turnOffSource(sources[2]);
        dsoProxy.turnOffSource(sources[3]);
        dsoProxy.turnOffSource(sources[4]);
        dsoProxy.turnOffSource(sources[5]);
        dsoProxy.turnOffSource(sources[6]);
        dsoProxy.turnOffSource(sources[7]);
        dsoProxy.turnOffSource(sources[8]);
        dsoProxy.turnOffSource(sources[9]);
        dsoProxy.turnOffSource(sources[10]);
        dsoProxy.turnOffSource(sources[11]);
    }

    /**
     * Only SataException is caught here; other exceptions from the hooks leave execute and the
     * sequencer is not stopped.
     */
    public void execute()
    {
        boolean err = false;
        try
        {
            SATAPreExecute();
            SATAExecute();
        }
        catch (SataException sataE)
        {
            err = true;
        }
        if (err == true)
        {
            try
            {
                // Stopping the sequencer may itself fail; that failure is printed so execute still
                // returns normally.
                SDAApp.getApplication().getSdaSequencer().stopSequencing();
            }
            catch (Exception exc)
            {
                exc.printStackTrace();
            }
        }
    }

    /**
     * Optional hook; a SataException here skips SATAExecute and stops the sequencer.
     */
    protected void SATAPreExecute() throws SataException
    {
    }

    /**
     * Main step of the test; throwing SataException aborts it and stops the sequencer.
     */
    protected abstract void SATAExecute() throws SataException;

    /**
     * In manual mode the user is told which file to load, with the path looked up under getName()
     * plus "2", for example Test2 for an algoName of Test; Cancel throws SataException. In auto
     * mode the same file is loaded remotely in four steps: the generator run is stopped, the file
     * is loaded, the scope is armed with pressSingleRun, and the generator run is started, so
     * acquisition is armed before output begins.
     */
    protected void runAWGFile() throws SataException
    {
        AWGInterface awg = SATAModule.getInstance().getAWGInterface();
        if (!awg.isAuto())
        {
            String name = AWGFileLookupTable.getAWGFilePath(getName() + "2");
            String instructions =
                "Please do the following steps:\n" +
                "1  Reset the power of the device under test.\n" +
                "2. Turn off the 'Run' button on the AWG.\n" +
                "3. Turn on the SINGLE button on the Oscilloscope.\n" +
                "4. Load the file: " +
                name +
                " on your AWG" +
                "\n5. Press 'Run' button on the AWG";
            int retVal = JOptionPane.showConfirmDialog(
                SDAMasterPanel.getSDAMasterPanel(),
                instructions,
                "Message",
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.INFORMATION_MESSAGE);
            if (retVal != JOptionPane.YES_OPTION)
            {
                throw new SataException(); // It should handle Cancel button
            }
        }
        else
        {
            // =============STEP_1:Turn off RUN==============
            if (awg.isGPIB())
            {
                AWGGPIBController.getAWGController().pressRunForStop();
            }
            else if(awg.isNetwork())
    	    {
    	    	AWGNetworkController.getAWGController().pressRunForStop();
    	    }
            try
            {
                Thread.sleep(200);
            }
            catch (Exception e)
            {
                System.err.println(e);
            }
            // =============STEP_2:Load file==================
            String fileName = AWGFileLookupTable.getAWGFilePath(getName() + "2");
            String driveType = awg.getDriveType();
            if (awg.isGPIB())
            {
                AWGGPIBController.getAWGController().loadFile(fileName, driveType);
            }
            else if(awg.isNetwork())
    	    {
    	    	AWGNetworkController.getAWGController().loadFile(fileName, driveType);
    	    }

            // =============STEP_3:Set DSO Single=============
		    try
    		{
    			Thread.sleep(100);
    		} catch (Exception e)
    		{
    			System.err.println(e);
    		}
            // Blocks for about 1.2 seconds in total (1000 ms plus 200 ms) before the generator run
            // is started.
            pressSingleRun();
            // =============STEP_4:Turn on RUN================
		    try
    		{
    			Thread.sleep(200);
    		} catch (Exception e)
    		{
    			System.err.println(e);
    		}
            if (awg.isGPIB())
            {
                AWGGPIBController.getAWGController().pressRunToRun();
            }
            else if(awg.isNetwork())
    	    {
    	    	AWGNetworkController.getAWGController().pressRunToRun();
    	    }
        }
    }

    /**
     * Like pressSingleTrigger, but the RUN command sits outside the wrapping try. Only the stop
     * steps and the one-second sleep are converted to SataException, and a 200 ms pause follows
     * RUN, whose interruption is only printed.
     */
    protected void pressSingleRun() throws SataException
    {
        ScopeProxyRegistry sysProxies = ScopeProxyRegistry.getRegistry();
        AcquisitionSystemInterface acqSysProxy = sysProxies.getAcquisitionSystemProxy();
        try
        {
            acqSysProxy.setAcquisitionState("STOP");
            acqSysProxy.setStopCondition("SEQUENCE");
            try
            {
                Thread.sleep(1000);
            } catch (Exception e)
            {
                throw new SataException();
            }
        }
        catch (Exception e)
        {
            throw new SataException();
        }
        acqSysProxy.setAcquisitionState("RUN");
        try
        {
            Thread.sleep(200);
        } catch (Exception e)
        {
            System.err.print(e);
        }
    }

    public String getName()
    {
        return algoName;
    }

    protected void setName(String algoName)
    {
        this.algoName = algoName;
    }
}
