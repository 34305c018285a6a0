/*
 * Parsed JSON form of a text link list; toContent builds the TextLinkList content model from it.
 */
package de.fenvatec.szapp.news.feed.data.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiTextLink
import app.content.page.TextLinkList

/**
 * API model of [TextLinkList].
 */
@JsonClass(generateAdapter = true)
internal data class ApiTextLinkList(
  val type: String = "textLinkList",
  val title: String?,
  val textLinks: List<ApiTextLink>,
  val footerLink: ApiTextLink?,
) : ApiFallback {
  /**
   * Link order is kept, a null title or footer link stays null, and type is dropped.
   */
  override fun toContent(): TextLinkList = TextLinkList(
    title = title,
    textLinks = textLinks.map(ApiTextLink::toDomain),
    footerLink = footerLink?.toDomain()
  )
}
