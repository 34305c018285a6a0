/*
 * Flattens a podcast details page into an ordered list of PodcastState tracks and turns episodes
 * into playable items. collectTracks walks each content item depth first, recursing into episode
 * lists, so nested episodes, intros and paywalls keep page order. filterUnfinished then picks the
 * episodes, and toTrackWithProgress builds items whose audio URL is filled in later through
 * setAudioUrl.
 */
package app.mapping

import app.content3.ContentItem
import app.content3.Tracking
import paywall.Paywall
import podcast2.EpisodeBase
import podcast2.PodcastDetailsPage
import podcast2.PodcastEpisode
import podcast2.PodcastEpisodeItem as PodcastEpisodeItemWithProgress
import podcast2.PodcastEpisodeList
import podcast2.PodcastIntro
import podcast2.PodcastState
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Only the progress-carrying item type holds a settable audio URL; other EpisodeBase types are
 * left unchanged.
 */
internal fun EpisodeBase.setAudioUrl(audioUrl: String?) {
    when (this) {
        is PodcastEpisodeItemWithProgress -> this.audioUrl = audioUrl
        else -> {}
    }
}

private fun collectTracks(contentItem: ContentItem, tracking: Tracking?, cacheOrigin: String): List<PodcastState> {
    val currentTracks = mutableListOf<PodcastState>()

    // Content items of any other type add no tracks.
    when (contentItem) {
        is PodcastEpisode -> {
            // The episode is marked for truncation when a paywall follows it.
            currentTracks.add(
                PodcastState.Episode(
                    contentItem,
                    truncate = contentItem.hasSubsequentPaywall
                )
            )
        }
        is PodcastIntro -> {
            currentTracks.add(PodcastState.Intro(contentItem))
        }
        is PodcastEpisodeList -> {
            val subTracks = mutableListOf<PodcastState>()
            contentItem.content.forEach { item ->
                collectTracks(item, tracking, cacheOrigin).also { tracks ->
                    currentTracks.addAll(tracks)
                    subTracks.addAll(tracks)
                }
            }
        }
        is Paywall -> {
           // The paywall state carries the cacheOrigin passed down from flattenTracks.
           currentTracks.add(PodcastState.Paywall(contentItem, cacheOrigin))
        }
    }

    return currentTracks.toList()
}

/**
 * Keeps only full episodes: intros, paywalls and episodes followed by a paywall are dropped.
 */
internal fun List<PodcastState>.filterUnfinished(): List<PodcastEpisode> {
    return this
        .filterIsInstance<PodcastState.Episode>()
        .map { it.episode }
        .filter { !it.hasSubsequentPaywall }
}

/**
 * Duration converts from seconds, e.g. 1800 becomes 1800000 ms, and null gives 0; audioUrl stays
 * null until setAudioUrl sets it.
 */
internal fun PodcastEpisode.toTrackWithProgress(progressInMs: Long = 0): PodcastEpisodeItemWithProgress {
    return PodcastEpisodeItemWithProgress(
        id = this.id,
        podcastId = this.podcastId,
        publicationDate = this.publicationDate,
        title = this.episodeTitle,
        subTitle = this.podcastTitle,
        audioUrl = null,
        imageUrl = this.image,
        durationInMs = this.durationInSeconds?.toDuration(DurationUnit.SECONDS)?.inWholeMilliseconds ?: 0L,
        progressInMs = progressInMs,
        tracking = this.tracking
    )
}

internal fun PodcastDetailsPage.flattenTracks(cacheOrigin: String): List<PodcastState> {
    val flattenTracks = mutableListOf<PodcastState>()
    content.forEach { contentItem ->
        collectTracks(contentItem, this.tracking, cacheOrigin).also {
            flattenTracks.addAll(it)
        }
    }

    return flattenTracks
}
