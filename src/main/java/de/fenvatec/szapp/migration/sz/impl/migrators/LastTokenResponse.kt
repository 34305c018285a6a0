/*
 * Holds the access and ID token strings from the JSON keys access_token and id_token, each null
 * when missing.
 */
package de.fenvatec.szapp.migration.sz.impl.migrators

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LastTokenResponse(
    @Json(name = "access_token")
    val accessToken: String? = null,
    @Json(name = "id_token")
    val idToken: String? = null,
)
