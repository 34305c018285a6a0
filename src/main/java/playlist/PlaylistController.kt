/*
 * Routes skip requests across an ordered list of playlist providers and merges their availability
 * signals. playNext and playPrevious ask each provider in list order and stop at the first one
 * that returns a non-null result. updatePlaylist splits a mixed list by element type and caches
 * the matching part in each provider of the matching implementation. hasNext and hasPrevious
 * combine every provider's flow and report true when any provider can move.
 */
package playlist

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import podcast2.PodcastEpisode
import podcast2.PlaylistEpisode

class PlaylistController(private val providers: List<PlaylistProvider<*>>) {

  private val hasNextFlow: Flow<Boolean> = HasNextFlow(providers.map { it.hasNext }.toTypedArray())
  private val hasPreviousFlow: Flow<Boolean> = HasPreviousFlow(providers.map { it.hasPrevious }.toTypedArray())

  val hasNext: Flow<Boolean> get() = hasNextFlow
  val hasPrevious: Flow<Boolean> get() = hasPreviousFlow

  /**
   * List order sets priority: if the first provider returns Unit, later providers are never asked.
   * The result is null only when every provider returns null.
   */
  suspend fun playNext(): Unit? {
    providers.forEach { provider ->
      val next: Unit? = provider.skipNext()
      if (next != null) return next
    }
    return null
  }

  suspend fun playPrevious(): Unit? {
    providers.forEach { provider ->
      val next: Unit? = provider.skipPrevious()
      if (next != null) return next
    }
    return null
  }

  /**
   * Providers of other types are ignored. An empty filtered list skips caching, so any list cached
   * earlier under the same id stays in place.
   */
  fun updatePlaylist(playlistId: String, playlist: List<Any>) {
    providers.forEach { provider ->
      when (provider) {
        is PodcastPlaylistProviderImpl -> {
          val pl =  playlist.filterIsInstance<PodcastEpisode>()
          if (pl.isNotEmpty()) {
            provider.cachePlaylist(playlistId, pl)
          }
        }
        is AudioElementPlaylistProviderImpl -> {
          val pl =  playlist.filterIsInstance<PlaylistEpisode>()
          if (pl.isNotEmpty()) {
            provider.cachePlaylist(playlistId, pl)
          }
        }
      }
    }
  }

  // Emits true while at least one provider reports true.
  private class HasNextFlow(
    private val flows: Array<Flow<Boolean>>,
  ) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
      // combine waits until every source has emitted once, then re-evaluates on each change; e.g.
      // latest values [false, true] emit true.
      combine(*flows) { values -> values.any { it } }.collect(collector)
    }
  }

  /**
   * Same any-true merge as HasNextFlow, applied to the previous-availability flows.
   */
  private class HasPreviousFlow(
    private val flows: Array<Flow<Boolean>>,
  ) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
      combine(*flows) { values -> values.any { it } }.collect(collector)
    }
  }
}
