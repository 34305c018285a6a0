/*
 * Holds the minimum app version, which only has an Android version string.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiMinVersions(
    val android: String,
)
