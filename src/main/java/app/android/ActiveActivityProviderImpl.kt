/*
 * Tracks activities through lifecycle callbacks that the constructor registers on the Application.
 * It keeps the set of currently started activities and one timing record per activity, and stamps
 * that record on start, pause and stop. On start and pause it emits the record to shared flows
 * from the coroutine scope. The current activity is read from the started set.
 */
package app.android

import android.app.Activity
import android.app.Application
import app.clock.Clock
import app.lifecycle.ActivityLifecycleObserver
import app.lifecycle.ActivityLifecycleTimeData
import app.lifecycle.ActivityTracker
import app.pausing.AppCoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

class ActiveActivityProviderImpl(
    application: Application,
    private val scope: AppCoroutineScope = AppCoroutineScope()
) : ActivityTracker {

    /**
     * An activity is added on start and removed on stop, so this holds only activities between
     * those two events; the value is always true.
     */
    private val activeActivities = ConcurrentHashMap<Activity, Boolean>()

    /**
     * Weak keys let a record go once its activity is collected; destroy also removes it.
     */
    private val activityStates = WeakHashMap<Activity, ActivityLifecycleTimeData>()

    /**
     * These have no replay or buffer, so emit suspends until collectors receive it, which is why
     * each emit is launched on the scope.
     */
    private val startedEvents = MutableSharedFlow<ActivityLifecycleTimeData>()
    private val pausedEvents = MutableSharedFlow<ActivityLifecycleTimeData>()

    private val lifecycleCallbacks = object : ActivityLifecycleObserver {

        override fun onActivityStarted(activity: Activity) {
            activeActivities[activity] = true

            // A record is created only on the first start, so a restarted activity keeps its
            // earlier pause and stop times on the same object.
            if (!activityStates.containsKey(activity)) {
                activityStates[activity] = ActivityLifecycleTimeData(activity)
            }
            activityStates[activity]?.activityStartedTimeInMilliSec = Clock.nowMillis()
            activityStates[activity]?.let { data ->
                scope.launch { startedEvents.emit(data) }
            }
        }

        override fun onActivityStopped(activity: Activity) {
            activeActivities.remove(activity)

            activityStates[activity]?.activityStoppedTimeInMilliSec = Clock.nowMillis()
        }

        override fun onActivityPaused(activity: Activity) {

            // An activity paused without a record gets no timestamp and no event.
            activityStates[activity]?.activityPausedTimeInMilliSec = Clock.nowMillis()
            activityStates[activity]?.let { data ->
                scope.launch { pausedEvents.emit(data) }
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            activityStates.remove(activity)
        }
    }

    /**
     * Callbacks fire only for lifecycle events after construction.
     */
    init {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    // First tracked activity that is started and not shown in picture-in-picture mode.
    override val activity: Activity?
        get() = activeActivities.entries
            .firstOrNull { it.value && !it.key.isInPictureInPictureMode }?.key

    override val activityStoppedFlow = pausedEvents
    override val activityStartedFlow = startedEvents
}
