/*
 * Maps each icon to the name of its PNG asset file.
 */
package auto

enum class AutoIcon(val assetFileName: String) {
    NEWS("ic_auto_news.png"),
    PODCASTS("ic_auto_podcasts.png"),
    BOOKMARKS("ic_auto_bookmarks.png"),
    RECOMMENDATIONS("ic_auto_recommendations.png"),
}
