/*
 * Holds one item read by its Moshi adapter and maps it to a ZenvoNoItem, converting the reference
 * only when one is present.
 */
package de.fenvatec.szapp.migration.sz.impl.data.source.model

import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import zenvono.ZenvoNoItem

@JsonClass(generateAdapter = true)
data class ApiZenvoNoItem(
    val legacyId: String,
    val reference: ApiReference?
) {
    fun toBookmark() = ZenvoNoItem(
        legacyId = legacyId,
        reference = reference?.toContent()
    )
}
