package app.topbar

import app.article.ui.TopBarIconState

/**
 * What the top bar shows: the title (centred while the first tab is selected), the content action
 * icons and whether the web view can go back.
 */
data class TopBarUiState(
    val title: String,
    val centered: Boolean,
    val icons: TopBarIconState,
    val canGoBack: Boolean,
) {
    companion object {
        /**
         * Before the sources emit: no title, first tab, all icons off, no web history.
         */
        fun initial() = TopBarUiState(
            title = "",
            centered = true,
            icons = TopBarIconState(
                isSharingEnabled = false,
                isBookmarkingEnabled = false,
                isBookmarked = false,
                isChangeFontSizeEnabled = false
            ),
            canGoBack = false,
        )
    }
}
