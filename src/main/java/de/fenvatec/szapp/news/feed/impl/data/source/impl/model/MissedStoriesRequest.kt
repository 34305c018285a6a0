/*
 * Moshi-generated JSON request body pairing readArticleIds with a nullable secondsMissed value.
 */
package de.fenvatec.szapp.news.feed.impl.data.source.impl.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class MissedStoriesRequest(
    val readArticleIds: List<String>,
    val secondsMissed: Long?,
)
