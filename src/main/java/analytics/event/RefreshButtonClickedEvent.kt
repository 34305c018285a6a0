package analytics.event

import analytics.event.AnalyticsEvent.TrackedEvent
import app.content3.Tracking

/**
 * An event used to provide information about click of the refresh button by a user
 * @param buttonName - name of button
 */
class RefreshButtonClickedEvent(
    tracking: Tracking,
    val buttonName: String
) : TrackedEvent(AnalyticsEventType.RefreshButtonClicked, tracking)
