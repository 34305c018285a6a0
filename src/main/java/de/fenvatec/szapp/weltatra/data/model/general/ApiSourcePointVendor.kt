/*
 * Vendor entry with a string id and a required restart flag.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSourcePointVendor(
    val id: String,
    val restartRequired: Boolean,
)
