/*
 * Tracked TextLinkListClicked event that passes its Tracking on to the base class.
 */
package analytics.event

import app.content3.Tracking

class TextLinkListClickedEvent(tracking: Tracking) :
    AnalyticsEvent.TrackedEvent(AnalyticsEventType.TextLinkListClicked, tracking)
