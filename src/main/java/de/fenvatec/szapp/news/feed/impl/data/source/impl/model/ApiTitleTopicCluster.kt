/*
 * Holds a titled cluster of topics from the feed JSON and maps it to a HeaderGroup.TitleGroup. The
 * title is kept as is, and null entries and null results are dropped from the converted content.
 */
package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import app.content.page.HeaderGroup
import app.content2.ApiFallback
import com.squareup.moshi.JsonClass
import content.model.ContentHolder

@JsonClass(generateAdapter = true)
internal data class ApiTitleTopicCluster(
    val type: String = "titleTopicCluster",
    val content: List<ApiFallback?>,
    val title: String,
) : ContentHolder(content) {

    override fun toContent(): HeaderGroup.TitleGroup {
        return HeaderGroup.TitleGroup(
            title = title,
            content = content.mapNotNull { topic -> topic?.toContent() }
        )
    }
}
