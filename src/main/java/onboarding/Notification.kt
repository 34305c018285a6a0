/*
 * Wraps the onboarding notification tracking and converts it to its API model.
 */
package onboarding

import app.content3.Tracking
import app.mapping2.toApiTracking
import de.fenvatec.szapp.weltatra.data.model.onboarding.ApiNotification

data class Notification internal constructor(
    val tracking: Tracking,
) {
    fun toApi() = ApiNotification(
        tracking = tracking.toApiTracking(),
    )
}
