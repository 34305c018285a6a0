/*
 * Tracked TeaserClicked event that also carries the clicked document type, which may be null.
 */
package analytics.event

import app.content2.ApiTrackingSource
import app.content3.Tracking

class TeaserClickedEvent(
    tracking: Tracking,
    val clickDocType: ApiTrackingSource?,
) : AnalyticsEvent.TrackedEvent(AnalyticsEventType.TeaserClicked, tracking)
