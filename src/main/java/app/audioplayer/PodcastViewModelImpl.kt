/*
 * Loads a podcast feed for the placeholder's url and exposes it to the UI as flows. One
 * view-model-scoped StateFlow holds the feed state. podcastFlow pulls out the loaded group, which
 * is null until data arrives, and viewState turns each group into a PlaybackController from the
 * audio module. isVisible follows the loading flag, and icon clicks are only reported to tracking.
 */
package app.audioplayer

import analytics.event.PlayerControl
import analytics.event.PlayerIconClickedEvent
import androidx.lifecycle.viewModelScope
import app.content3.Maybe
import app.content3.OneInclusiveState
import app.content3.Tracking
import app.extensions.stateInWithScope
import app.extensions.withReplayExpiration
import app.playback4.AudioElementSource
import app.podcast.viewmodel.IconViewModel
import podcast2.PlaybackController
import podcast2.PodcastEpisodeGroup
import podcast2.PodcastPlaceholder
import app.tracking4.TrackingManager
import app.podcast2.FeedSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class PodcastViewModelImpl(
    podcastPlaceholder: PodcastPlaceholder,
    private val audioPlayerModule: AudioElementSource,
    private val trackingModule: TrackingManager,
    getPodcastUseCase: FeedSource
) : IconViewModel() {
    /**
     * Starts with both Maybe fields None and loading false, so collectors see an empty,
     * not-loading state before the feed first emits.
     */
    private val podcastResult: StateFlow<OneInclusiveState<PodcastEpisodeGroup>> =
        getPodcastUseCase.getFeed(podcastPlaceholder.url)
            .stateInWithScope(
                viewModelScope,
                OneInclusiveState(Maybe.None, Maybe.None, false),
            )

    private val loadingFlow = podcastResult.map { it.isLoading }
    private val podcastFlow = podcastResult.map {
        // Any data that is not Maybe.Just, including the initial None, gives null here.
        val podcast: PodcastEpisodeGroup? = (it.data as? Maybe.Just)?.value

        // Attach the placeholder's tracking data to the loaded podcast.
        podcast.apply { this?.tracking = podcastPlaceholder.tracking }
    }

    private val viewState: StateFlow<PlaybackController?> =
        podcastFlow
            .map { podcast ->
                // Create the player element for the loaded podcast
                podcast?.let {
                    audioPlayerModule.getElementState(it)
                }
            }
            .stateIn(
                viewModelScope,
                SharingStarted.withReplayExpiration(),
                null
            )

    override val icon: StateFlow<PlaybackController?>
        get() = viewState

    override val icons: Flow<podcast2.PodcastEpisodeGroup?>
        get() = podcastFlow

    override val isVisible: Flow<Boolean>
        get() = loadingFlow

    /**
     * Only records a PlayerIconClickedEvent with the InApp control and the given icon name;
     * playback is not touched.
     */
    override fun selectIcon(iconName: String, tracking: Tracking) {
        trackingModule.trackEvent(
            PlayerIconClickedEvent(
                tracking = tracking,
                playerControl = PlayerControl.InApp,
                icon = iconName
            )
        )
    }
}
