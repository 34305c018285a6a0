/*
 * Holds an embed vendor's JSON fields, with nullable id and purposes, and copies them into a
 * domain Vendor.
 */
package de.fenvatec.szapp.news.embed.data.model

import com.squareup.moshi.JsonClass
import app.embed2.Vendor

@JsonClass(generateAdapter = true)
data class ApiVendor(
    val id: String?,
    val name: String,
    val purposes: List<String>?
) {
    /**
     * Passes nulls through unchanged.
     */
    fun toDomain(): Vendor = Vendor(id = id, name = name, purposes = purposes)
}
