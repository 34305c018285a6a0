/*
 * A single-method contract that streams one episode's sources by episode id, wrapped in
 * OneInclusiveState.
 */
package app.podcast2

import app.content3.OneInclusiveState
import kotlinx.coroutines.flow.Flow
import podcast2.PodcastEpisodeSources

fun interface EpisodeRepository {
    fun getEpisode(episodeId: String): Flow<OneInclusiveState<PodcastEpisodeSources>>
}
