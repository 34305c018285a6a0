/*
 * A single-method contract that streams an episode group, wrapped in OneInclusiveState, for a feed
 * URL.
 */
package app.podcast2

import app.content3.OneInclusiveState
import kotlinx.coroutines.flow.Flow
import podcast2.PodcastEpisodeGroup

fun interface FeedSource {
    fun getFeed(url: String): Flow<OneInclusiveState<PodcastEpisodeGroup>>
}
