/*
 * Holds a heading's type and text and maps it to the matching TextBlock variant.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonClass
import app.content3.TextBlock
import app.content2.ApiFallback

@JsonClass(generateAdapter = true)
data class ApiHeadingText(val type: String, val text: String) : ApiFallback {

    /**
     * Types outside VALID_TYPES, which holds exactly the three strings matched here, throw a plain
     * Exception; adding a type means changing both.
     */
    override fun toContent(): TextBlock {
        return when (type) {
            "headline" -> TextBlock.Headline(text)
            "kicker" -> TextBlock.Kicker(text)
            "subheading" -> TextBlock.Subheading(text)
            else -> throw Exception("Unknown HeadingText type")
        }
    }

    companion object {
        val VALID_TYPES = setOf("headline", "kicker", "subheading")
    }
}
