package app.content3

/**
 * List of tags attached to an article. Maps to ApiTagList.
 */
data class TagList(val tags: List<TextLink>) : ContentItem
