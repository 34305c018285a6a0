/*
 * Tracked ForMeRecommendationsViewed event that passes the given Tracking straight to
 * TrackedEvent.
 */
package analytics.event

import app.content3.Tracking

class ForMeRecommendationsViewedEvent(tracking: Tracking) : AnalyticsEvent.TrackedEvent(AnalyticsEventType.ForMeRecommendationsViewed, tracking)
