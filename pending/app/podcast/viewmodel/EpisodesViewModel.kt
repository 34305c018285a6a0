package app.podcast.viewmodel

import androidx.lifecycle.ViewModel
import app.content2.ApiTrackingSource
import app.scroll.ScrollProgressListener
import podcast2.ActivePodcastEpisodesEntry
import ro.b_2
import xo.P_2

/**
 * Also a ScrollProgressListener, so scroll progress can drive paging alongside hasMore.
 */
abstract class EpisodesViewModel : ViewModel(), ScrollProgressListener {
    abstract val episodes: P_2<b_2<ActivePodcastEpisodesEntry>>
    abstract val isLoading: P_2<Boolean>
    abstract val hasMore: P_2<Boolean>
    abstract fun onEpisodeSelected(position: Int, activePodcastEpisodesEntry: ActivePodcastEpisodesEntry)
    /**
     * Suspends, so callers need a coroutine scope.
     */
    abstract suspend fun loadDocs(docType: ApiTrackingSource)
}
