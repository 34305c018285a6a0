/*
 * Reports that the onboarding marketing screen was shown, with its item count and tracking
 * context.
 */
package analytics.event

import analytics.event.AnalyticsEvent.TrackedEvent
import app.content3.Tracking

data class OnboardingMarketingScreenDisplayedEvent(
  val itemCount: Int,
  override val tracking: Tracking
) : TrackedEvent(AnalyticsEventType.ContentView, tracking)
