/*
 * Holds a deeplink read from JSON and converts it to the domain Deeplink.
 */
package de.fenvatec.szapp.core.shared.impl.data.source.model

import com.squareup.moshi.JsonClass
import app.content3.Deeplink
import de.fenvatec.szapp.core.shared.data.model.ApiReference

@JsonClass(generateAdapter = true)
internal data class ApiDeeplink(
    val reference: ApiReference,
    val userProperties: Map<String, Any>?,
) {
    /**
     * userProperties passes through as is, null included.
     */
    fun toDomain() = Deeplink(reference.toContent(), userProperties)
}
