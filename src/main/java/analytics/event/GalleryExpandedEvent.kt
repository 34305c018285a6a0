/*
 * Simple GalleryExpanded event holding a Long count and a button name.
 */
package analytics.event

data class GalleryExpandedEvent(
    val count: Long,
    val buttonName: String,
) : AnalyticsEvent.SimpleEvent(AnalyticsEventType.GalleryExpanded)
