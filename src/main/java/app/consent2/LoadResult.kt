/*
 * Load result holding a config with its consents, a failure, or dismissal; unlike LoadState it has
 * no Initial case.
 */
package app.consent2

import app.config.model.ContractConsentLayer
import com.sourcepoint.cmplibrary.model.exposed.SPConsents

sealed interface LoadResult {
    data class Success(val config: ContractConsentLayer, val consent: SPConsents): LoadResult
    data class Error(val error: Throwable): LoadResult
    data object Dismissed: LoadResult
}
