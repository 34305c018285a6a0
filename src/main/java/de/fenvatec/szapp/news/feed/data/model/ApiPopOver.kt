/*
 * Holds a pop-over's headline and text, both required.
 */
package de.fenvatec.szapp.news.feed.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPopOver(
    val headline: String,
    val text: String,
)
