/*
 * Tracked event of type GroupReferenceClicked; tracking is handed to the base class without being
 * kept as its own property.
 */
package analytics.event

import app.content3.Tracking

class GroupReferenceClickedEvent(
    tracking: Tracking,
) : AnalyticsEvent.TrackedEvent(AnalyticsEventType.GroupReferenceClicked, tracking)
