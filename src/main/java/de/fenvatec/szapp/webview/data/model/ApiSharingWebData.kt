/*
 * Holds sharing data read from JSON; toModel copies subject, body and webUrl into SharingWebData
 * and converts tracking through TrackingMapper only when it is present, otherwise leaving it null.
 */
package de.fenvatec.szapp.webview.data.model

import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import app.mapping2.TrackingMapper
import web.SharingWebData

@JsonClass(generateAdapter = true)
data class ApiSharingWebData(
    val subject: String,
    val body: String,
    val webUrl: String,
    val tracking: ApiTracking?,
) {
    fun toModel() = SharingWebData(
        subject = subject,
        body = body,
        webUrl = webUrl,
        tracking = tracking?.let { TrackingMapper.toTracking(it) },
    )
}
