/*
 * Holds a logo topic cluster as read from JSON and turns it into HeaderGroup.LogoGroup.
 */
package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonClass
import app.content.page.HeaderGroup
import content.model.ContentHolder
import content.model.parse

@JsonClass(generateAdapter = true)
data class ApiLogoTopicCluster(
    val type: String = "logoTopicCluster",
    val content: List<ApiFallback?>,
    val logoType: String,
) : ContentHolder(content) {
    /**
     * mapNotNull drops null entries and entries whose toContent gives null, so the result can be
     * shorter than content.
     */
    override fun toContent(): HeaderGroup.LogoGroup =
        HeaderGroup.LogoGroup(
            logoType = parse(logoType),
            content = content.mapNotNull { it?.toContent() }
        )
}
