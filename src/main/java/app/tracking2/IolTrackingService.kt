/*
 * Drives the SZM tracking session: setEnabled(true) initialises it with the context and
 * identifier, setEnabled(false) queues a session action on its tracker if it is active, and
 * logEvent records a view event with sanitised text and requests a send when active.
 */
package app.tracking2

import analytics2.AvailabilityState
import analytics2.Logger2
import analytics2.PrivacyType
import analytics2.SessionType
import analytics2.TextLimit
import analytics2.TextSanitizer
import analytics2.SessionAction as TrackerTask
import analytics2.TrackingSession
import analytics2.ViewEvent
import android.content.Context

class IolTrackingService(private val applicationContext: Context, private val identifier: String) {

    fun setEnabled(enabled: Boolean) {
        val lgSession = TrackingSession.getSession(SessionType.SZM)
        if (enabled) {
            lgSession.init(applicationContext, identifier, PrivacyType.ACK)
        } else {
            if (lgSession.isActive()) {
                val tracker = lgSession.tracker
                tracker.enqueue(TrackerTask(tracker, 10))
            } else {
                val state = lgSession.type.state
                val handlers = Logger2.handlers
            }
        }
    }

    fun logEvent(category: String, comment: String) {
        val lgSession = TrackingSession.getSession(SessionType.SZM)
        // The event is passed to the session regardless of its state; only the follow-up send
        // depends on the session being active.
        lgSession.track(buildEvent(category, comment))
        if (lgSession.isActive()) {
            lgSession.tracker.scheduleSend(true, true)
        } else {
            val state = lgSession.type.state
            val handlers = Logger2.handlers
        }
    }

    private fun buildEvent(category: String, comment: String): ViewEvent {
        return ViewEvent().apply {
            state = AvailabilityState.Appeared.state
            // Comment uses the default length limit while category uses ALPHANUMERIC_LENGTH, so
            // the two fields may be cut differently.
            this.comment = TextSanitizer.sanitize(comment, "comment", TextLimit.DEFAULT)
            this.category = TextSanitizer.sanitize(category, "category", TextLimit.ALPHANUMERIC_LENGTH)
        }
    }
}
