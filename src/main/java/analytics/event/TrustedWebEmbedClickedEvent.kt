/*
 * Tracked click event of type TrustedWebEmbedClicked that also records the pressed button name.
 */
package analytics.event

import app.content3.Tracking

class TrustedWebEmbedClickedEvent(
    tracking: Tracking,
    val buttonName: String
) : AnalyticsEvent.TrackedEvent(AnalyticsEventType.TrustedWebEmbedClicked, tracking)
