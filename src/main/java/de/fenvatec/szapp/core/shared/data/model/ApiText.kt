/*
 * Models a text block whose type defaults to "text" and builds Text from its inline parts,
 * dropping null entries before converting each one.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonClass
import app.content3.Text
import app.content2.ApiFallback

@JsonClass(generateAdapter = true)
data class ApiText(
    val type: String = "text",
    val content: List<ApiTextInline?>
) : ApiFallback {
    override fun toContent() = Text(
        content = content.mapNotNull { it?.toContent() }
    )
}
