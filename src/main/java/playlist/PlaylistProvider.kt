/*
 * Base for providers that cache playlists by id and start playback through an AudioElementSource.
 * Subclasses decide whether a move is possible in canSkip and carry it out in play; skipNext and
 * skipPrevious only choose the direction. hasNext and hasPrevious call canSkip again on every
 * progressFlow emission and ignore the emitted value, so availability follows each playback
 * update. playAudioElement dispatches a Play action to the given element's state.
 */
package playlist

import app.playback4.AudioElementSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import playback.PlayerAction
import podcast2.EpisodeBase
import podcast2.PlaybackController
import java.util.concurrent.ConcurrentHashMap

abstract class PlaylistProvider<T>(private val audioPlayerModule: AudioElementSource) {

  /**
   * The wrappers subscribe to progressFlow only when collected, and each collector gets its own
   * subscription.
   */
  private val hasNextFlow: Flow<Boolean> = NextAvailableFlow(audioPlayerModule.progressFlow, this)
  private val hasPreviousFlow: Flow<Boolean> = PreviousAvailableFlow(audioPlayerModule.progressFlow, this)

  /**
   * The map is keyed by playlist id, and cachePlaylist replaces any earlier list stored under the
   * same id.
   */
  val playlistCache: ConcurrentHashMap<String, List<T>> = ConcurrentHashMap()

  val hasNext: Flow<Boolean> get() = hasNextFlow
  val hasPrevious: Flow<Boolean> get() = hasPreviousFlow

  /**
   * The values +1 and -1 suit stepping through an index; e.g. 3 + PREVIOUS.indexDirection gives 2.
   */
  enum class SkipDirection(val indexDirection: Int) { NEXT(1), PREVIOUS(-1) }

  abstract suspend fun canSkip(skip: SkipDirection): Boolean

  suspend fun currentAudioElement(): EpisodeBase? {
    // Takes only the first value as a snapshot. The result is null when that value is null or it
    // has no current episode.
    val current: PlaybackController? = audioPlayerModule.progressFlow.first()
    return current?.currentEpisode
  }

  suspend fun skipNext(): Unit? = play(SkipDirection.NEXT)

  suspend fun skipPrevious() = play(SkipDirection.PREVIOUS)

  /**
   * A null result means this provider did not play, and PlaylistController then moves on to the
   * next provider.
   */
  abstract suspend fun play(skip: SkipDirection): Unit?

  fun playAudioElement(audioElement: EpisodeBase): Unit {
    audioPlayerModule.getElementState(audioElement).dispatch(
      PlayerAction.PlaybackStateAction.Play()
    )
  }

  fun cachePlaylist(playlistId: String, playlist: List<T>) {
    playlistCache[playlistId] = playlist
  }

  private class NextAvailableFlow<T>(
    private val flow: Flow<PlaybackController?>,
    private val provider: PlaylistProvider<T>
  ) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
      flow.collect(NextAvailableCollector(collector, provider))
    }

    private class NextAvailableCollector<T>(
      private val collector: FlowCollector<Boolean>,
      private val provider: PlaylistProvider<T>
    ) : FlowCollector<PlaybackController?> {
      /**
       * The emitted controller, including null, only triggers a fresh canSkip check, whose result
       * is forwarded in order.
       */
      override suspend fun emit(value: PlaybackController?) {
        collector.emit(provider.canSkip(SkipDirection.NEXT))
      }
    }
  }

  private class PreviousAvailableFlow<T>(
    private val flow: Flow<PlaybackController?>,
    private val provider: PlaylistProvider<T>
  ) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
      flow.collect(PreviousAvailableCollector(collector, provider))
    }

    private class PreviousAvailableCollector<T>(
      private val collector: FlowCollector<Boolean>,
      private val provider: PlaylistProvider<T>
    ) : FlowCollector<PlaybackController?> {
      /**
       * Mirrors the NEXT collector and queries PREVIOUS on every upstream emission.
       */
      override suspend fun emit(value: PlaybackController?) {
        collector.emit(provider.canSkip(SkipDirection.PREVIOUS))
      }
    }
  }
}
