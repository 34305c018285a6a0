/*
 * Maps a persisted audio record back to a domain AudioElement, choosing the concrete element by
 * the type string, podcast or podcastEpisodeAudio, and rejecting anything else. Both branches take
 * titles and the creator from the first episode when there is one, and copy the saved playback
 * progress onto the built element afterwards.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model

import audio.AudioElement
import audio.EpisodeAudioElement
import audio.PodcastAudioElement

import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiEpisode
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiFeed

import kotlin.time.Duration.Companion.milliseconds

import mapping.toTracking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPersistedAudioElement(
    val type: String,
    val id: String,
    val podcastTitle: String?,
    val durationInMs: Long,
    val progressInMs: Long,
    val episodes: List<ApiEpisode>,
    val feeds: List<ApiFeed>,
    val tracking: ApiTracking?
) {
    fun toDomain(): AudioElement {
        return when (type) {
            "podcast" -> {
                // For podcasts the id must parse as an Int, or toInt throws NumberFormatException;
                // the title comes from the first episode and the count is the list size, so an
                // empty list gives a null title and 0.
                PodcastAudioElement(
                    id.toInt(),
                    episodes.firstOrNull()?.title,
                    podcastTitle,
                    episodes.count(),
                    episodes.map(ApiEpisode::toDomain),
                    feeds.map(ApiFeed::toDomain),
                    tracking?.toTracking()
                ).also { it.progressInMs = progressInMs }
            }

            "podcastEpisodeAudio" -> {
                // The duration is split into whole minutes and remaining seconds, for example
                // 125000 ms gives 125 s, so 2 and 5; sub-second parts are dropped.
                EpisodeAudioElement(
                    id,
                    podcastTitle,
                    episodes.firstOrNull()?.podcastTitle,
                    episodes.firstOrNull()?.title,
                    episodes.firstOrNull()?.sources?.firstOrNull()?.creator,
                    (durationInMs.milliseconds.inWholeSeconds / 60).toInt(),
                    (durationInMs.milliseconds.inWholeSeconds % 60).toInt(),
                    tracking?.toTracking()
                ).also { it.progressInMs = progressInMs }
            }

            else -> {
                // Any type other than the two exact strings above, including a differently cased
                // one, fails here.
                throw IllegalArgumentException("Type not supported")
            }
        }
    }
}
