/*
 * Parsed JSON form of a breaking news group whose items may be null; toContent drops null items
 * and converts the rest in order.
 */
package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonClass
import content.model.ContentHolder
import app.content.page.BreakingNewsGroup

/**
 * API model of [BreakingNewsGroup].
 */
@JsonClass(generateAdapter = true)
internal data class ApiBreakingNewsGroup(
  val type: String = "breakingNewsGroup",
  val content: List<ApiFallback?>
) : ContentHolder(content) {

  override fun toContent(): BreakingNewsGroup {
    return BreakingNewsGroup(
      content = content.mapNotNull { it?.toContent() }
    )
  }
}
