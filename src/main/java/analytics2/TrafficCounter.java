/*
 * Keeps one process-wide running total of discarded events. getInstance creates the counter
 * lazily, and addDiscarded adds to it and logs both the batch and the new total.
 */
package analytics2;

import android.content.Context;

/** Counts the events the library discarded (expired, without consent, offline). */
public final class TrafficCounter {
    private static TrafficCounter instance;
    private long discarded;

    public static synchronized TrafficCounter getInstance(Context context) {
        if (instance == null) {
            instance = new TrafficCounter();
        }
        return instance;
    }

    /**
     * Synchronized so that concurrent adds are not lost: adding 3 and then 2 logs totals of 3 and
     * 5.
     */
    public synchronized void addDiscarded(long count) {
        discarded += count;
        Logger2.logDebug(count + " events discarded, " + discarded + " in all.");
    }
}
