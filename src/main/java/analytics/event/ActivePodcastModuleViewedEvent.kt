package analytics.event

import app.content2.ApiTrackingSource

/**
 * An event used to provide information on a module seen by a user
 * @param module - name of a module
 * @param docType - type of an item
 * @param itemCount - a number of items in the module
 * @param itemList - names of all items in the module
 */
data class ActivePodcastModuleViewedEvent(
    val module: String?,
    val docType: ApiTrackingSource?,
    val itemCount: Int,
    val itemList: String
) : SimpleEvent(AnalyticsEventType.ActivePodcastModuleViewed)
