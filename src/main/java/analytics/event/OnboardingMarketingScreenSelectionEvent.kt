/*
 * Records a button selection at a position on an onboarding marketing screen, with an optional
 * link, an optional item count and the tracking context.
 */
package analytics.event

import analytics.event.AnalyticsEvent.TrackedEvent
import app.content3.Tracking

data class OnboardingMarketingScreenSelectionEvent(
  val position: Int,
  val eventUrl: String?,
  val itemCount: Int?,
  val buttonName: String,
  override val tracking: Tracking
) : TrackedEvent(AnalyticsEventType.OnboardingMarketingScreenSelection, tracking)
