/*
 * Holds one podcast episode as it arrives in JSON and turns it into the PodcastEpisode content
 * model, giving fields the model needs a value when the input has none.
 */
package de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast

import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import app.content2.ApiFallback
import app.mapping2.TrackingMapper
import podcast2.PodcastEpisode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@JsonClass(generateAdapter = true)
data class ApiPodcastEpisode(
  val type: String = "podcastEpisode",
  val id: String,
  val podcastId: String,
  val podcastTitle: String?,
  val title: String?,
  val description: String?,
  val publicationDate: Date,
  val tracking: ApiTracking?,
  val image: String?,
  @Json(name = "duration")
  val durationInSeconds: Int?,
  val hasSubsequentPaywall: Boolean?,
) : ApiFallback {
  /**
   * publicationDate is formatted as day.month.four-digit-year with the default locale and time
   * zone, so the text depends on the device; a missing paywall flag counts as false and tracking
   * is mapped only when present.
   */
  override fun toContent(): PodcastEpisode =
    PodcastEpisode(
      id = id,
      podcastId = podcastId,
      podcastTitle = podcastTitle,
      episodeTitle = title,
      description = description,
      publicationDate = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(publicationDate),
      tracking = tracking?.let(TrackingMapper::toTracking),
      image = image,
      durationInSeconds = durationInSeconds,
      hasSubsequentPaywall = hasSubsequentPaywall ?: false,
    )
}
