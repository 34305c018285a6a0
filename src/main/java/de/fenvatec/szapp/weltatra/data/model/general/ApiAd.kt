/*
 * Holds one advertising setting: a required video ad tag template URL string.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiAd(
    val videoAdTagTemplateUrl: String,
)
