/*
 * Holds the Android push app id read from the "android" key.
 */
package de.fenvatec.szapp.weltatra.data.model.push

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPushAppIdWrapper(
    val android: Long,
)
