package app.content3

/**
 * Implemented by the header assets of an article (images in this package, text-to-speech episodes in podcast2).
 */
interface AssetMark : ContentItem
