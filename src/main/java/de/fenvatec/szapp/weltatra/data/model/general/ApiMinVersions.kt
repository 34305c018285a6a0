/*
 * Minimum Android app version string, required whenever the enclosing object is present.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ApiMinVersions(
  val android: String
)
