/*
 * Value-compared set of four flags mirroring updateIconState's parameters.
 */
package app.article.ui

data class TopBarIconState(
    val isSharingEnabled: Boolean,
    val isBookmarkingEnabled: Boolean,
    val isBookmarked: Boolean,
    val isChangeFontSizeEnabled: Boolean
)
