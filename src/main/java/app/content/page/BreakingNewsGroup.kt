/*
 * Holds a list of content items as a ContentGroup. Its equality, hash code and text form depend on
 * that list alone, compared element by element in order.
 */
package app.content.page

import app.content3.ContentItem

class BreakingNewsGroup(override val content: List<ContentItem>) :
  ContentGroup(content) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BreakingNewsGroup) return false

    if (content != other.content) return false

    return true
  }

  override fun hashCode(): Int {
    return content.hashCode()
  }

  override fun toString(): String {
    return "BreakingNewsGroup(content=$content)"
  }

}
