/*
 * Reports a content view, passing its Tracking up to TrackedEvent.
 */
package analytics.event

import analytics.event.AnalyticsEvent.TrackedEvent
import app.content3.Tracking

class ContentViewEvent(
    tracking: Tracking
) : TrackedEvent(AnalyticsEventType.ContentView, tracking)
