package app.state

import advertising.ErrorReporter
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import java.util.Collections
import app.daltalix.events.LifecycleTask

/**
 * Class to track the current state of the host app. We want to know if any activities are active at
 * any given time: ON_START is dispatched when the first activity starts, ON_STOP when the last one stops.
 * */
class ActivityLifecycleTracker : LifecycleOwner, Application.ActivityLifecycleCallbacks {
    private val registry = LifecycleRegistry(this)
    /**
     * Counts started activities not recreated by a configuration change; ON_START fires on 0 to 1,
     * ON_STOP on 1 to 0.
     */
    var startedCount = 0

    // Activities recreated after a configuration change; their next start is not counted
    private val configChangedActivities = Collections.synchronizedList(ArrayList<Activity>())

    override fun getLifecycle(): Lifecycle = registry

    // onActivityCreated(Activity activity, Bundle savedInstanceState)
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The recreated activity finds the flag saved by onActivitySaveInstanceState and is
        // recorded, so its start is not counted.
        if (savedInstanceState != null &&
            hasConfigChangeFlag(
                savedInstanceState.getInt(
                    KEY_CONFIG_CHANGES,
                    0
                )
            )
        ) {
            configChangedActivities.add(activity)
        }
    }

    // onActivityDestroyed(Activity activity)
    override fun onActivityDestroyed(activity: Activity) {
        configChangedActivities.remove(activity)
    }

    // onActivityPaused(Activity activity)
    override fun onActivityPaused(activity: Activity) {
    }

    // onActivityResumed(Activity activity)
    override fun onActivityResumed(activity: Activity) {
    }

    // onActivitySaveInstanceState(Activity activity, Bundle outState)
    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
        // Save this to the bundle so we can process configuration changes
        if (hasConfigChangeFlag(activity.changingConfigurations)) {
            // Only navigation or orientation changes are saved; other recreations count as a
            // normal stop and start.
            outState.putInt(
                KEY_CONFIG_CHANGES,
                activity.changingConfigurations
            )
        }
    }

    // onActivityStarted(Activity activity)
    override fun onActivityStarted(activity: Activity) {
        // If this is the first Activity started and it is not recreated after a configuration change,
        // then dispatch start
        if (!configChangedActivities.contains(activity)) {
            // A start after a rotation is skipped because the matching stop was skipped too,
            // keeping the count balanced.
            if (startedCount == 0) {
                // If no active activities, and we get start, then the app comes to the foreground
                dispatchLifecycleEvent(Lifecycle.Event.ON_START)
            }
            ++startedCount
        } else {
            // Remove the activity from the list when it starts, so the list does not keep growing.
            configChangedActivities.remove(activity)
        }
    }

    // onActivityStopped(Activity activity)
    override fun onActivityStopped(activity: Activity) {
        if (hasConfigChangeFlag(activity.changingConfigurations)) {
            // A stop caused by a configuration change is followed by the start of the recreated
            // activity, so it is not counted.
            return
        }

        // The clamp keeps the count from going negative when a stop arrives without a counted
        // start.
        startedCount = Math.max(0, --startedCount)
        if (startedCount == 0) {
            dispatchLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
    }

    /**
     * The event is posted to the main looper, not delivered synchronously; failures are reported,
     * not thrown.
     */
    internal fun dispatchLifecycleEvent(event: Lifecycle.Event) {
        try {
            val task = LifecycleTask(11, this, event)
            Handler(Looper.getMainLooper()).post(task)
        } catch (e: Exception) {
            ErrorReporter.report(LogFactory.forTag("ApplicationLifecycleOwner"), e, LOG_MESSAGE_ERROR)
        }
    }

    companion object {
        private const val KEY_CONFIG_CHANGES = "flag_configuration_changes"
        private const val LOG_MESSAGE_ERROR = "Error while tracking lifecycle."

        // Return true for configuration changes that recreate the activity on rotation or navigation change
        @JvmStatic
        fun hasConfigChangeFlag(changingConfigurations: Int): Boolean {
            val supportedConfigs = intArrayOf(
                ActivityInfo.CONFIG_NAVIGATION,
                ActivityInfo.CONFIG_ORIENTATION
            )
            for (i in supportedConfigs.indices) {
                val currConfig = supportedConfigs[i]
                // True when every bit of either flag is set; for example, an orientation-only
                // change returns true.
                if (changingConfigurations and currConfig == currConfig) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun countRunningActivities(context: Context): Int {
            // Any failure, including a null base activity, is reported and yields 0.
            try {
                val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                var stackSize = 0
                // Only the topmost task is inspected; it counts only if its base activity belongs
                // to this package.
                for (task in am.getRunningTasks(1)) {
                    val topActivity = task.baseActivity
                    if (topActivity!!.packageName.equals(context.packageName)) {
                        stackSize = task.numActivities
                    }
                }
                return stackSize
            } catch (e: Exception) {
                ErrorReporter.report(LogFactory.forTag("ApplicationLifecycleOwner"), e, LOG_MESSAGE_ERROR)
            }
            return 0
        }
    }
}
