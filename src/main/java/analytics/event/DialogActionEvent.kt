/*
 * Simple DialogAction event recording a dialog headline, the chosen outcome and a document type
 * that defaults to null.
 */
package analytics.event

import app.content2.ApiTrackingSource

data class DialogActionEvent(
    val dialogHeadline: String,
    val outcome: UiEventAction.DialogAction,
    val docType: ApiTrackingSource? = null,
) : AnalyticsEvent.SimpleEvent(AnalyticsEventType.DialogAction)
