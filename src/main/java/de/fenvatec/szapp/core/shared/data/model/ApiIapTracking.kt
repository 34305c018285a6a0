/*
 * Holds a content id with optional tracking and converts it to IapTracking, leaving a null
 * tracking null instead of converting it.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonClass
import app.content3.IapTracking
import app.mapping2.toTracking

@JsonClass(generateAdapter = true)
data class ApiIapTracking(
    val contentId: String,
    val tracking: ApiTracking?,
) {
    fun toDto(): IapTracking = IapTracking(contentId = contentId, tracking = tracking?.toTracking())
}
