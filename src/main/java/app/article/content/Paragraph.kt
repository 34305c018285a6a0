/*
 * Holds a paragraph's inline text runs and a flag for whether a paywall follows it.
 */
package app.article.content

import app.content3.ContentItem
import app.content3.TextInline

data class Paragraph(
    val content: List<TextInline>,
    val hasSubsequentPaywall: Boolean,
) : ContentItem
