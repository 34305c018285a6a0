package app.content3

/**
 * Placeholder content item.
 */
object Placeholder : ContentItem
