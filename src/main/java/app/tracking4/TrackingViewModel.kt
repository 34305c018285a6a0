/*
 * Default tracking helpers for view models that publish their content tracking data as a flow.
 */
package app.tracking4

import analytics.event.ContentViewEvent
import analytics.event.RefreshButtonClickedEvent
import app.content3.Tracking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

interface TrackingViewModel {
    val tracker: TrackingManager
    val contentViews: Flow<Tracking?>

    /**
     * Suspends until the flow emits a non-null Tracking and throws if the flow ends first.
     */
    suspend fun trackContentView() {
        val tracking = contentViews.filterNotNull().first()
        if (tracking != null) {
            tracker.trackEvent(ContentViewEvent(tracking = tracking))
        }
    }

    /**
     * Unlike trackContentView, this uses only the first emission and sends nothing when that value
     * is null.
     */
    suspend fun trackRefreshButtonClicked(buttonName: String) {
        val trackData = contentViews.first() ?: return
        tracker.trackEvent(RefreshButtonClickedEvent(tracking = trackData, buttonName = buttonName))
    }
}
