/*
 * Turns a refreshable stream of latest podcast episodes into screen state and sends analytics
 * events. One shared upstream, episodesState, feeds the episode list, the loading flag, the error
 * flag and the episode tracking data. Selecting an episode reads its saved position, builds a
 * track and asks the player for its state, then sends a swipe event. loadNext waits for the first
 * tracking data and sends a module-viewed event, and stop asks the source to refresh.
 */
package app.audioplayer

import analytics.event.LatestPodcastEpisodesSwipeEvent
import analytics.event.LatestPodcastModuleViewedEvent
import androidx.lifecycle.viewModelScope
import app.content3.Refreshable
import app.content3.successData
import app.extensions.withReplayExpiration
import app.mapping.toPlaybackStatus
import app.mapping.toState
import app.mapping.toTrackWithProgress
import app.playback4.AudioElementSource
import app.podcast.viewmodel.PlayerViewModel
import app.podcast2.PodcastSource
import app.scroll.ScrollHandler
import app.scroll.ScrollHandlerDelegate
import app.scroll.ScrollProgressListener
import app.tracking4.TrackingManager
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import podcast2.LatestPodcastEpisodes
import podcast2.PodcastEpisode
import podcast2.PodcastEpisodeItem
import evrelia.PlaybackRepository
import kotlin.time.Duration.Companion.milliseconds

class ZenroRoViewModelImpl(
    getZenroRoUseCase: PodcastSource,
    scrollHandler: ScrollHandler,
    private val trackingModule: TrackingManager,
    private val audioPlayerModule: AudioElementSource,
    private val lanleRioModule: PlaybackRepository,
) : PlayerViewModel(), ScrollProgressListener by ScrollHandlerDelegate(scrollHandler) {

    /**
     * The use case runs only once. Because episodesState reads zenroRo.flow while the object is
     * being built, this lazy value is created during construction.
     */
    private val zenroRo: Refreshable<LatestPodcastEpisodes> by lazy { getZenroRoUseCase() }
    /**
     * Sharing once means every derived flow listens to the same upstream. Replay of 1 hands late
     * subscribers the latest result.
     */
    private val episodesState = zenroRo.flow.shareIn(
        scope = viewModelScope,
        started = SharingStarted.withReplayExpiration(),
        replay = 1,
    )
    /**
     * Only successful results get through. The list stays empty until the first success arrives.
     */
    override val episodes = episodesState
        .successData()
        .map { it.content.toPersistentList() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), persistentListOf())

    /**
     * Starts as true so the screen shows loading before the first result is emitted.
     */
    override val isBuffering = episodesState
        .map { it.isLoading }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), initialValue = true)

    // True when loading failed and there is no data to show.
    override val isPlaying = episodesState
        .map { it.errorOrNull() != null && it.dataOrNull() == null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), initialValue = false)

    /**
     * Emits null while there is no data. loadNext filters these nulls out.
     */
    private val latestEpisode = episodesState
        .map { it.dataOrNull()?.tracking }
        .shareIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            replay = 1,
        )

    override fun onEpisodeSelected(position: Int, podcastEpisode: PodcastEpisode) {
        viewModelScope.launch {
            // An episode without tracking sends no event.
            val tracking = podcastEpisode.tracking ?: return@launch
            val state = audioPlayerModule.getElementState(getPodcastEpisodeAudio(podcastEpisode))
            // Whole seconds as text, e.g. 90500 ms becomes "90".
            val playbackDuration = state.currentEpisode.progressInMs.milliseconds.inWholeSeconds.toString()
            // Takes a snapshot of the current progress state at this moment rather than collecting
            // it over time.
            val playbackState = state.observeProgress().value.toState().toPlaybackStatus().value
            trackingModule.trackEvent(
                LatestPodcastEpisodesSwipeEvent(playbackDuration, playbackState, tracking),
            )
        }
    }

    override fun stop() {
        // The refreshed result flows through episodesState into every derived flow.
        zenroRo.refresh()
    }

    override suspend fun loadNext() {
        // Suspends until data with tracking arrives, then sends at most one event for each call.
        latestEpisode.filterNotNull().firstOrNull()?.let { tracking ->
            trackingModule.trackEvent(
                LatestPodcastModuleViewedEvent(
                    module = "podcast_new_episodes",
                    tracking = tracking,
                ),
            )
        }
    }

    private suspend fun getPodcastEpisodeAudio(episode: PodcastEpisode): PodcastEpisodeItem {
        // With no saved position the episode starts at 0 ms.
        val startTimeMs = lanleRioModule.loadPosition(mediaId = episode.id) ?: 0L
        return episode.toTrackWithProgress(progressInMs = startTimeMs)
    }
}
