/*
 * Holds a podcast episode audio entry from JSON and converts it to a PodcastEpisodeItem, turning
 * seconds into milliseconds and replacing missing numbers with zero.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import app.content2.ApiFallback
import app.mapping2.TrackingMapper
import podcast2.PodcastEpisodeItem
import com.squareup.moshi.JsonClass
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@JsonClass(generateAdapter = true)
data class ApiPodcastEpisodeAudio(
  val type: String = "podcastEpisodeAudio",
  val id: String,
  val podcastId: String?,
  val publicationDate: String?,
  val podcastTitle: String?,
  val episodeTitle: String?,
  val image: String?,
  val audioUri: String?,
  val durationInSeconds: Int?,
  val tracking: ApiTracking?,
  val progressInMs: Long?,
) : ApiFallback {

  override fun toContent(): PodcastEpisodeItem {
    // Example: 90 seconds becomes 90000 ms; a null duration gives 0 rather than null, just as a
    // null progress does below.
    val durationInMs = durationInSeconds?.toDuration(DurationUnit.SECONDS)?.inWholeMilliseconds ?: 0L
    // The podcast title is passed as the subtitle and the episode title as the title.
    return PodcastEpisodeItem(
      id = id,
      podcastId = podcastId,
      publicationDate = publicationDate,
      title = episodeTitle,
      subTitle = podcastTitle,
      audioUrl = audioUri,
      imageUrl = image,
      durationInMs = durationInMs,
      progressInMs = progressInMs ?: 0L,
      tracking = tracking?.let { TrackingMapper.toTracking(it) },
    )
  }
}
