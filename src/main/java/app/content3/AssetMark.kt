package app.content3

/**
 * Sealed: every implementation must live in this package and module.
 */
sealed interface AssetMark : ContentItem
