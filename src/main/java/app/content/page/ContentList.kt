/*
 * Wraps a list of content items as one ContentItem. Two lists are equal only when they hold equal
 * items in the same order.
 */
package app.content.page

import app.content3.ContentItem

class ContentList(val content: List<ContentItem>) :
  ContentItem {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ContentList) return false

    if (content != other.content) return false

    return true
  }

  override fun hashCode(): Int {
    return content.hashCode()
  }

  override fun toString(): String {
    return "ContentList(content=$content)"
  }

}
