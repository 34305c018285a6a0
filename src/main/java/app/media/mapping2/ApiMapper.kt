/*
 * Converts playback episodes into the audio player's API models, carrying the current progress
 * into each one. toApiModel picks a converter by the episode's runtime type. The three private
 * helpers copy fields one by one and convert tracking data and the lead image through their own
 * extension functions. An episode that matches none of the types gives null.
 */
package app.media.mapping2

import app.content2.ApiFallback
import app.mapping2.toApiTracking
import app.podcast.mapping.toApiEpisode
import app.podcast.mapping.toApiFeed
import de.fenvatec.szapp.media.audioplayer.impl.data.model.ApiTextToSpeech
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcast
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastEpisodeAudio
import kotlin.time.Duration.Companion.milliseconds
import podcast2.EpisodeBase
import podcast2.PlayableEpisode
import podcast2.PodcastEpisodeGroup
import podcast2.PodcastEpisodeItem

private fun toTextToSpeech(
    episode: PlayableEpisode,
    progressInMs: Long,
): ApiTextToSpeech {
    return ApiTextToSpeech(
        url = episode.audioUrl ?: "",
        headline = episode.title,
        kicker = episode.subTitle,
        leadImage = episode.leadImage?.toApiImage(),
        tracking = episode.tracking?.toApiTracking(),
        progressInMs = progressInMs,
    )
}

private fun toApiPodcast(
    episode: PodcastEpisodeGroup,
    progressInMs: Long,
): ApiPodcast {
    // The title takes the group's subTitle, and id takes its parentId rather than its id.
    return ApiPodcast(
        id = episode.parentId,
        imageUrl = episode.imageUrl,
        title = episode.subTitle,
        totalEpisodeCount = episode.totalEpisodeCount,
        episodes = episode.episodes.map { it.toApiEpisode() },
        feeds = episode.feeds.map { it.toApiFeed() },
        progressInMs = progressInMs,
    )
}

private fun toApiPodcastEpisodeAudio(
    episode: PodcastEpisodeItem,
    progressMs: Long,
): ApiPodcastEpisodeAudio {
    // The duration keeps whole seconds only: inWholeSeconds drops the fraction, so 90 500 ms
    // becomes 90 seconds.
    return ApiPodcastEpisodeAudio(
        id = episode.id,
        podcastId = episode.label,
        publicationDate = episode.publicationDate,
        podcastTitle = episode.subTitle,
        episodeTitle = episode.title,
        image = episode.imageUrl,
        audioUri = episode.audioUrl,
        durationInSeconds = episode.durationInMs.milliseconds.inWholeSeconds.toInt(),
        tracking = episode.tracking?.toApiTracking(),
        progressInMs = progressMs,
    )
}

fun toApiModel(
    episode: EpisodeBase,
    progressInMs: Long,
): ApiFallback? {
    // when takes the first branch that matches. An episode that is both a PodcastEpisodeItem and a
    // PlayableEpisode is therefore converted as an item, not as text to speech.
    return when (episode) {
        is PodcastEpisodeGroup -> toApiPodcast(episode, progressInMs)
        is PodcastEpisodeItem -> toApiPodcastEpisodeAudio(episode, progressInMs)
        is PlayableEpisode -> toTextToSpeech(episode, progressInMs)
        else -> null
    }
}
