/*
 * Simple ForMeListDeleted event holding an Int deleted quantity and a nullable doc type.
 */
package analytics.event

data class ForMeListDeleteEvent(
    val deletedQuantity: Int,
    val docType: String?,
) : AnalyticsEvent.SimpleEvent(AnalyticsEventType.ForMeListDeleted)
