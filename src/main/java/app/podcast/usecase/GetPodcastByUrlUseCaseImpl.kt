/*
 * Implements FeedSource by forwarding the feed URL to PodcastApi.getFeedByUrl and returning that
 * flow of episode-group states as it is.
 */
package app.podcast.usecase

import app.content3.OneInclusiveState
import app.podcast2.FeedSource
import kotlinx.coroutines.flow.Flow
import podcast.PodcastApi
import podcast2.PodcastEpisodeGroup

class GetPodcastByUrlUseCaseImpl(private val podcastRepository: PodcastApi): FeedSource {
    override fun getFeed(url: String): Flow<OneInclusiveState<PodcastEpisodeGroup>> {
        return podcastRepository.getFeedByUrl(url)
    }
}
