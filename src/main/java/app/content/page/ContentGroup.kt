package app.content.page

import app.content3.ContentItem

/**
 * A group of [ContentItem]s.
 */
abstract class ContentGroup(open val content: List<ContentItem>) : ContentItem
