/*
 * Implements PodcastRepository by returning the refreshable details page from
 * PodcastApi.getPodcast for the given id, unchanged.
 */
package app.podcast.usecase

import app.content3.Refreshable
import app.podcast2.PodcastRepository
import podcast.PodcastApi
import podcast2.PodcastDetailsPage

class GetPodcastUseCaseImpl(private val repository: PodcastApi): PodcastRepository {
    override fun getPodcast(podcastId: String): Refreshable<PodcastDetailsPage> {
        return repository.getPodcast(podcastId)
    }
}
