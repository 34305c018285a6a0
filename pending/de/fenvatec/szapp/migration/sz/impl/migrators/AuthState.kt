package de.fenvatec.szapp.migration.sz.impl.migrators

import ri.p_2
import ri.u

/**
 * A missing key decodes to a null lastTokenResponse because the property defaults to null.
 */
@u(generateAdapter = true)
internal data class AuthState(@p_2(name = "mLastTokenResponse") val lastTokenResponse: LastTokenResponse? = null)
