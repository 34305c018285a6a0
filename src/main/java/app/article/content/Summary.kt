package app.article.content

import app.content3.ContentItem
import app.content3.Text

/**
 * Holds a summary as a list of Text entries, forming one content item.
 */
data class Summary(
    val list: List<Text>,
) : ContentItem
