/*
 * Models one decoded article and turns it into the Article domain model. toContent converts each
 * entry of the polymorphic content list through that entry's own toContent and drops null entries.
 * It converts each optional block (bookmark, tracking, sharing, composer data) only when present
 * and passes null otherwise.
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiBookmark
import de.fenvatec.szapp.core.shared.data.model.ApiComposerData
import de.fenvatec.szapp.core.shared.data.model.ApiSharing
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import app.article.content.Article
import app.content2.ApiFallback
import app.mapping2.toTracking

@JsonClass(generateAdapter = true)
data class ApiArticle(
    val type: String = "article",
    val id: String,
    val department: String?,
    val content: List<ApiFallback?>,
    val tracking: ApiTracking?,
    val articleBookmark: ApiBookmark?,
    val sharing: ApiSharing?,
    val pageComposer: ApiComposerData?
) : ApiFallback {
    override fun toContent(): Article {
        val contentList = content.mapNotNull { it?.toContent() }
        return Article(
            id = id,
            department = department,
            content = contentList,
            savedArticleInfo = articleBookmark?.toDomain(),
            tracking = tracking?.toTracking(),
            sharing = sharing?.toShareData(),
            composerData = pageComposer?.toDomain()
        )
    }
}
