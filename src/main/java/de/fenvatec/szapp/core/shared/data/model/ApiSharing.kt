/*
 * Holds the subject, body and web link of a share payload and copies them one-to-one into Sharing.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonClass
import app.content3.Sharing

@JsonClass(generateAdapter = true)
data class ApiSharing(
    val subject: String,
    val body: String,
    val webUrl: String
) {
    fun toShareData() = Sharing(
        subject = subject,
        body = body,
        webUrl = webUrl
    )
}
