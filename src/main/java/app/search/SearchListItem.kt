/*
 * Rows of a search results list: a spacer or a wrapped teaser.
 */
package app.search

sealed class SearchListItem {
    object Spacer : SearchListItem()

    data class Teaser(
        val teaser: app.teaser2.Teaser,
    ) : SearchListItem()
}
