/*
 * An invokable contract with no arguments that yields a Refreshable of the latest podcast
 * episodes.
 */
package app.podcast2

import app.content3.Refreshable
import podcast2.LatestPodcastEpisodes

fun interface PodcastSource {
    operator fun invoke(): Refreshable<LatestPodcastEpisodes>
}
