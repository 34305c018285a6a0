package analytics.event

import analytics.event.AnalyticsEvent.SimpleEvent

/**
 * An event used to provide information about search performed by a user
 */
data class SearchKeywordEvent(
    val keyword: String
) : SimpleEvent(AnalyticsEventType.SearchKeyword)
