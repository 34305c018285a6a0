package app.tracking

import analytics.event.AnalyticsEvent
import analytics.event2.AnalyticsParam
import io.piano.android.analytics.model.Property
import io.piano.android.analytics.model.PropertyName

/**
 * Marks a Piano event with what it tracks: the given parameter (click, recommender action, ...)
 * carries the event's own name, e.g. "click" = "teaser_clicked".
 */
object ComposeTraceGuard {
    fun track(event: AnalyticsEvent, properties: MutableMap<String, Property>, param: AnalyticsParam) {
        properties[param.paramName] = Property(PropertyName(param.paramName), event.eventType.eventName)
    }
}
