/*
 * Starts the program and sets AWG test method, Gen2i usage, network control and an AWG610. It then
 * calls the sequencing state's preprocessing directly for one item and checks that the only error
 * notified is SATA-E102 and that a stop was requested.
 */
package tek.apps.dso.sda.SATA.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import tek.apps.dso.sda.SATA.TestStart;
import tek.apps.dso.sda.SATA.model.AWGModel;
import tek.apps.dso.sda.SATA.model.SATAMeasParamsModel;
import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.util.Notifier;

/**
 * The sequence's AWG step, behind the licence check: Gen2 usage with an AWG610 stops the
 * sequence with SATA-E102 before the AWG is touched.
 */
public class AWGStepTest {

    @Test
    public void gen2WithAnAwg610StopsWithE102() throws Exception {
        TestStart.start();
        SATAMeasParamsModel.getInstance().setSataTestMethod("AWG");
        SATAMeasParamsModel.getInstance().setUsageModel("Gen2i");
        AWGModel.getAWGModel().setControlType("Awg usage is NETWORK");
        AWGModel.getAWGModel().setAWG610(true);
        final List<Object> errors = new CopyOnWriteArrayList<Object>();
        // Collected in a thread-safe list, because notifications may come from a thread other than
        // the test thread.
        Notifier.getInstance().addPropertyChangeListener("error", e -> errors.add(e.getNewValue()));

        SataSequencingState state =
            (SataSequencingState) SDAApp.getApplication().getSdaSequencer().getSdaSequencingState();
        state.preProcessItem(Integer.valueOf(1));
        // The list must hold exactly this one error code.
        assertEquals(List.of("SATA-E102"), errors);
        assertTrue(state.isStopRequested());
    }
}
