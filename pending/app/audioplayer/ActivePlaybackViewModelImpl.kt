package app.audioplayer

import androidx.lifecycle.viewModelScope
import app.mapping.PlaybackStatusMappers
import app.playback4.AudioElementSource
import app.podcast.viewmodel.PodcastViewModelBase
import playback.PlayerAction
import playback.PlayerType
import playback.Progress
import podcast2.EpisodeBase
import podcast2.PlaybackController
import podcast2.ProgressState
import xo.L_2
import xo.P_2
import xo.g_2
import xo.h_2
import xo.i_2

class ActivePlaybackViewModelImpl(
    audioElement: EpisodeBase,
    audioPlayerModule: AudioElementSource
) : PodcastViewModelBase() {

  private val currentPlayer: P_2<PlaybackController?>

  /**
   * Kotlin runs property initializers and init blocks in declaration order, so this must stay
   * above init, which reads audioPlayerState.
   */
  private val audioPlayerState: g_2<PlaybackController> =
      i_2.H(audioPlayerModule.getElementState(audioElement))
  private val audioUiState: P_2<ProgressState>

  init {
    // Starts as null. setTrackingData does nothing until a controller is present.
    this.currentPlayer =
        i_2.W(
            audioPlayerState,
            this.viewModelScope, L_2.o0.c(),
            null
        )

    val activeProgress =
        i_2.Z(audioPlayerState) {
          i_2.v(this, it.progress)
        }

    // Maps each progress update of the active player to its UI state.
    val audioUiState =
        i_2.W(
            object : g_2<ProgressState> {
              override suspend fun a(collector: h_2<ProgressState>) {
                activeProgress.a(object : h_2<Progress> {
                  override suspend fun d(value: Progress) {
                    // Each Progress becomes a ProgressState. Until the first one arrives, the UI
                    // state is ProgressState.Unknown.
                    collector.d(PlaybackStatusMappers.toInProgress(value))
                  }
                })
              }
            },
            this.viewModelScope,
            L_2.o0.b(),
            ProgressState.Unknown
        )
    // The local shadows the property. This line is the only place the property gets its value.
    this.audioUiState = audioUiState
  }


  override val episodesFlow: P_2<ProgressState>
    get() = audioUiState

  override fun setTrackingData(optionalTrackingData: PlayerAction.PlaybackStateAction.Play.OptionalTrackingData) {
    // playerType is set to AudioPlayer before the Play action is dispatched, and only when a
    // controller is present.
    this.currentPlayer.value?.apply {
      apply { playerType = PlayerType.AudioPlayer }
    }
    this.currentPlayer.value?.apply {
      dispatch((PlayerAction.PlaybackStateAction.Play(optionalTrackingData)))
    }

  }
}
