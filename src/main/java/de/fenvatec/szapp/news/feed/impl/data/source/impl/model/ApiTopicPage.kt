/*
 * Describes a topic page parsed by Moshi that turns itself into a domain TopicPage. Each nested
 * content item is converted through the same ApiFallback contract, so topic pages can hold other
 * such items.
 */
package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import de.fenvatec.szapp.core.shared.data.model.ApiComposerData
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import app.mapping2.TrackingMapper
import app.content.page.TopicPage

@JsonClass(generateAdapter = true)
internal data class ApiTopicPage(
    val type: String = "topicPage",
    val title: String,
    val content: List<ApiFallback>,
    val composer: ApiComposerData?,
    val tracking: ApiTracking?,
): ApiFallback {

    /**
     * A null composer or tracking gives a null field. Children are mapped in list order, so an
     * empty content list yields an empty page.
     */
    override fun toContent() = TopicPage(
        title = title,
        content = content.map { it.toContent() },
        composerData = composer?.toDomain(),
        tracking = tracking?.let { TrackingMapper.toTracking(it) }
    )
}
