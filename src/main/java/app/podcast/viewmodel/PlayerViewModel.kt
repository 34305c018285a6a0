/*
 * Sets out a player ViewModel contract that exposes the episode list and playing and buffering
 * flags as StateFlow. It handles selection, stopping and scroll progress.
 */
package app.podcast.viewmodel

import androidx.lifecycle.ViewModel
import app.scroll.ScrollProgressListener
import podcast2.PodcastEpisode
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.StateFlow

abstract class PlayerViewModel : ViewModel(), ScrollProgressListener{
    abstract val episodes: StateFlow<ImmutableList<PodcastEpisode>>
    abstract val isPlaying: StateFlow<Boolean>
    abstract val isBuffering: StateFlow<Boolean>
    abstract fun onEpisodeSelected(position: Int, podcastEpisode: PodcastEpisode)
    abstract fun stop()
    /**
     * Because loadNext is suspending, it must be called from a coroutine.
     */
    abstract suspend fun loadNext()
}
