/*
 * Holds a topic group from the feed JSON and maps it to a TopicGroup. Unlike the teaser and title
 * groups, topic and pageReference are required and content holds no nulls. Because of this, each
 * block is converted with map, every result is kept, and tracking alone is optional.
 */
package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import app.content.page.TopicGroup
import app.content2.ApiFallback
import app.mapping2.toTracking
import com.squareup.moshi.JsonClass
import content.model.ContentHolder
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

@JsonClass(generateAdapter = true)
internal data class ApiTopicGroup(
    val type: String = "topicGroup",
    val topic: String,
    val title: String?,
    val pageReference: ApiReference,
    val tracking: ApiTracking?,
    val content: List<ApiFallback>
): ContentHolder(content) {

    override fun toContent(): TopicGroup {
        return TopicGroup(
            topic = topic,
            title = title,
            pageReference = pageReference.toContent(),
            tracking = tracking?.toTracking(),
            content = content.map { block -> block.toContent() }
        )
    }
}
