/*
 * Logout analytics event whose method defaults to sso and whose action defaults to logout.
 */
package analytics.event

import analytics.event.AnalyticsEvent.SimpleEvent

data class LogoutEvent(
  val method: String = "sso",
  val action: String = "logout"
) : SimpleEvent(AnalyticsEventType.Login)
