/*
 * Content item pairing a list of content items with optional tracking.
 */
package app.topic

import app.content3.ContentItem
import app.content3.Tracking

data class FollowedTopicsOverviewPage(
    val content: List<ContentItem>,
    val tracking: Tracking?
) : ContentItem
