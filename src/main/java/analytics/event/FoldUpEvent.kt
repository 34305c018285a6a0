/*
 * Simple FoldUp event carrying a nullable doc type, group and group title.
 */
package analytics.event

import app.content2.ApiTrackingSource

data class FoldUpEvent(
    val docType: ApiTrackingSource?,
    val group: String?,
    val groupTitle: String?,
) : AnalyticsEvent.SimpleEvent(AnalyticsEventType.FoldUp)
