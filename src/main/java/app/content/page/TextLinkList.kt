/*
 * Holds an optional title, an ordered list of text links and an optional footer link as one
 * ContentItem. Equality is order-sensitive for the links, and a missing title or footer
 * contributes 0 to the hash.
 */
package app.content.page

import app.content3.ContentItem
import app.content3.TextLink

class TextLinkList(
  val title: String?,
  val textLinks: List<TextLink>,
  val footerLink: TextLink?,
) : ContentItem {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TextLinkList) return false

    if (title != other.title) return false
    if (textLinks != other.textLinks) return false
    if (footerLink != other.footerLink) return false

    return true
  }

  override fun hashCode(): Int {
    var result = title?.hashCode() ?: 0
    result = 31 * result + textLinks.hashCode()
    result = 31 * result + (footerLink?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "TextLinkList(title=$title, textLinks=$textLinks, footerLink=$footerLink)"
  }
}
