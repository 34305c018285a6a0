/*
 * Sets out a ViewModel contract that exposes episode entries, loading and more-available state as
 * StateFlow. It also reacts to scroll progress and to episode selection by position.
 */
package app.podcast.viewmodel

import androidx.lifecycle.ViewModel
import app.content2.ApiTrackingSource
import app.scroll.ScrollProgressListener
import podcast2.ActivePodcastEpisodesEntry
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.StateFlow

abstract class EpisodesViewModel : ViewModel(), ScrollProgressListener {
    abstract val episodes: StateFlow<ImmutableList<ActivePodcastEpisodesEntry>>
    abstract val isLoading: StateFlow<Boolean>
    abstract val hasMore: StateFlow<Boolean>
    abstract fun onEpisodeSelected(position: Int, activePodcastEpisodesEntry: ActivePodcastEpisodesEntry)
    /**
     * Because loadDocs is suspending, callers must run it inside a coroutine.
     */
    abstract suspend fun loadDocs(docType: ApiTrackingSource)
}
