/*
 * Describes one decoded navigation entry and maps it to HorizontalNavigationConfigEntry, copying
 * type, title and trackingName as they are and turning reference into content through toContent.
 */
package de.fenvatec.szapp.weltatra.data.model.horizontalnavigation

import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import app.navigation3.HorizontalNavigationConfigEntry

@JsonClass(generateAdapter = true)
data class ApiHorizontalNavigationConfigEntry(
    val type: String,
    val title: String,
    val trackingName: String?,
    val reference: ApiReference,
) {
    /**
     * trackingName may be null and passes through unchanged; the other fields are non-null.
     */
    fun toModel(): HorizontalNavigationConfigEntry {
        return HorizontalNavigationConfigEntry(
            type = type,
            title = title,
            trackingName = trackingName,
            reference = reference.toContent(),
        )
    }
}
