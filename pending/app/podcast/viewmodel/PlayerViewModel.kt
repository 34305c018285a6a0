package app.podcast.viewmodel

import androidx.lifecycle.ViewModel
import app.scroll.ScrollProgressListener
import podcast2.PodcastEpisode
import ro.b_2
import xo.P_2

abstract class PlayerViewModel : ViewModel(), ScrollProgressListener{
    abstract val episodes: P_2<b_2<PodcastEpisode>>
    abstract val isPlaying: P_2<Boolean>
    abstract val isBuffering: P_2<Boolean>
    /**
     * Selection passes the list position together with the episode itself.
     */
    abstract fun onEpisodeSelected(position: Int, podcastEpisode: PodcastEpisode)
    abstract fun stop()
    /**
     * Suspends, so callers need a coroutine scope.
     */
    abstract suspend fun loadNext()
}
