/*
 * Same cases as LoadResult plus Initial, a state that carries no config, consent or error.
 */
package app.consent2

import app.config.model.ContractConsentLayer
import com.sourcepoint.cmplibrary.model.exposed.SPConsents

sealed interface LoadState {
    data object Initial: LoadState
    data class Success(val config: ContractConsentLayer, val consent: SPConsents): LoadState
    data class Error(val error: Throwable): LoadState
    data object Dismissed: LoadState
}
