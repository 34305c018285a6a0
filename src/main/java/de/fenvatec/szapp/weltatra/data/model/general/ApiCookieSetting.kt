/*
 * Holds one cookie setting as read from config JSON. cookieType is worked out once from type at
 * construction and is not a constructor parameter, so serialization never writes it.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonClass
import app.config.model.CookieType
import app.config.model.SameSite

@JsonClass(generateAdapter = true)
internal data class ApiCookieSetting(
  val type: String,
  val name: String,
  val domains: List<String>,
  val isSecure: Boolean?,
  val isHttpOnly: Boolean?,
  val sameSite: SameSite?
) {
  // Types without a matching entry fall back to UNKNOWN
  val cookieType: CookieType = CookieType.entries.find { it.value == type } ?: CookieType.UNKNOWN
}
