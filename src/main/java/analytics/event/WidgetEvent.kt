/*
 * Reports a widget action together with the widget type and object id.
 */
package analytics.event

import analytics.event.AnalyticsEvent.SimpleEvent
import analytics.event.UiEventAction.WidgetAction

data class WidgetEvent(
  val action: WidgetAction,
  val widgetType: String,
  val objectId: String
) : SimpleEvent(EventType.WidgetEvent)
