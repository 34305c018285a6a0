/*
 * Holds the top-level JSON payload of the widget feed and converts it to the domain Content,
 * keeping the item order.
 */
package de.fenvatec.szapp.widget.data.model

import com.squareup.moshi.JsonClass
import app.content.Content

@JsonClass(generateAdapter = true)
data class ApiContent(val items: List<ApiContentItem> = emptyList()) {
    fun toDomainContent(): Content = items
            .map(ApiContentItem::toDomain)
            .let { Content(items = it) }
}
