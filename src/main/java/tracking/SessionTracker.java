/*
 * Sums foreground time for one session. onForeground stamps the monotonic elapsedRealtime clock,
 * and onBackground adds the time since that stamp and then clears it. Both are synchronized, so
 * the two fields change together.
 */
package tracking;

import analytics2.Logger2;
import analytics2.SessionType;

import android.app.Application;
import android.os.SystemClock;

/** Keeps the time the app spent in the foreground during one measurement session. */
public final class SessionTracker {
    public final SessionType sessionType;
    /**
     * -1 means there is no open interval, so a background call then adds nothing and only logs the
     * total.
     */
    public long foregroundSince = -1L;
    public long foregroundMillis;

    public SessionTracker(SessionType sessionType) {
        this.sessionType = sessionType;
    }

    public synchronized void onForeground(Application application) {
        foregroundSince = SystemClock.elapsedRealtime();
    }

    public synchronized void onBackground(Application application) {
        if (foregroundSince >= 0) {
            foregroundMillis += SystemClock.elapsedRealtime() - foregroundSince;
            foregroundSince = -1L;
        }
        Logger2.logDebug("<" + sessionType.state + "> " + foregroundMillis + " ms in the foreground.");
    }
}
