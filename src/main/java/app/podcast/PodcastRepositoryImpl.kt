/*
 * Adapts a content repository to the podcast API by wrapping each of its flows into an inclusive
 * state flow. One-shot lookups, an episode and a URL-resolved feed, are wrapped directly. The
 * overview, the home feed and a podcast's details go through RefreshableStates.create, which hands
 * a Boolean trigger flow to a private builder. Each builder restarts its repository call with the
 * trigger's value as the manual-refresh flag.
 */
package app.podcast

import app.content3.OneInclusiveState
import app.content3.Refreshable
import app.content3.RefreshableStates
import app.content3.aggregateToInclusiveState
import app.content4.ContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import podcast.PodcastApi
import podcast2.LatestPodcastEpisodes
import podcast2.PodcastDetailsPage
import podcast2.PodcastEpisodeGroup
import podcast2.PodcastEpisodeSources
import podcast2.PodcastOverviewPage

class PodcastRepositoryImpl(
    private val remotePodcastDataSource: ContentRepository
) : PodcastApi {

    /**
     * Has no refresh trigger, so the caller cannot reload the episode through this object.
     */
    override fun fetchEpisode(episodeId: String): Flow<OneInclusiveState<PodcastEpisodeSources>> {
        return aggregateToInclusiveState(
            flow = remotePodcastDataSource.getEpisode(episodeId)
        )
    }

    override fun getPlaylist(): Refreshable<PodcastOverviewPage> = RefreshableStates.create(createFlow = { refreshTrigger ->
        podcastOverview(refreshTrigger)
    })

    /**
     * Despite the name, this returns the home feed from getHomeFeed as the latest episodes.
     */
    override fun getGenres(): Refreshable<LatestPodcastEpisodes> {
        return RefreshableStates.create(createFlow = { refreshTrigger ->
            zenroRo(refreshTrigger)
        })
    }


    override fun getPodcast(podcastId: String): Refreshable<PodcastDetailsPage> {
        return RefreshableStates.create(createFlow = { refreshTrigger ->
            podcastDetails(podcastId, refreshTrigger)
        })
    }

    override fun getFeedByUrl(url: String): Flow<OneInclusiveState<PodcastEpisodeGroup>> {
        return aggregateToInclusiveState(
            flow = remotePodcastDataSource.resolveUrl(url)
        )
    }

    // Each emission of the trigger reloads the data, cancelling the previous load
    private fun podcastOverview(refreshTrigger: Flow<Boolean>): Flow<OneInclusiveState<PodcastOverviewPage>> {
        return aggregateToInclusiveState(
            flow = refreshTrigger.flatMapLatest { isManualRefresh ->
                remotePodcastDataSource.getSubscriptions(isManualRefresh)
            }
        )
    }

    private fun podcastDetails(
        podcastId: String,
        refreshTrigger: Flow<Boolean>
    ): Flow<OneInclusiveState<PodcastDetailsPage>> {
        // podcastId is captured per call, so each details Refreshable is bound to one podcast.
        return aggregateToInclusiveState(
            flow = refreshTrigger.flatMapLatest { isManualRefresh ->
                remotePodcastDataSource.getPodcast(podcastId, isManualRefresh)
            }
        )
    }

    private fun zenroRo(refreshTrigger: Flow<Boolean>): Flow<OneInclusiveState<LatestPodcastEpisodes>> {
        // For example, a trigger emitting false and then true calls getHomeFeed(false), then
        // cancels that call and calls getHomeFeed(true).
        return aggregateToInclusiveState(
            flow = refreshTrigger.flatMapLatest { isManualRefresh ->
                remotePodcastDataSource.getHomeFeed(isManualRefresh)
            }
        )
    }
}
