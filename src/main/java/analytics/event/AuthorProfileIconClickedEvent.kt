package analytics.event

import app.content3.Tracking

/**
 * An event used to provide information about clicking on an icon in the author profile section
 * @param icon - value of a link pointed by the icon
 */
class AuthorProfileIconClickedEvent(
    tracking: Tracking,
    val icon: String
) : AnalyticsEvent.TrackedEvent(AnalyticsEventType.AuthorProfileIconClicked, tracking)
