/*
 * Holds one inline text run with optional marks and converts it to a TextInline.
 */
package de.fenvatec.szapp.core.shared.data.model

import app.content2.ApiFallback
import com.squareup.moshi.JsonClass
import app.content3.TextInline

@JsonClass(generateAdapter = true)
data class ApiTextInline(
    val type: String = "inlineText",
    val text: String,
    val marks: List<ApiFallback?>?
) : ApiFallback {

    /**
     * A null marks list becomes an empty list, and null entries are dropped, so marks [strong,
     * null] yields one converted mark.
     */
    override fun toContent() = TextInline(
        text,
        marks?.mapNotNull { it?.toContent() } ?: emptyList()
    )
}
