/*
 * Holds four optional string-keyed maps of tracking values, one per named service.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiTracking(
    val firebase: Map<String, Any>?,
    val ivw: Map<String, Any>?,
    val kilkaya: Map<String, Any>?,
    val piano: Map<String, Any>?
)
