package app.content3

import de.fenvatec.szapp.core.shared.data.model.ApiTextInline

data class TextInline(
    val text: String,
    val marks: List<ContentItem>
) : ContentItem {

    /**
     * Marks are not carried over, and the API value never gets a textLink.
     */
    fun toApiTextInline() = ApiTextInline(
        text = text,
        textLink = null,
    )
}
