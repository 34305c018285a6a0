package app.content3

import de.fenvatec.szapp.core.shared.data.model.ApiText

/**
 * Collection of inline text elements forming a paragraph or block of text.
 *
 * @property content Inline elements that make up this text block
 */
data class Text(
    val content: List<TextInline>,
) : ContentItem {
    /** Converts this text block to its API representation. */
    fun toApi(): ApiText =
        ApiText(content = content.map { it.toApiTextInline() })
}
