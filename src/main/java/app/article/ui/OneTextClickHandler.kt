package app.article.ui

import app.content3.TextInline
import app.logging.LoggerProvider
import app.ui.compose.hasLinkInline

/**
 * A click handler for a text made of consecutive [TextInline]s.
 * Maps a clicked character offset to the inline at that offset and invokes the click callback for linked inlines.
 */
class OneTextClickHandler(inlineTexts: List<TextInline>, onClickRef: ((TextInline) -> Unit)?) {

    private val texts = inlineTexts
    private val onClick = onClickRef

    /**
     * Built on the first click, so the inline list is read then, not at construction.
     */
    private val rangeMap by lazy { buildRanges() }

    fun handleClick(offset: Int) {
        val range = rangeMap.keys.firstOrNull { it.contains(offset) }
        // Inlines without a link also count as misses and reach the error log.
        val clicked = range?.let { rangeMap[range]?.takeIf { it.hasLinkInline() } }
        if (clicked != null) {
            onClick?.invoke(clicked)
        } else {
            val tag = OneTextClickHandler::class.simpleName + "." + Exception().stackTrace.getOrNull(0)?.methodName
            LoggerProvider.logger.error("OneTextClickHandler: Tried to click offset outside of mapped ranges", null, tag)
        }
    }

    /**
     * Ranges are inclusive and contiguous: "ab" and "cde" map to 0..1 and 2..4. An empty inline
     * gets an empty range and is never hit.
     */
    private fun buildRanges(): Map<IntRange, TextInline> {
        // Insertion order keeps the ranges in text order for the firstOrNull scan.
        return LinkedHashMap<IntRange, TextInline>().apply {
            var offset = 0
            texts.forEach { text ->
                put(IntRange(offset, offset + text.text.length - 1), text)
                offset += text.text.length
            }
        }
    }
}
