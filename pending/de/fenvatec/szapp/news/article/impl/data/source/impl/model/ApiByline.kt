package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import Ea.s_2
import app.article.content.Byline
import app.content2.ApiFallback
import de.fenvatec.szapp.core.shared.data.model.ApiText

@s_2(generateAdapter = true)
internal data class ApiByline(
  override val type: String = "byline",
  val plainText: String,
  val structuredText: ApiText?,
) : ApiFallback {
  /**
   * structuredText is converted only when present; a null stays null in the Byline.
   */
  override fun toContent(): Byline {
    return Byline(
      plainText = plainText,
      structuredText = structuredText?.toText()
    )
  }
}
