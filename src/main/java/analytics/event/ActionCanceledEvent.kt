/*
 * Records that an article action was canceled, along with the optional tracking source of the
 * document involved.
 */
package analytics.event

import analytics.event.AnalyticsEvent.SimpleEvent
import analytics.event.UiEventAction.ArticleAction
import app.content2.ApiTrackingSource

data class ActionCanceledEvent(
  val docType: ApiTrackingSource?,
  val action: ArticleAction
) : SimpleEvent(EventType.ActionCanceled)
