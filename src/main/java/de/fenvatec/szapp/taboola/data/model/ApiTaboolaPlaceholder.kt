/*
 * Holds a placeholder entry read from JSON, where type takes the default "taboolaPlaceholder" when
 * absent, and implements ApiFallback by mapping to TaboolaPlaceholder without the type field.
 */
package de.fenvatec.szapp.taboola.data.model

import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import taboola2.TaboolaPlaceholder

@JsonClass(generateAdapter = true)
data class ApiTaboolaPlaceholder(
    val type: String = "taboolaPlaceholder",
    val placementName: String,
    val pageUrl: String,
    val numberOfItems: Int
) : ApiFallback {
    override fun toContent() = TaboolaPlaceholder(
        placementName = placementName,
        pageUrl = pageUrl,
        numberOfItems = numberOfItems
    )
}
