package analytics.event

import app.content2.ApiTrackingSource
import app.content3.Tracking

/**
 * An event used to provide information about removal of article/document
 * @param clickDocType - indicates the content type
 */
class ArticleUnsavedEvent(
    tracking: Tracking,
    val clickDocType: ApiTrackingSource?
) : AnalyticsEvent.TrackedEvent(AnalyticsEventType.ArticleUnsaved, tracking)
