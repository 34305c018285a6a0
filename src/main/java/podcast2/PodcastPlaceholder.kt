/*
 * ContentItem holding a url; tracking defaults to null, and the nesting flag to false.
 */
package podcast2

import app.content3.ContentItem
import app.content3.Tracking

data class PodcastPlaceholder(
    val url : String,
    val tracking: Tracking? = null,
    val isNestedInFocusTopic : Boolean = false) : ContentItem
