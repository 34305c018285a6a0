package app.content3

/**
 * Represents a placeholding type of content.
 *
 * @property type The type of the blank content.
 */
data class ContentFallback(val type: String) : ContentItem
