/*
 * Adds and removes network callbacks on the system ConnectivityManager, which is looked up only on
 * first use.
 */
package app.android

import android.content.Context
import android.net.ConnectivityManager
import app.lifecycle.NetworkCallbackRegistry

class ConnectivityMonitor(context: Context) : NetworkCallbackRegistry {

    /**
     * Kotlin lazy is synchronized by default, so the lookup runs once even across threads.
     */
    private val connectivityManagerLazy: Lazy<ConnectivityManager> =
        lazy { context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }

    override fun registerNetworkCallback(networkCallback: ConnectivityManager.NetworkCallback) {
        // Callbacks follow only the system default network.
        connectivityManagerLazy.value.registerDefaultNetworkCallback(networkCallback)
    }

    override fun unregisterNetworkCallback2(networkCallback: ConnectivityManager.NetworkCallback) {
        connectivityManagerLazy.value.unregisterNetworkCallback(networkCallback)
    }
}
