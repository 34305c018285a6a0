/*
 * Reports a purchase made from onboarding, with the button, its position and optional product and
 * offer ids. Action defaults to completed, and callers can leave it out only if they pass tracking
 * by name.
 */
package analytics.event

import analytics.event.AnalyticsEvent.TrackedEvent
import app.content3.Tracking

data class OnboardingPurchaseEvent(
  val position: Int,
  val itemCount: Int?,
  val buttonName: String,
  val productId: String?,
  val offerId: String?,
  val action: String = "completed",
  override val tracking: Tracking
) : TrackedEvent(AnalyticsEventType.PurchaseCompleted, tracking)
