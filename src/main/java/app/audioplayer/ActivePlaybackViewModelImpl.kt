/*
 * Exposes the playback progress of one episode as UI state and starts its playback with tracking
 * data. The controller is fetched once at construction from the AudioElementSource and wrapped in
 * a single-value flow. That flow feeds both a state holder used for commands and a progress
 * pipeline mapped to ProgressState.
 */
package app.audioplayer

import androidx.lifecycle.viewModelScope
import app.mapping.toInProgress
import app.playback4.AudioElementSource
import app.podcast.viewmodel.PodcastViewModelBase
import playback.PlayerAction
import playback.PlayerType
import playback.Progress
import podcast2.EpisodeBase
import podcast2.PlaybackController
import podcast2.ProgressState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalCoroutinesApi::class)
class ActivePlaybackViewModelImpl(
    audioElement: EpisodeBase,
    audioPlayerModule: AudioElementSource
) : PodcastViewModelBase() {

  private val currentPlayer: StateFlow<PlaybackController?>

  private val audioPlayerState: Flow<PlaybackController> =
      flowOf(audioPlayerModule.getElementState(audioElement))
  private val audioUiState: StateFlow<ProgressState>

  init {
    // Started eagerly in viewModelScope with a null initial value, so setTrackingData does nothing
    // until this collection has received the controller.
    this.currentPlayer =
        audioPlayerState.stateIn(
            this.viewModelScope, SharingStarted.Eagerly,
            null
        )

    val activeProgress =
        audioPlayerState.transformLatest {
          emitAll(it.observeProgress())
        }

    // Maps each progress update of the active player to its UI state.
    val audioUiState =
            object : Flow<ProgressState> {
              override suspend fun collect(collector: FlowCollector<ProgressState>) {
                activeProgress.collect(object : FlowCollector<Progress> {
                  override suspend fun emit(value: Progress) {
                    collector.emit(value.toInProgress())
                  }
                })
              }
            }.stateIn(
            this.viewModelScope,
            SharingStarted.Lazily,
            ProgressState.Unknown
        )
    // The state starts as ProgressState.Unknown. Because it is shared Lazily, progress collection
    // begins at the first subscriber and then keeps running for the life of viewModelScope.
    this.audioUiState = audioUiState
  }


  override val episodesFlow: StateFlow<ProgressState>
    get() = audioUiState

  /**
   * The player type is set to AudioPlayer before Play is dispatched. Each step reads currentPlayer
   * separately and is skipped while it is null.
   */
  override fun setTrackingData(optionalTrackingData: PlayerAction.PlaybackStateAction.Play.OptionalTrackingData) {
    this.currentPlayer.value?.apply {
      apply { setPlayerType(PlayerType.AudioPlayer) }
    }
    this.currentPlayer.value?.apply {
      dispatch((PlayerAction.PlaybackStateAction.Play(optionalTrackingData)))
    }

  }
}
