/*
 * A single-method contract that returns a Refreshable details page for the given podcast id.
 */
package app.podcast2

import app.content3.Refreshable
import podcast2.PodcastDetailsPage

fun interface PodcastRepository {
    fun getPodcast(podcastId: String): Refreshable<PodcastDetailsPage>
}
