/*
 * Holds the token response found under the JSON key mLastTokenResponse, or null if absent.
 */
package de.fenvatec.szapp.migration.sz.impl.migrators

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AuthState(@Json(name = "mLastTokenResponse") val lastTokenResponse: LastTokenResponse? = null)
