/*
 * Tracked ForMeRecommendationClicked event that passes the given Tracking straight to
 * TrackedEvent.
 */
package analytics.event

import app.content3.Tracking

class ForMeRecommendationClickedEvent(tracking: Tracking) : AnalyticsEvent.TrackedEvent(AnalyticsEventType.ForMeRecommendationClicked, tracking)
