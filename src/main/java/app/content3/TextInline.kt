/*
 * Inline text run that keeps its text together with attached content items as marks, and it can be
 * converted to the API inline model.
 */
package app.content3

import de.fenvatec.szapp.core.shared.data.model.ApiTextInline

data class TextInline(
    val text: String,
    val marks: List<ContentItem>
) : ContentItem {

    /**
     * Marks are not carried over.
     */
    fun toApiTextInline() = ApiTextInline(
        text = text,
        marks = null,
    )
}
