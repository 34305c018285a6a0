/*
 * Pairs a list of content items with optional tracking data.
 */
package auto

import app.content3.ContentItem
import app.content3.Tracking

data class AutoContent(
    val items: List<ContentItem>,
    val tracking: Tracking?
) {
    companion object {
        /**
         * Built once, so every read of empty returns this same instance.
         */
        private val EMPTY = AutoContent(emptyList(), null)
        val empty: AutoContent
            get() = EMPTY
    }
}
