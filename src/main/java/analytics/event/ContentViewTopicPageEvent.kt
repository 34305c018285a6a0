/*
 * Tracked event of type ContentViewTopicPage that passes its Tracking on to the base class.
 */
package analytics.event

import app.content3.Tracking

class ContentViewTopicPageEvent(tracking: Tracking) :
    AnalyticsEvent.TrackedEvent(AnalyticsEventType.ContentViewTopicPage, tracking)
