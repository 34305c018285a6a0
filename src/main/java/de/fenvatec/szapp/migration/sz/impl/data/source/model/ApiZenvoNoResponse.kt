/*
 * Wraps the item list of a response and maps every item to its bookmark form, keeping order and
 * count.
 */
package de.fenvatec.szapp.migration.sz.impl.data.source.model

import com.squareup.moshi.JsonClass
import zenvono.ZenvoNoResponse

@JsonClass(generateAdapter = true)
data class ApiZenvoNoResponse(
    val items: List<ApiZenvoNoItem>
) {
    fun toBookmarks() = ZenvoNoResponse(
        items = items.map(ApiZenvoNoItem::toBookmark)
    )
}
