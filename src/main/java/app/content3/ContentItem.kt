package app.content3

/**
 * Marker for every domain item that a content page, feed or search result carries.
 */
interface ContentItem
