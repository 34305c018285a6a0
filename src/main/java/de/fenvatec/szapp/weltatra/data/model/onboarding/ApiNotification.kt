package de.fenvatec.szapp.weltatra.data.model.onboarding

import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import app.mapping2.toTracking
import onboarding.Notification

@JsonClass(
    generateAdapter = true,
)
class ApiNotification(
    val tracking: ApiTracking,
) {

    /**
     * Creates a new Notification on every call.
     */
    fun toDomain(): Notification =
        Notification(
            tracking = tracking.toTracking(),
        )


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiNotification) return false

        if (tracking != other.tracking) return false

        return true
    }

    /**
     * Uses the hash of tracking alone, which matches equals comparing only tracking.
     */
    override fun hashCode(): Int = tracking.hashCode()

    override fun toString(): String =
        "ApiNotification(" +
                "tracking=$tracking" +
                ")"
}
