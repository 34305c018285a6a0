/*
 * Singleton event sent when a picture is zoomed; it carries no data.
 */
package analytics.event

import analytics.event.AnalyticsEvent.SimpleEvent

data object PictureZoomedEvent : SimpleEvent(EventType.PictureZoomed)
