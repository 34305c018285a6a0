/*
 * A suspending lookup of a podcast's episode list by id, where a null result differs from an empty
 * list.
 */
package app.podcast2

import podcast2.PodcastEpisode

fun interface PodcastSubscribers {
    suspend fun getSubscribers(podcastId: String): List<PodcastEpisode>?
}
