/*
 * Stand-in for the host application's MATLAB queue: one worker thread runs every MATLAB job in
 * turn, so the engine is only used from that thread.
 */
package tek.apps.dso.sda.util;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MatlabEventQueue {
    private static volatile Thread worker;

    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(r -> {
        worker = new Thread(r, "MATLAB queue");
        worker.setDaemon(true);
        return worker;
    });

    /**
     * Runs the job on the worker thread and waits for it; a job that throws gives an
     * InvocationTargetException. On the worker thread itself the job runs at once.
     */
    public static void invokeAndWait(Object source, Runnable job)
            throws InterruptedException, InvocationTargetException {
        if (Thread.currentThread() == worker) {
            try {
                job.run();
            } catch (RuntimeException | Error e) {
                throw new InvocationTargetException(e);
            }
            return;
        }
        try {
            QUEUE.submit(job).get();
        } catch (ExecutionException e) {
            throw new InvocationTargetException(e.getCause());
        }
    }

    /** Queues the job; what it throws is printed. */
    public static void invokeLater(Object source, Runnable job) {
        QUEUE.execute(() -> {
            try {
                job.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
