package analytics2;

import android.app.Application;

/**
 * Listener for lifecycle ContextEvents.
 */
public interface LifecycleListener {

    /**
     * Called upon created state.
     * @param application The underlying [Application].
     */
    public void onCreate(Application application);

    /**
     * Called upon resumed state.
     * @param application The underlying [Application].
     */
    public void onResume(Application application);

    /**
     * Called upon paused state.
     * @param application The underlying [Application].
     */
    public void onPause(Application application);
}
