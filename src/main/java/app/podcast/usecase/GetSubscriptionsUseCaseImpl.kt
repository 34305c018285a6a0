/*
 * Implements StatsSource as an invokable that returns the refreshable overview page from
 * PodcastApi.getPlaylist, passed through unchanged.
 */
package app.podcast.usecase

import app.content3.Refreshable
import app.podcast2.StatsSource
import podcast.PodcastApi
import podcast2.PodcastOverviewPage

class GetSubscriptionsUseCaseImpl(private val repository: PodcastApi): StatsSource {
    override fun invoke(): Refreshable<PodcastOverviewPage> {
        return repository.getPlaylist()
    }
}
