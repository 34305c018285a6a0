/*
 * Records a swipe to a position on the onboarding marketing screens, with an optional link, an
 * optional item count and the tracking context.
 */
package analytics.event

import analytics.event.AnalyticsEvent.TrackedEvent
import app.content3.Tracking

data class OnboardingMarketingScreenSwipeEvent(
  val position: Int,
  val eventUrl: String?,
  val itemCount: Int?,
  override val tracking: Tracking
) : TrackedEvent(AnalyticsEventType.OnboardingMarketingScreenSwipe, tracking)
