/*
 * Purposes payload carrying a single required personalization string read from JSON.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSourcePointPurposes(val personalization: String)
