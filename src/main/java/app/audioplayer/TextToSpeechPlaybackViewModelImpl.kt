/*
 * Wraps the PlaybackController of a single text-to-speech episode and exposes play, pause and a
 * mapped player state. The controller is fetched once, at construction. playbackState holds it for
 * the commands, while playerState follows the controller's own state flow.
 */
package app.audioplayer

import androidx.lifecycle.viewModelScope
import app.mapping.toPlayerState
import app.playback4.AudioElementSource
import app.podcast.viewmodel.PlaybackViewModel
import podcast2.PlayableEpisode
import podcast2.PlaybackController
import podcast2.PlaybackState2
import playback.PlayerAction
import playback.PlayerType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class TextToSpeechPlaybackViewModelImpl(
   textToSpeech: PlayableEpisode,
   audioPlayerModule: AudioElementSource
) : PlaybackViewModel() {
   private val ttsState: Flow<PlaybackController> = flowOf(audioPlayerModule.getElementState(textToSpeech))
   /**
    * Started eagerly, but value stays null until the sharing coroutine runs, and play and pause do
    * nothing until then.
    */
   private val playbackState = ttsState.stateIn(viewModelScope, SharingStarted.Eagerly, null)

   override val playerState: StateFlow<PlaybackState2> = ttsState
      .flatMapLatest { it.state }
      .map { it.toPlayerState() }
      .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), PlaybackState2.Paused)

   override fun pause() {
      playbackState.value?.dispatch(PlayerAction.PlaybackStateAction.Pause)
   }

   override fun play(optionalTrackingData: PlayerAction.PlaybackStateAction.Play.OptionalTrackingData?) {
      // The player type is set before Play is dispatched.
      playbackState.value?.setPlayerType(PlayerType.AudioPlayer)
      playbackState.value?.dispatch(PlayerAction.PlaybackStateAction.Play(optionalTrackingData = optionalTrackingData))
   }
}
