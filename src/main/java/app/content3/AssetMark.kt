package app.content3

/**
 * Marks an article's header assets (lead image, text-to-speech element) among its content items.
 */
interface AssetMark : ContentItem
