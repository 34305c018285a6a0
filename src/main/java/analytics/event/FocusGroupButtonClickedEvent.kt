/*
 * Tracked event of type FocusGroupButtonClicked that passes its Tracking on to the base class.
 */
package analytics.event

import app.content3.Tracking

class FocusGroupButtonClickedEvent(tracking: Tracking) :
    AnalyticsEvent.TrackedEvent(AnalyticsEventType.FocusGroupButtonClicked, tracking)
