package app.lifecycle

import android.app.Activity

/**
 * @property activityStartedTimeInMilliSec nullable [Long]
 * @property activityStoppedTimeInMilliSec nullable [Long]
 * @property activityPausedTimeInMilliSec nullable [Long]
 */
data class ActivityLifecycleTimeData (
    val activity: Activity,
    var activityStartedTimeInMilliSec: Long? = null,
    var activityStoppedTimeInMilliSec: Long? = null,
    var activityPausedTimeInMilliSec: Long? = null
)
