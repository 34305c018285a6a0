/*
 * Models a bullet-point list whose type decides the result: "bulletPoints" yields
 * ContentBlock.Body, "summaryBulletPoints" yields ContentBlock.Header, and any other type throws.
 * Null entries are dropped before conversion.
 */
package de.fenvatec.szapp.core.shared.data.model

import com.squareup.moshi.JsonClass
import app.content3.ContentBlock
import app.content2.ApiFallback

@JsonClass(generateAdapter = true)
data class ApiTextBulletPoints(
    val type: String,
    val content: List<ApiText?>
) : ApiFallback {
    override fun toContent() = when (type) {
        "bulletPoints" -> ContentBlock.Body(
            content = content.mapNotNull { it?.toContent() }
        )
        "summaryBulletPoints" -> ContentBlock.Header(
            content = content.mapNotNull { it?.toContent() }
        )
        else -> throw(Exception("Unknown BulletPoints type"))
    }

    companion object {
        /**
         * Holds exactly the two type values that toContent accepts without throwing.
         */
        val bulletPointTypes: Set<String> = setOf("bulletPoints", "summaryBulletPoints")
    }
}
