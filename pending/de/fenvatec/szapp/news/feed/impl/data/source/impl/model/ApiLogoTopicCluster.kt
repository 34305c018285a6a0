package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonClass
import items.TopicCluster
import content.model.ContentHolder
import content.model.ContentTypeParser

@JsonClass(generateAdapter = true)
data class ApiLogoTopicCluster(
    override val type: String = "logoTopicCluster",
    override val content: List<ApiFallback?>,
    val logoType: String,
) : ContentHolder(content) {
    /**
     * Null entries, and entries whose toContent gives null, are dropped, so the group can hold
     * fewer items than the JSON list.
     */
    override fun toContent(): TopicCluster.LogoGroup =
        TopicCluster.LogoGroup(
            title = ContentTypeParser.parse(logoType),
            content = content.mapNotNull { it?.toContent() }
        )
}
