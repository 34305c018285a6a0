/*
 * Marks a missed-stories placeholder; toContent ignores type and returns SessionType.
 */
package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonClass
import items.SessionType

@JsonClass(generateAdapter = true)
data class ApiMissedStoriesPlaceholder(
    val type: String = "missedStoriesPlaceholder",
) : ApiFallback {
    override fun toContent(): SessionType = SessionType
}
