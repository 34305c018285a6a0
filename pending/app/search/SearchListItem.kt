package app.search

sealed class SearchListItem {
    object Spacer : SearchListItem()

    data class Teaser(
        val teaser: app.teaser2.Teaser,
    ) : SearchListItem() {
        companion object {
            @JvmField
            val VIEW_TYPE = app.teaser2.Teaser.VIEW_TYPE
        }
    }
}
