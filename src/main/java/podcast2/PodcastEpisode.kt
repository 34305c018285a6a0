/*
 * Episode content item that also acts as its own ViewModelStoreOwner, giving view models scoped to
 * a single episode entry.
 */
package podcast2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.content3.ContentItem
import app.content3.StateMarker
import app.content3.Tracking

data class PodcastEpisode(
    val id: String,
    val podcastId: String,
    val podcastTitle: String?,
    val episodeTitle: String?,
    val description: String?,
    val publicationDate: String,
    val tracking: Tracking?,
    val image: String?,
    val durationInSeconds: Int?,
    val hasSubsequentPaywall: Boolean
) : ContentItem, ViewModelStoreOwner, StateMarker {
    /**
     * Declared in the body, so it stays out of equals, hashCode and copy, and each copy gets a
     * fresh store.
     */
    override val viewModelStore = ViewModelStore()
}
