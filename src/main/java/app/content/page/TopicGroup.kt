/*
 * Represents a topic as a BaseTeaserPage, overriding its topic, title, page reference, tracking
 * and content and handing the same values up to it. The super constructor takes content first
 * while this class lists it last, so reordering either side means rewiring the positional call.
 * Equality covers all five fields; topic and page reference are required and the rest are
 * nullable.
 */
package app.content.page

import app.content3.ContentItem
import app.content3.Tracking
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

class TopicGroup(
  override val topic: String,
  override val title: String?,
  override val pageReference: ContentReference,
  override val tracking: Tracking?,
  override val content: List<ContentItem>,
) : BaseTeaserPage(
  content,
  topic,
  title,
  pageReference,
  tracking,
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TopicGroup) return false

    if (topic != other.topic) return false
    if (title != other.title) return false
    if (pageReference != other.pageReference) return false
    if (tracking != other.tracking) return false
    if (content != other.content) return false

    return true
  }

  override fun hashCode(): Int {
    var result = topic.hashCode()
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + pageReference.hashCode()
    result = 31 * result + (tracking?.hashCode() ?: 0)
    result = 31 * result + content.hashCode()
    return result
  }

  override fun toString(): String {
    return "TopicGroup(" +
        "topic=$topic, " +
        "title=$title, " +
        "pageReference=$pageReference, " +
        "tracking=$tracking, " +
        "content=$content)"
  }
}
