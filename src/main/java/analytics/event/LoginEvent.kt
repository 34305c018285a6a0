/*
 * Login analytics event whose method and action default to sso and login.
 */
package analytics.event

import analytics.event.AnalyticsEvent.SimpleEvent

data class LoginEvent(
  val method: String = "sso",
  val action: String = "login"
) : SimpleEvent(AnalyticsEventType.Login)
