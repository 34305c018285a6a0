/*
 * Declares the podcast content lookups. An episode's sources and a feed's episode group are
 * fetched by ID or URL and come as flows of OneInclusiveState. The overview page, the latest
 * episodes and a podcast's details come as Refreshable values.
 */
package podcast

import app.content3.OneInclusiveState
import app.content3.Refreshable
import kotlinx.coroutines.flow.Flow
import podcast2.LatestPodcastEpisodes
import podcast2.PodcastDetailsPage
import podcast2.PodcastEpisodeGroup
import podcast2.PodcastEpisodeSources
import podcast2.PodcastOverviewPage

interface PodcastApi {
    fun fetchEpisode(episodeId: String): Flow<OneInclusiveState<PodcastEpisodeSources>>
    fun getPlaylist(): Refreshable<PodcastOverviewPage>
    fun getGenres(): Refreshable<LatestPodcastEpisodes>
    fun getPodcast(podcastId: String): Refreshable<PodcastDetailsPage>
    fun getFeedByUrl(url: String): Flow<OneInclusiveState<PodcastEpisodeGroup>>
}
