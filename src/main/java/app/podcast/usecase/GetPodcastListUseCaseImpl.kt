/*
 * Implements PodcastSource as an invokable that returns the refreshable result of
 * PodcastApi.getGenres without changing it.
 */
package app.podcast.usecase

import app.content3.Refreshable
import app.podcast2.PodcastSource
import podcast.PodcastApi
import podcast2.LatestPodcastEpisodes

class GetPodcastListUseCaseImpl(private val podcastRepository: PodcastApi): PodcastSource {
    override operator fun invoke(): Refreshable<LatestPodcastEpisodes> {
        return podcastRepository.getGenres()
    }
}
