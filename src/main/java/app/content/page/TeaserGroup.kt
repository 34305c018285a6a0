/*
 * Describes a ContentGroup with an optional title, an optional reference tied to that title, a
 * focus-topic flag and optional tracking. Every one of these fields takes part in equality along
 * with the content list, so groups that differ only in tracking are unequal.
 */
package app.content.page

import app.content3.ContentItem
import app.content3.Tracking
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

class TeaserGroup(
  val title: String?,
  val titleReference: ContentReference?,
  val isFocusTopic: Boolean,
  val tracking: Tracking?,
  override val content: List<ContentItem>,
) : ContentGroup(content) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TeaserGroup) return false

    if (title != other.title) return false
    if (titleReference != other.titleReference) return false
    if (isFocusTopic != other.isFocusTopic) return false
    if (tracking != other.tracking) return false
    if (content != other.content) return false

    return true
  }

  override fun hashCode(): Int {
    var result = title?.hashCode() ?: 0
    result = 31 * result + (titleReference?.hashCode() ?: 0)
    // Boolean hashes as 1231 for true and 1237 for false. With a null title and reference, a focus
    // group therefore reaches 1231 here before tracking and content are folded in.
    result = 31 * result + isFocusTopic.hashCode()
    result = 31 * result + (tracking?.hashCode() ?: 0)
    result = 31 * result + content.hashCode()
    return result
  }

  override fun toString(): String {
    return "TeaserGroup(" +
        "title=$title, " +
        "titleReference=$titleReference, " +
        "isFocusTopic=$isFocusTopic, " +
        "tracking=$tracking, " +
        "content=$content)"
  }
}
