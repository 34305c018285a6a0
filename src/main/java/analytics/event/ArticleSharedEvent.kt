package analytics.event

import analytics.event.AnalyticsEvent.TrackedEvent
import app.content3.Tracking

/**
 * An event used to provide information about sharing article/document
 * @param sharingService - the value of the text used to share the content (like service used)
 */
class ArticleSharedEvent(
    tracking: Tracking,
    val sharingService: String
) : TrackedEvent(AnalyticsEventType.ArticleShared, tracking)
