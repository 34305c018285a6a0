package analytics.event

import app.content3.Tracking

/**
 * An event used to provide information about the author biography - showing and hiding
 * @param action - the fold action performed
 */
class AuthorProfileExpandedEvent(
    tracking: Tracking,
    val action: UiEventAction.FoldAction
) : AnalyticsEvent.TrackedEvent(AnalyticsEventType.AuthorProfileExpanded, tracking)
