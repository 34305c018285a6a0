package app.content3

/**
 * Represents a content header.
 *
 * @property title The title of the header.
 */
data class ContentHeader(val title: String) : ContentItem
