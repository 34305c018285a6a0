package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import Ea.s_2
import app.article.content.Footer
import app.content2.ApiFallback
import de.fenvatec.szapp.core.shared.data.model.ApiText

@s_2(generateAdapter = true)
internal data class ApiFooter(
  override val type: String = "paragraph",
  val copyright: ApiText?,
) : ApiFallback {
  override fun toContent(): Footer {
    return Footer(
      copyright = copyright?.toText()
    )
  }
}
