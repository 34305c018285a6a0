/*
 * Registers and unregisters ConnectivityManager network callbacks behind one interface that
 * implementations back.
 */
package app.lifecycle

import android.net.ConnectivityManager

interface NetworkCallbackRegistry {
    fun registerNetworkCallback(networkCallback: ConnectivityManager.NetworkCallback)
    fun unregisterNetworkCallback2(networkCallback: ConnectivityManager.NetworkCallback)
}
