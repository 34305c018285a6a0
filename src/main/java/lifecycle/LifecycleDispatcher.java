package lifecycle;

import analytics2.LifecycleListener;
import analytics2.SessionType;
import analytics2.TrackingSession;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * The measurement sessions' dispatch timer: while the app is in the foreground, every
 * intervalSeconds each active session sends its collected events. onCreate and onResume start the
 * timer on the calling (tracking) thread, onPause stops it.
 */
public final class LifecycleDispatcher implements LifecycleListener {
    public final int intervalSeconds;
    private Handler handler;
    private final Runnable dispatch = new Runnable() {
        @Override
        public void run() {
            for (Object type : TrackingSession.getActiveTypes()) {
                TrackingSession session = TrackingSession.getSession((SessionType) type);
                if (session.isActive()) {
                    session.tracker.scheduleSend(true, false);
                }
            }
            handler.postDelayed(this, intervalSeconds * 1000L);
        }
    };

    public LifecycleDispatcher(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    @Override
    public void onCreate(Application application) {
        schedule();
    }

    @Override
    public void onResume(Application application) {
        schedule();
    }

    @Override
    public void onPause(Application application) {
        if (handler != null) {
            handler.removeCallbacks(dispatch);
        }
    }

    private void schedule() {
        if (handler == null) {
            Looper looper = Looper.myLooper();
            handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        }
        handler.removeCallbacks(dispatch);
        handler.postDelayed(dispatch, intervalSeconds * 1000L);
    }
}
