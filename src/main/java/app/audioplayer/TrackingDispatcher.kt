/*
 * Forwards each teaser click, with its tracking data and source type, to the tracking manager as a
 * TeaserClickedEvent.
 */
package app.audioplayer

import analytics.event.TeaserClickedEvent
import app.content2.ApiTrackingSource
import app.content3.Tracking
import app.podcast.viewmodel.TrackingViewModel
import app.tracking4.TrackingManager

class TrackingDispatcher(private val trackingModule: TrackingManager) : TrackingViewModel() {
    override fun track(tracking: Tracking, docType: ApiTrackingSource) {
        trackingModule.trackEvent(
            TeaserClickedEvent(
                tracking, docType
            )
        )
    }

}
