package de.fenvatec.szapp.migration.sz.impl.migrators

import ri.p_2
import ri.u

/**
 * Each token is nullable and defaults to null, so either key may be absent from the JSON.
 */
@u(generateAdapter = true)
internal data class LastTokenResponse(
    @p_2(name = "access_token")
    val accessToken: String? = null,
    @p_2(name = "id_token")
    val idToken: String? = null,
)
