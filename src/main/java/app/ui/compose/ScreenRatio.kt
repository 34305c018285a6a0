/*
 * Fractions of the track height used as scrollbar thumb length.
 */
package app.ui.compose

enum class ScreenRatio(val value: Float) {
    FeedScreen(0.03F),
    ArticleDetailScreen(0.05F),
    ContentMenuScreen(0.20F),
    SettingsScreen(0.6F),
    MyBrandScreen(0.5F)
}
