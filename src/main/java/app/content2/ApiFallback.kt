package app.content2

import app.content3.ContentItem

/**
 * Implemented by the JSON models of every content type, in their own packages.
 */
interface ApiFallback {
    fun toContent(): ContentItem
}
