/*
 * Turns the playbacks observed from the repository into podcast episode entries for the screen and
 * sends analytics events about them. The repository stream is held as a nullable state, where null
 * means no list has arrived yet. The entry list and both loading flags are derived from that
 * state. Selection and module-view handlers read the current entries and send events carrying
 * positions, item counts and comma-joined labels. Scroll progress is handed on to a scroll
 * delegate.
 */
package app.audioplayer

import analytics.event.ActivePodcastEpisodesSwipeEvent
import analytics.event.ActivePodcastModuleViewedEvent
import androidx.lifecycle.viewModelScope
import app.content2.ApiTrackingSource
import app.content3.Tracking
import app.extensions.withReplayExpiration
import app.mapping.toPlaybackStatus
import app.mapping.toState
import app.scroll.ScrollHandler
import app.scroll.ScrollHandlerDelegate
import app.scroll.ScrollProgressListener
import app.podcast.viewmodel.EpisodesViewModel as ActivePodcastEpisodesViewModel
import evrelia.PlaybackRepository as LanleRioModule
import app.tracking4.TrackingManager as TrackingModule
import app.playback4.AudioElementSource as AudioPlayerModule
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import playback3.EvreLia
import podcast2.ActivePodcastEpisodesEntry
import podcast2.PodcastEpisodeItem

class ActivePodcastEpisodesViewModelImpl(
    lanleRioModule: LanleRioModule,
    scrollHandler: ScrollHandler,
    private val trackingModule: TrackingModule,
    private val audioPlayerModule: AudioPlayerModule,
) : ActivePodcastEpisodesViewModel(), ScrollProgressListener {
    private val scrollTracker = ScrollHandlerDelegate(scrollHandler)
    /**
     * The null initial value marks that nothing has been received yet; hasMore and isLoading both
     * test for exactly this.
     */
    private val episodesSource: StateFlow<List<EvreLia>?> =
        lanleRioModule.observePlaybacks()
            .stateIn(
                viewModelScope,
                SharingStarted.withReplayExpiration(),
                null,
            )

    /**
     * mapNotNull drops the initial null, so subscribers only ever see loaded lists, and replay = 1
     * keeps the latest list for late collectors such as loadDocs.
     */
    private val episodeItemsFlow: SharedFlow<ImmutableList<ActivePodcastEpisodesEntry>> =
        episodesSource
            .mapNotNull { list ->
                list?.map { it.toEpisodeEntry() }?.toImmutableList()
            }
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), replay = 1)

    /**
     * Once any list arrives, even an empty one, this becomes false; before the first upstream
     * value it starts as true, while isLoading starts as false.
     */
    override val hasMore: StateFlow<Boolean> =
        episodesSource.map { it == null }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), initialValue = true)

    /**
     * Shows an empty list until the first loaded list is replayed; onEpisodeSelected reads value,
     * which follows the source only while this flow has subscribers.
     */
    override val episodes: StateFlow<ImmutableList<ActivePodcastEpisodesEntry>> = episodeItemsFlow.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(), initialValue = persistentListOf()
    )

    override val isLoading: StateFlow<Boolean> =
        episodesSource.map { it == null }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), initialValue = false)

    override fun onEpisodeSelected(
        position: Int,
        activePodcastEpisodesEntry: ActivePodcastEpisodesEntry,
    ) {
        with(activePodcastEpisodesEntry) {
            viewModelScope.launch {
                podcastEpisodeAudio.tracking?.let {
                    // The count and the label list cover every entry on screen, not only the
                    // selected one.
                    val totalLength = episodes.value.size
                    // Entries without a label are skipped, so the labels a, null and b give "a,b"
                    // while itemCount stays 3.
                    val selectedIds =
                        episodes.value.mapNotNull { it.podcastEpisodeAudio.label }.joinToString(",")
                    // The value is truncated to whole seconds, so 90500 ms is sent as "90".
                    val progress =
                        podcastEpisodeAudio.progressInMs.milliseconds.inWholeSeconds.toString()
                    // Reads the current progress value once, giving a snapshot of the player state
                    // at the moment of selection.
                    val playbackStatus = audioPlayerModule.getElementState(podcastEpisodeAudio)
                        .observeProgress().value.toState().toPlaybackStatus().value
                    trackingModule.trackEvent(
                        ActivePodcastEpisodesSwipeEvent(
                            position = position,
                            itemCount = totalLength,
                            itemList = selectedIds,
                            playerTimestamp = progress,
                            playerStatus = playbackStatus,
                            tracking = podcastEpisodeAudio.tracking ?: Tracking.EMPTY
                        )
                    )
                }
            }
        }
    }

    override suspend fun loadDocs(docType: ApiTrackingSource) {
        // first() suspends until a loaded list exists; because of the replay it returns at once if
        // a list was already loaded, so the event is sent once per call.
        episodeItemsFlow.distinctUntilChanged().first()?.let { docs ->
            val totalLength = docs.size
            val selectedIds =
                docs.mapNotNull { it.podcastEpisodeAudio.label }.joinToString(",")
            trackingModule.trackEvent(
                ActivePodcastModuleViewedEvent(
                    module = "podcast_continue_listening",
                    docType = docType,
                    itemCount = totalLength,
                    itemList = selectedIds
                )
            )
        }
    }

    override fun setInProgress(inProgress: Boolean) {
        // Only forwards the flag; the scroll delegate keeps the state.
        scrollTracker.setInProgress(inProgress)
    }

    /**
     * Copies the fields one to one.
     */
    private fun EvreLia.toEpisodeEntry(): ActivePodcastEpisodesEntry {
        // Wraps the copied item in an entry with no other fields set.
        return ActivePodcastEpisodesEntry(
            podcastEpisodeAudio = PodcastEpisodeItem(
                id = this.id,
                podcastId = this.podcastId,
                publicationDate = this.publicationDate,
                title = this.title,
                subTitle = this.subTitle,
                audioUrl = this.audioUrl,
                imageUrl = this.imageUrl,
                durationInMs = this.durationInMs,
                progressInMs = this.progressInMs,
                tracking = this.tracking
            ),
        )
    }
}
