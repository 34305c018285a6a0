/*
 * Holds audio data read from JSON and maps it with toModel to WebAudioData, copying every field as
 * is and converting tracking through TrackingMapper only when it is non-null.
 */
package de.fenvatec.szapp.webview.data.model

import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import app.mapping2.TrackingMapper
import web.WebAudioData

@JsonClass(generateAdapter = true)
data class ApiWebAudioData(
    val id: String,
    val duration: Int,
    val title: String,
    val kicker: String,
    val url: String,
    val imageUrl: String,
    val tracking: ApiTracking?,
) {
    fun toModel() = WebAudioData(
        id = id,
        duration = duration,
        title = title,
        kicker = kicker,
        url = url,
        imageUrl = imageUrl,
        tracking = tracking?.let { TrackingMapper.toTracking(it) },
    )
}
