/*
 * Wraps one episode item as a state marker that owns its own ViewModelStore.
 */
package podcast2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.content3.StateMarker

data class ActivePodcastEpisodesEntry(
	val podcastEpisodeAudio: PodcastEpisodeItem,
) : ViewModelStoreOwner, StateMarker {

	/**
	 * The store is declared in the body, so equals, hashCode and copy ignore it, and each copy
	 * gets a fresh store.
	 */
	override val viewModelStore: ViewModelStore = ViewModelStore()
}
