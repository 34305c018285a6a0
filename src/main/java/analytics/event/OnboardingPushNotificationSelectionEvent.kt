/*
 * Records the user's push-notification choice during onboarding. The private systemPushesEnabled
 * flag is turned into the public pushStatus text.
 */
package analytics.event

import analytics.event.AnalyticsEvent.TrackedEvent
import app.content3.Tracking

data class OnboardingPushNotificationSelectionEvent(
  val selection: String?,
  private val systemPushesEnabled: Boolean,
  override val tracking: Tracking
) : TrackedEvent(AnalyticsEventType.OnboardingPushNotificationSelection, tracking) {

  /**
   * Set once when the object is built: true gives enabled and false gives disabled. It is declared
   * in the body, so equals leaves it out.
   */
  val pushStatus = if (systemPushesEnabled) "enabled" else "disabled"

  val action = "confirm"
}
