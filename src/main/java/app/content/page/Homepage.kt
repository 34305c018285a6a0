/*
 * Homepage model with content items, composer data, tracking and optional headers.
 */
package app.content.page

import okhttp3.Headers
import app.content3.ComposerData
import app.content3.ContentContainer
import app.content3.ContentItem
import app.content3.ContentProvider2
import app.content3.Tracking

/**
 * Mutable transient headers still take part in data-class equals, hashCode and copy, because they
 * are a constructor property.
 */
data class Homepage(
    override val content: List<ContentItem>,
    override val composerData: ComposerData?,
    override val tracking: Tracking?,
    @Transient override var headers: Headers? = null,
) : ContentContainer, ContentProvider2<Headers?> {
}
