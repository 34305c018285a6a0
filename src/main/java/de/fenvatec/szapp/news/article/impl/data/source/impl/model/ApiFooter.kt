package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import com.squareup.moshi.JsonClass
import app.article.content.Footer
import app.content2.ApiFallback
import de.fenvatec.szapp.core.shared.data.model.ApiText

@JsonClass(generateAdapter = true)
internal data class ApiFooter(
  val type: String = "paragraph",
  val copyright: ApiText?,
) : ApiFallback {
  override fun toContent(): Footer {
    return Footer(
      copyrightAndRightsAcquisitionText = copyright?.toContent()
    )
  }
}
