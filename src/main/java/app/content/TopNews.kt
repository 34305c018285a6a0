/*
 * A content element that groups a list of further content elements.
 */
package app.content

import app.content3.ContentItem as ContentElement

data class TopNews(
    val content: List<ContentElement>,
): ContentElement
