/*
 * Drives one episode's play button and progress from a PlaybackController built by restoring the
 * saved position (0 when none) and asking the audio element source for its state. The controller
 * comes from a cold flow, so each collector below repeats that load. Play fetches the media URL,
 * sets the player type, then dispatches Play, while pause just dispatches Pause.
 */
package app.audioplayer

import androidx.lifecycle.viewModelScope
import app.content3.successData
import app.mapping.setAudioUrl
import app.mapping.toInProgress
import app.mapping.toPlayerState
import app.mapping.toState
import app.mapping.toTrackWithProgress
import app.playback4.AudioElementSource
import app.podcast.viewmodel.PodcastDetailViewModel
import app.podcast2.EpisodeRepository
import app.content2.ApiTrackingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import playback.PlayerAction
import playback.PlayerState
import playback.PlayerType
import podcast2.PlaybackController
import podcast2.PlaybackState2
import podcast2.PodcastEpisode
import podcast2.ProgressState
import evrelia.PlaybackRepository

class PodcastPlaybackViewModelImpl(
    private val episode: PodcastEpisode,
    private val audioPlayerModule: AudioElementSource,
    private val lanleRioModule: PlaybackRepository,
    getPodcastMediaByEpisodeIdUseCase: EpisodeRepository
) : PodcastDetailViewModel() {

    /**
     * Set true when the media lookup starts and false when it ends; read only through the debounce
     * in buttonState.
     */
    private val loadingState = MutableStateFlow(false)

    private val playback : Flow<PlaybackController> = flow { emit(getPlayback(episode)) }

    /**
     * Collected eagerly so pause and play can reach the controller; it stays null until
     * getPlayback returns, and both calls do nothing before then.
     */
    private val playbackState = playback
        .stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        null
    )

    /**
     * Cold: each play call repeats the lookup, and first() cancels it after one value, which runs
     * onCompletion and clears loadingState.
     */
    private val getPodcastMediaByEpisodeIdFlow = getPodcastMediaByEpisodeIdUseCase.getEpisode(episode.id)
        .successData()
        .onStart { loadingState.value = true }
        .onCompletion { loadingState.value = false }

    private val buttonState = combine(
        loadingState.debounce(500), playback.flatMapLatest { it.state }.map { it.toPlayerState() }
    ) { loading, podcastPlayerState ->
        if (loading) PlaybackState2.Buffering else podcastPlayerState
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        PlaybackState2.Paused
    )

    private val episodeProgressState = combine(
        playback.flatMapLatest{ it.observeProgress() },
        playback.flatMapLatest { it.state }
    ) { progress, state ->
        if (state != PlayerState.InactiveState) {
            progress.toInProgress()
        } else {
            progress.toState()
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        ProgressState.Unknown
    )

    /**
     * Button icon specifying action
     */
    override val playbackStatus: StateFlow<PlaybackState2>
        get() = buttonState

    override val progressState: StateFlow<ProgressState>
        get() = episodeProgressState

    override fun pause() {
        playbackState.value?.dispatch(PlayerAction.PlaybackStateAction.Pause)
    }

    override fun play(trackingSource: ApiTrackingSource?) {
        viewModelScope.launch {
            // Awaited before Play so the current episode already holds the fetched URL when
            // playback starts.
            getAndUpdateAudioUrl()
            playbackState.value?.setPlayerType(PlayerType.AudioPlayer)
            playbackState.value?.dispatch(PlayerAction.PlaybackStateAction.Play())
        }
    }

    private suspend fun getAndUpdateAudioUrl() {
        getPodcastMediaByEpisodeIdFlow.first()?.let { podcastMedia ->
            playbackState.value?.currentEpisode?.setAudioUrl(podcastMedia.url)
        }
    }

    private suspend fun getPlayback(episode: PodcastEpisode) : PlaybackController{
        val position = lanleRioModule.loadPosition(episode.id)
        val track =  episode.toTrackWithProgress(position ?: 0)
        return audioPlayerModule.getElementState(track)
    }
}
