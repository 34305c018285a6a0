package app.content

import app.element.ContentElement

/**
 * It is itself a ContentElement, so a top news block can sit inside another content list.
 */
data class TopNews(
    val content: List<ContentElement>,
): ContentElement
