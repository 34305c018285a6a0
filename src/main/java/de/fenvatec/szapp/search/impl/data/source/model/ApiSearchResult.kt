/*
 * JSON model of a search result, with type defaulting to searchResult. toContent turns it into the
 * domain SearchResult, dropping null entries and mapping tracking only when present.
 */
package de.fenvatec.szapp.search.impl.data.source.model

import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import app.mapping2.toTracking
import app.search.SearchResult

@JsonClass(generateAdapter = true)
data class ApiSearchResult(
    val type: String = "searchResult",
    val content: List<ApiFallback?>,
    val tracking: ApiTracking?
) : ApiFallback {
    override fun toContent(): SearchResult = SearchResult(
        content = content.mapNotNull { it?.toContent() },
        tracking = tracking?.toTracking()
    )
}
