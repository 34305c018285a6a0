/*
 * Models the decoded top-line block of an article, with a required date and an optional reading
 * time in minutes, and copies both unchanged into ArticleTopLineInfo.
 */
package de.fenvatec.szapp.news.article.impl.data.source.impl.model

import com.squareup.moshi.JsonClass
import app.article.content.ArticleTopLineInfo
import app.content2.ApiFallback
import java.util.Date

@JsonClass(generateAdapter = true)
data class ApiArticleTopLineInfo(
    val type: String = "articleTopLineInfo",
    val date: Date,
    val readingTimeInMinutes: Int?
) : ApiFallback {
    override fun toContent(): ArticleTopLineInfo {
        return ArticleTopLineInfo(
            date = date,
            readingTimeInMinutes = readingTimeInMinutes,
        )
    }
}
