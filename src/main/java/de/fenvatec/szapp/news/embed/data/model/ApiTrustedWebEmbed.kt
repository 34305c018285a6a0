/*
 * Holds a trusted web embed's JSON fields, with type defaulting to "trustedWebEmbed" and tracking
 * optional, and maps them into a TrustedWebEmbed.
 */
package de.fenvatec.szapp.news.embed.data.model

import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import app.embed2.TrustedWebEmbed
import app.mapping2.toTracking

@JsonClass(generateAdapter = true)
data class ApiTrustedWebEmbed(
    val type: String = "trustedWebEmbed",
    val title: String,
    val reference: ApiReference,
    val tracking: ApiTracking?
) : ApiFallback {

    /**
     * A null tracking stays null through the safe call; reference is always converted.
     */
    override fun toContent(): TrustedWebEmbed =
        TrustedWebEmbed(
            title = title,
            reference = reference.toContent(),
            tracking = tracking?.toTracking()
        )
}
