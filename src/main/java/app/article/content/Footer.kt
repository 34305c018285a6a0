package app.article.content

import app.content3.ContentItem
import app.content3.Text

/**
 * The only field is nullable, so a Footer may hold no text.
 */
data class Footer(
    val copyrightAndRightsAcquisitionText: Text?,
) : ContentItem
