/*
 * JSON model of the Android section, carrying its required list of tabs.
 */
package de.fenvatec.szapp.weltatra.data.model.auto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiAutoConfigAndroid(
    val tabs: List<ApiAutoConfigTab>
)
