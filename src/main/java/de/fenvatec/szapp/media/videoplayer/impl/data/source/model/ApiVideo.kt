/*
 * Holds a video entry read from JSON and turns it into a MediaItem.VideoItem through the toContent
 * override from ApiFallback, converting the image and the optional tracking along with it.
 */
package de.fenvatec.szapp.media.videoplayer.impl.data.source.model

import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import app.mapping2.toTracking
import de.fenvatec.szapp.core.shared.data.model.ApiImage
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import player.MediaItem

@JsonClass(generateAdapter = true)
internal data class ApiVideo(
  val type: String = "video",
  val image: ApiImage,
  val url: String,
  val showAd: Boolean,
  val tracking : ApiTracking?
) : ApiFallback  {

  override fun toContent() = MediaItem.VideoItem(
    url = url,
    id  = url,

    image    = image.toContent(),
    showAd   = showAd,
    tracking = tracking?.toTracking()
  )
}
