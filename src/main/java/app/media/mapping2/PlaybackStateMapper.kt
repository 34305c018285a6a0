/*
 * Builds a playback-state record for podcast episodes and sets showInActive on each one. Each
 * record gets a timestamp from Clock.nowMillis() at the moment of mapping. Items keep their
 * publication date and use their label as podcastId, while groups leave both null. Any other
 * episode type produces no state.
 */
package app.media.mapping2

import app.clock.Clock
import playback3.EvreLia
import podcast2.EpisodeBase
import podcast2.PodcastEpisodeGroup
import podcast2.PodcastEpisodeItem

fun toPlaybackState(
    episode: EpisodeBase,
    lengthInMs: Long,
    progressInMs: Long,
): EvreLia? {
    return when (episode) {
        is PodcastEpisodeItem -> toEpisodeState(episode, lengthInMs, progressInMs)
        is PodcastEpisodeGroup -> toPodcastState(episode, lengthInMs, progressInMs)
        else -> null
    }
}

private fun toPodcastState(
    episode: PodcastEpisodeGroup,
    lengthInMs: Long,
    progressInMs: Long,
): EvreLia {
    // Duration and progress come from the arguments rather than from the episode.
    return EvreLia(
        id = episode.id,
        addedAt = Clock.nowMillis(),
        showInActive = true,
        title = episode.title,
        subTitle = episode.subTitle,
        audioUrl = episode.audioUrl,
        imageUrl = episode.imageUrl,
        durationInMs = lengthInMs,
        progressInMs = progressInMs,
        publicationDate = null,
        tracking = episode.tracking,
        podcastId = null,
    )
}

private fun toEpisodeState(
    episode: PodcastEpisodeItem,
    lengthInMs: Long,
    progressInMs: Long,
): EvreLia {
    return EvreLia(
        id = episode.id,
        addedAt = Clock.nowMillis(),
        showInActive = true,
        title = episode.title,
        subTitle = episode.subTitle,
        audioUrl = episode.audioUrl,
        imageUrl = episode.imageUrl,
        durationInMs = lengthInMs,
        progressInMs = progressInMs,
        publicationDate = episode.publicationDate,
        tracking = episode.tracking,
        podcastId = episode.label,
    )
}
