/*
 * Decoded header block that converts its non-null children, in order, into a Header.
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import com.squareup.moshi.JsonClass
import app.article.content.Header
import app.content2.ApiFallback

@JsonClass(generateAdapter = true)
internal data class ApiHeader(
  val type: String = "header",
  val content: List<ApiFallback?>,
) : ApiFallback {
  override fun toContent(): Header {
    // A null entry in content is skipped rather than converted.
    return Header(content.mapNotNull { it?.toContent() })
  }
}
