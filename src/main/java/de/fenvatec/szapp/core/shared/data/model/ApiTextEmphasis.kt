/*
 * Models an emphasis element; its type is stored, but toContent returns Placeholder whatever the
 * type.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonClass
import app.content3.Placeholder
import app.content2.ApiFallback

@JsonClass(generateAdapter = true)
data class ApiTextEmphasis(
    val type: String = "emphasis"
) : ApiFallback {
    override fun toContent() = Placeholder
}
