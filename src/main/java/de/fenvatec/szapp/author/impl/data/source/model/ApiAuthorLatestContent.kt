/*
 * Moshi JSON model for an author's latest-content block, tagged "authorLatestContent", whose
 * children are themselves ApiFallback items. toContent converts each child, in list order, into
 * the AuthorLatestContent domain model.
 */
package de.fenvatec.szapp.author.impl.data.source.model

import author.model.AuthorLatestContent
import com.squareup.moshi.JsonClass
import app.content2.ApiFallback

@JsonClass(generateAdapter = true)
data class ApiAuthorLatestContent(
    val type: String = TYPE,
    val title: String,
    val content: List<ApiFallback>,
) : ApiFallback {
    
    override fun toContent(): AuthorLatestContent = AuthorLatestContent(
        title = title,
        content = content.map { it.toContent() },
    )
    
    companion object {
        const val TYPE = "authorLatestContent"
    }
}
