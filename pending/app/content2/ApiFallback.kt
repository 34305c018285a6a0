package app.content2

import app.content3.ContentItem

/**
 * Sealed, so every implementation must sit in this module and package.
 */
sealed interface ApiFallback {
    fun toContent(): ContentItem
}
