/*
 * Implements PodcastSubscribers by loading a podcast's details page, taking its first success
 * value, flattening it into episodes and then applying filterUnfinished.
 */
package app.podcast.usecase

import app.content3.successData
import app.mapping.filterUnfinished
import app.mapping.flattenTracks
import app.podcast2.PodcastSubscribers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import podcast.PodcastApi
import podcast2.PodcastEpisode

class GetPodcastPlaylistUseCaseImpl(private val repository: PodcastApi): PodcastSubscribers {
    /**
     * firstOrNull suspends until the first success value arrives. It returns null if the flow ends
     * without one, and the safe call then yields null as well.
     */
    override suspend fun getSubscribers(podcastId: String): List<PodcastEpisode>? =
        repository.getPodcast(podcastId).flow.successData()
            .map {
                it.flattenTracks(toString())
            }.firstOrNull()?.filterUnfinished()
}
