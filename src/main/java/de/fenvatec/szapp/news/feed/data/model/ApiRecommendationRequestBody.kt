/*
 * Carries an app origin string and a list of read article IDs, both required.
 */
package de.fenvatec.szapp.news.feed.data.model

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true,
)
data class ApiRecommendationRequestBody(
    val appOrigin: String,
    val readArticleIds: List<String>,
)
