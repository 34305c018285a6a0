/*
 * Simple FoldOut event carrying a nullable doc type, group and group title.
 */
package analytics.event

import app.content2.ApiTrackingSource

data class FoldOutEvent(
    val docType: ApiTrackingSource?,
    val group: String?,
    val groupTitle: String?,
) : AnalyticsEvent.SimpleEvent(AnalyticsEventType.FoldOut)
