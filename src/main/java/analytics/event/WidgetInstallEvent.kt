/*
 * Reports that a widget of a given type was installed; its action is fixed to Install.
 */
package analytics.event

import analytics.event.AnalyticsEvent.SimpleEvent
import analytics.event.UiEventAction.WidgetAction

data class WidgetInstallEvent(
  val widgetType: String
) : SimpleEvent(EventType.WidgetInstall) {
  /**
   * Declared in the body, so equals, hashCode and toString leave it out.
   */
  val type = WidgetAction.Install
}
