/*
 * Splits header groups into two closed variants. One is keyed by a page type for a logo, the other
 * by a title string, and each also carries its content list. The private constructor lets only the
 * nested classes extend it, so a when over HeaderGroup is exhaustive with these two cases. Each
 * variant compares and hashes its own key first, then the content.
 */
package app.content.page

import app.content3.ContentItem

sealed class HeaderGroup private constructor(content: List<ContentItem>) :
  ContentGroup(content) {

  class LogoGroup(
    val logoType: PageType,
    override val content: List<ContentItem>,
  ) : HeaderGroup(content) {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is LogoGroup) return false

      if (logoType != other.logoType) return false
      if (content != other.content) return false

      return true
    }

    override fun hashCode(): Int {
      var result = logoType.hashCode()
      result = 31 * result + content.hashCode()
      return result
    }

    override fun toString(): String {
      return "Logo(logoType=$logoType, content=$content)"
    }
  }

  class TitleGroup(
    val title: String,
    override val content: List<ContentItem>,
  ) : HeaderGroup(content) {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is TitleGroup) return false

      if (title != other.title) return false
      if (content != other.content) return false

      return true
    }

    override fun hashCode(): Int {
      var result = title.hashCode()
      result = 31 * result + content.hashCode()
      return result
    }

    override fun toString(): String {
      return "Title(title=$title, content=$content)"
    }
  }
}
