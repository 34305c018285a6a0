/*
 * Holds byline text as a plain string plus an optional structured Text form.
 */
package app.article.content

import app.content3.ContentItem
import app.content3.Text

data class Byline(
    val plainText: String,
    val structuredText: Text?,
) : ContentItem
