package analytics.event

import app.content2.ApiTrackingSource
import app.content3.Tracking

/**
 * An event used to provide information about saved article/document
 * @param clickDocType - indicates the content type
 */
class ArticleSavedEvent(
    tracking: Tracking,
    val clickDocType: ApiTrackingSource?
) : AnalyticsEvent.TrackedEvent(AnalyticsEventType.ArticleSaved, tracking)
