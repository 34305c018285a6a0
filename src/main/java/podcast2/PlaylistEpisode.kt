/*
 * Episode entry from a playlist that keeps its own id, playlist id, media URLs, and its duration
 * and progress in milliseconds.
 */
package podcast2

import app.content3.Tracking

class PlaylistEpisode(
    override val id: String,
    val playlistId: String?,
    override val title: String?,
    override val subTitle: String?,
    override val audioUrl: String?,
    override val imageUrl: String?,
    override val durationInMs: Long,
    override val progressInMs: Long,
    override val tracking: Tracking?
) : EpisodeBase()
