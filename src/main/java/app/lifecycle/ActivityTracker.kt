/*
 * Exposes flows of timed activity start and stop events, plus an activity that may be null.
 */
package app.lifecycle

import android.app.Activity
import kotlinx.coroutines.flow.Flow

interface ActivityTracker {
    val activityStartedFlow : Flow<ActivityLifecycleTimeData>
    val activityStoppedFlow : Flow<ActivityLifecycleTimeData>

    val activity: Activity?
}
