/*
 * Builds one of several values on demand, picking the branch by id and casting dependency to the
 * type that branch expects.
 */
package app.state

import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import android.telephony.TelephonyManager
import connectivity.ConnectivityHolder
import app.measurement.Identifier

class LazyProvider(
    private val dependency: Any,
    private val id: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // A dependency of the wrong type for its id throws ClassCastException here, and every id
        // outside 0 to 3 takes the ConnectivityManager branch.
        return when (id) {
            0 -> {
                val applicationContext = (dependency as Context).applicationContext
                AppComponent(ComponentRegistry(), applicationContext)
            }
            // The value can be null: the safe cast gives null when no TelephonyManager is
            // available, and only a warning is logged.
            1 -> ((dependency as AppContextHolder).context
                .getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
                .also {
                    if (it == null) {
                        LogFactory.forTag("CarrierInfo").w("TelephonyManager was unavailable.")
                    }
                }
            2 -> {
                Settings.Secure
                .getString((dependency as ContextHolder).context.contentResolver, Settings.Secure.ANDROID_ID)
            }
            // Escapes each double quote with a backslash, so {"a":1} becomes {\"a\":1}.
            3 -> {
                (dependency as Identifier).rawJson
                    .replace(Regex("\""), "\\\\\"")
            }
            else -> {
                (dependency as ConnectivityHolder).context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            }
        }
    }
}
