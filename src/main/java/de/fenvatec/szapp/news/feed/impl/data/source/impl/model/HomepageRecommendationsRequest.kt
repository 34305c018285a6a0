/*
 * Moshi-generated JSON request body with a list of article ids and a nullable pageRandomId.
 */
package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class HomepageRecommendationsRequest(
    val excludeArticleIds: List<String>,
    val pageRandomId: String?,
)
