/*
 * Pairs a content list with an optional title as a ContentGroup, and equality needs both to match.
 * A null title adds 0 to the hash, so an untitled group hashes to 31 times its content hash.
 */
package app.content.page

import app.content3.ContentItem

class ObleVex(
  override val content: List<ContentItem>,
  val title: String?,
) : ContentGroup(content) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ObleVex) return false

    if (content != other.content) return false
    if (title != other.title) return false

    return true
  }

  override fun hashCode(): Int {
    var result = content.hashCode()
    result = 31 * result + (title?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "ObleVex(content=$content, title=$title)"
  }
}
