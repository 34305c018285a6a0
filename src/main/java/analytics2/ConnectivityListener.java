package analytics2;

import android.app.Application;

/**
 * Listener for connectivity changes.
 */
public interface ConnectivityListener {

    /**
     * Registers the listener for connectivity changes.
     * @param application The underlying [Application].
     */
    public void register(Application application);

    /**
     * Unregisters the listener.
     * @param application The underlying [Application].
     */
    public void unregister(Application application);
}
