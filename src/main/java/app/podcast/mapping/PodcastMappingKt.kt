/*
 * Converts podcast domain models into the audio player's Api models. An episode maps each of its
 * audio sources through toApiSource.
 */
package app.podcast.mapping

import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiEpisode
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiFeed
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiSource
import kotlin.time.Duration.Companion.milliseconds
import podcast2.AudioSource
import podcast2.Episode
import podcast2.Feed

internal fun Episode.toApiEpisode() = ApiEpisode(
    id = id,
    imageUrl = imageUrl,
    sources = sources.map { it.toApiSource() },
    title = title,
)
internal fun Feed.toApiFeed() = ApiFeed(
    subtype = subtype.name,
    url = reference.href,
)
/**
 * inWholeSeconds truncates, so 90500 ms becomes a duration of 90.
 */
internal fun AudioSource.toApiSource() = ApiSource(
    duration = durationInMs
        .milliseconds
        .inWholeSeconds,
    format = format,
    size = size,
    url = url,
)
