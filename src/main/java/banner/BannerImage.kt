/*
 * Represents a banner image with an optional title and link reference as a ContentItem, and the
 * image is the only required field. Tracking is private, yet it is still compared, hashed and
 * printed, so two banners that look the same from outside can be unequal.
 */
package banner

import app.content3.ContentItem
import app.content3.ImageBlock
import app.content3.Tracking
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

class BannerImage(
  val title: String?,
  val image: ImageBlock,
  val reference: ContentReference?,
  private val tracking: Tracking?,
) : ContentItem {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BannerImage) return false

    if (title != other.title) return false
    if (image != other.image) return false
    if (reference != other.reference) return false
    if (tracking != other.tracking) return false

    return true
  }

  override fun hashCode(): Int {
    var result = title?.hashCode() ?: 0
    result = 31 * result + image.hashCode()
    result = 31 * result + (reference?.hashCode() ?: 0)
    result = 31 * result + (tracking?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "BannerImage(title=$title, image=$image, reference=$reference, tracking=$tracking)"
  }
}
