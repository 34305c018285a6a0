/*
 * Reacts once the config manager is ready by working out a homepage status. The status comes from
 * a debug flag or from the manager's cached JSON config, where a matching conditionalOverride
 * entry replaces the default homePageStatus. A memory LruCache is then sized only when the kill
 * switch is off and the status is positive. Both callbacks first remove this listener from the
 * manager's pending list.
 */
package app.homepage

import android.text.TextUtils
import android.util.LruCache
import app.AppLog
import app.compat.DelegatingHolder
import com.taboola.android.Taboola
import config.ConfigListener
import kotlin.jvm.internal.t_2

class HomePageConfigCallback(
    val holder: DelegatingHolder,
    val delayedCaller: HomePageConfigManager
) : ConfigListener {

    override fun onConfigReady() {
        AppLog.info("f","Config manager is ready, we can retrieve config from cache.")
        // Removal happens before any other work, so the listener is dropped even if a later step
        // throws.
        delayedCaller.pendingListeners.remove(this)
        // Throws ClassCastException if the holder's target is not a HomePageConfigManager.
        val manager = holder.target as HomePageConfigManager

        val taboolaImpl = Taboola.getTaboolaImpl()
        // A registered monitor 11 has an incompatible type
        if (taboolaImpl.getMonitorHelper().a(11) != null) {
            throw ClassCastException()
        }

        // The status stays 0 when the manager's status is 0, and the positive-status check below
        // then skips the cache.
        var status = 0

        // A debug controller containing 0 forces status 2 and skips config parsing entirely.
        if (taboolaImpl.getDebugController().a.contains(0)) {
            status = 2
        } else if (manager.status != 0) {
            // Parsing Config
            val config = manager.config ?: run {
                // A manager with a null config yields -1, so no cache is allocated.
                status = -1
                null
            }
            if (config != null) {
                val cond: Any? = if (config.opt("conditionalOverride") != null) {
                    // Conditionals are supported.
                    val conditionals =
                        config.optJSONArray("conditionalOverride")

                    // Scans the entries in order; the first match wins, and its homePageStatus is
                    // used even if that value is null.
                    val getConditional:() -> Any? = {
                        if (conditionals == null || conditionals.length() == 0) {
                            AppLog.warn("c", "Conditionals are empty, returning default status")
                            config.opt("homePageStatus")
                        } else {
                            var result: Any? = null
                            var found = false
                            for (i in 0 until conditionals.length()) {
                                try {
                                    val conditional = conditionals.getJSONObject(i)
                                    val sdkVersion =
                                        conditional.optString("sdkv")
                                    val accountId =
                                        conditional.optString("appid")
                                    // If both sdkv and appid are set, both must match; if only one
                                    // is set, that one must match; if neither is set, the entry is
                                    // never a match. For example, appid equal to manager.appId
                                    // with sdkv "4.0.2" does not match.
                                    val isMatchingSdkOrApp = if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(sdkVersion)) {
                                        sdkVersion == "4.0.3" && accountId == manager.appId
                                    } else if (!TextUtils.isEmpty(accountId)) {
                                        accountId == manager.appId
                                    } else if (!TextUtils.isEmpty(sdkVersion)) {
                                        sdkVersion == "4.0.3"
                                    } else {
                                        false
                                    }
                                    if (isMatchingSdkOrApp) {
                                        AppLog.info(
                                            "c",
                                            "Found matching condition, override default state"
                                        )
                                        result = conditional.opt("homePageStatus")
                                        found = true
                                        break
                                    }
                                } catch (e: Throwable) {
                                    AppLog.warn("c", "Unable to get conditional checking next one")
                                }
                            }
                            // With no matching entry, the code falls back to the top-level
                            // default.
                            if (!found) {
                                AppLog.info(
                                    "c",
                                    "unable to get conditional, returning default status"
                                )
                                result = config.opt("homePageStatus")
                            }
                            result
                        }
                    }

                    getConditional()
                } else {
                    AppLog.info(
                        "c",
                        "unable to get conditional, returning default status"
                    )
                    config.opt("homePageStatus")
                }
                // "3" gives 3, "abc" gives -1, 3 gives 3, and a Double or Long such as 3.0 falls
                // to else and gives -1.
                status = when (cond) {
                    null -> -1
                    is String -> try {
                        cond.toInt()
                    } catch (e: Throwable) {
                        -1
                    }
                    is Int -> cond
                    else -> -1
                }
                // Only a resolved 0 is written back to the manager; other values only decide the
                // cache allocation below.
                if (status == 0) {
                    manager.status = status
                }
            }
        }

        // Statuses of -1 and 0 both reach the else branch and allocate nothing.
        if (!Taboola.getTaboolaImpl().isKillSwitchEnabled(null) && status > 0) {
            t_2.a = 0.05f
            val initialMemoryCacheSize = t_2.q()
            LruCache<Any, Any>(initialMemoryCacheSize)
        } else {
            AppLog.info(
                "f",
                "HomePage isn't allowed to work, no cache allocation is performed"
            )
        }
    }

    /**
     * Only deregisters; the manager's status is left unchanged.
     */
    override fun onError(msg: String) {
        delayedCaller.pendingListeners.remove(this)
    }
}
