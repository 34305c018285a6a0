/*
 * Declares podcast content lookups, each returned as a flow of API states: home feed, podcast
 * details, subscriptions, URL resolution and episode sources. Only the three feed-style calls take
 * an ignoreCache flag.
 */
package app.content4

import app.content3.ApiState
import kotlinx.coroutines.flow.Flow
import podcast2.LatestPodcastEpisodes
import podcast2.PodcastDetailsPage
import podcast2.PodcastEpisodeGroup
import podcast2.PodcastEpisodeSources
import podcast2.PodcastOverviewPage

interface ContentRepository {

    fun getHomeFeed(ignoreCache: Boolean): Flow<ApiState<LatestPodcastEpisodes>>
    fun getPodcast(
        podcastId: String,
        ignoreCache: Boolean
    ): Flow<ApiState<PodcastDetailsPage>>

    fun getSubscriptions(ignoreCache: Boolean): Flow<ApiState<PodcastOverviewPage>>

    fun resolveUrl(url: String): Flow<ApiState<PodcastEpisodeGroup>>

    fun getEpisode(episodeId: String): Flow<ApiState<PodcastEpisodeSources>>
}
