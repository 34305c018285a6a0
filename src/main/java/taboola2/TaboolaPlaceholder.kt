package taboola2

import app.content3.ContentItem

// Класс: TaboolaPlaceholder
data class TaboolaPlaceholder(
    val placementName: String,
    val pageUrl: String,
    val numberOfItems: Int
) : ContentItem
