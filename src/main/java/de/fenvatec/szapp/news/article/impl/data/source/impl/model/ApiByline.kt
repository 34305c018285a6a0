/*
 * Decoded byline block holding plain text and optional structured text, converted into a Byline.
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import com.squareup.moshi.JsonClass
import app.article.content.Byline
import app.content2.ApiFallback
import de.fenvatec.szapp.core.shared.data.model.ApiText

@JsonClass(generateAdapter = true)
internal data class ApiByline(
  val type: String = "byline",
  val plainText: String,
  val structuredText: ApiText?,
) : ApiFallback {
  override fun toContent(): Byline {
    return Byline(
      plainText = plainText,
      structuredText = structuredText?.toContent()
    )
  }
}
