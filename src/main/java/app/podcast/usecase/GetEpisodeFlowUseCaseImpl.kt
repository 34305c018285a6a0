/*
 * Implements EpisodeRepository by passing the episode id straight to PodcastApi.fetchEpisode and
 * returning its flow of states unchanged, with no mapping.
 */
package app.podcast.usecase

import app.content3.OneInclusiveState
import app.podcast2.EpisodeRepository
import kotlinx.coroutines.flow.Flow
import podcast.PodcastApi
import podcast2.PodcastEpisodeSources

class GetEpisodeFlowUseCaseImpl(private val podcastRepository: PodcastApi): EpisodeRepository {
    override fun getEpisode(episodeId: String): Flow<OneInclusiveState<PodcastEpisodeSources>> {
        return podcastRepository.fetchEpisode(episodeId)
    }
}
