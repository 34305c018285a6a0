/*
 * Content item carrying a list of podcast episodes plus optional tracking data.
 */
package podcast2

import app.content3.ContentItem
import app.content3.Tracking

data class LatestPodcastEpisodes(
    val content: @JvmSuppressWildcards List<PodcastEpisode>,
    val tracking: Tracking?
) : ContentItem
