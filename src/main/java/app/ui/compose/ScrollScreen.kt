package app.ui.compose

/**
 * The screen whose list scrolling [trackScroll] reports.
 */
enum class ScrollScreen {
    FeedScreen,
    SettingsScreen,
    ArticleDetailScreen,
}
