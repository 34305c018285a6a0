package analytics2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the sessions' queued steps one after another on one background thread, in queue order. */
public final class AnalyticsManager {
    private static AnalyticsManager instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "DaltaLixQueue"));

    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public void submit(Runnable task) {
        executor.execute(task);
    }
}
