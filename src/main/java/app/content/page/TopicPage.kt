/*
 * Models a topic page with a required title, its content items, optional composer and tracking
 * data, and the HTTP headers of the response it came from. It is exposed both as a content
 * container and as a header provider.
 */
package app.content.page

import app.content3.ComposerData
import app.content3.ContentContainer
import app.content3.ContentItem
import app.content3.ContentProvider2
import app.content3.Tracking
import okhttp3.Headers

class TopicPage(
  val title: String,
  override val content: List<ContentItem>,
  override val composerData: ComposerData?,
  override val tracking: Tracking?,
  @Transient override var headers: Headers? = null,
) : ContentContainer, ContentProvider2<Headers?> {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TopicPage) return false

    if (title != other.title) return false
    if (content != other.content) return false
    if (composerData != other.composerData) return false
    if (tracking != other.tracking) return false
    if (headers != other.headers) return false

    return true
  }

  override fun hashCode(): Int {
    var result = title.hashCode()
    result = 31 * result + content.hashCode()
    result = 31 * result + (composerData?.hashCode() ?: 0)
    result = 31 * result + (tracking?.hashCode() ?: 0)
    // Because headers is mutable and hashed here, setting it after construction changes both
    // equality and hash code.
    result = 31 * result + (headers?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "TopicPage(" +
        "title=$title, " +
        "content=$content, " +
        "composerData=$composerData, " +
        "tracking=$tracking, " +
        "headers=$headers)"
  }

}
