/*
 * Watches system connectivity broadcasts for one session type and turns changes into
 * ConnectionState context events on that session. The first broadcast only records the starting
 * connection flag and network type. Later broadcasts emit Established or Lost when the flag flips.
 * They emit SwitchedInterface when ConfigHelper.getNetworkType reports a different type other than
 * NONE. register and unregister check the registered flag, so repeated calls do nothing.
 */
package analytics2;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.BaseBundle;

public final class ConnectivityReceiver extends BroadcastReceiver implements ConnectivityListener {

    /**
     * Guards unregister, because unregisterReceiver throws IllegalArgumentException for a receiver
     * that is not registered.
     */
    public boolean registered = false;
    /**
     * While true, the next broadcast sets the baseline and emits no event.
     */
    public boolean firstChange = true;
    public boolean connected = false;
    public NetworkType networkType = NetworkType.UNKNOWN;
    public final SessionType sessionType;

    public ConnectivityReceiver(SessionType sessionType) {
        super();
        this.sessionType = sessionType;

    }

    @Override
    public final void register(Application application) {
        if (registered) {
            return;
        }

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        application.registerReceiver(this, filter);
        registered = true;
    }


    @Override
    public final void unregister(Application application) {
        if (!registered) {
            return;
        }

        application.unregisterReceiver(this);
        registered = false;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean isConnected = true;

        BaseBundle extras = intent.getExtras();

        // Only the presence of EXTRA_NO_CONNECTIVITY is checked, not its boolean value; a missing
        // key or null extras counts as connected.
        if (extras != null && extras.containsKey(ConnectivityManager.EXTRA_NO_CONNECTIVITY)) {
            isConnected = false;
        }

        if (firstChange) {
            firstChange = false;
            connected = isConnected;
            networkType = ConfigHelper.getNetworkType(TrackingSession.getSession(sessionType).tracker.app);
        } else {
            // Events fire only on a real flip, so repeated broadcasts with the same state emit
            // nothing.
            if (isConnected != connected) {
                if (isConnected) {
                    TrackingSession.getSession(sessionType).track(new ContextEvent(ConnectionState.Established));

                } else {
                    TrackingSession.getSession(sessionType).track(new ContextEvent(ConnectionState.Lost));
                }
                connected = isConnected;
            }

            NetworkType newNetwork = ConfigHelper.getNetworkType(TrackingSession.getSession(sessionType).tracker.app);

            // A change to NONE is not reported and networkType keeps the last real type. WIFI then
            // NONE then WIFI emits no switch, while WIFI then NONE then MOBILE emits one.
            if (newNetwork != networkType && newNetwork != NetworkType.NONE) {
                TrackingSession.getSession(sessionType).track(new ContextEvent(ConnectionState.SwitchedInterface));
                networkType = newNetwork;
            }
        }
    }
}
