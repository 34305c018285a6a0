/*
 * Final results of a consent flow; as ConsentState subtypes they end the Flow<ConsentState> that
 * awaitResult waits on.
 */
package app.consent2

import app.config.model.ContractConsentLayer
import com.sourcepoint.cmplibrary.model.exposed.SPConsents

sealed interface ConsentOutcome: ConsentState {
    data class Consent(
        val config: ContractConsentLayer,
        val consent: SPConsents
    ) : ConsentOutcome

    /**
     * awaitResult returns this when no non-Idle state arrives within its ten-second limit.
     */
    data object Timeout: ConsentOutcome

    data class Error(
        val error: Throwable
    ): ConsentOutcome

    data object Dismissed : ConsentOutcome

    data object Disposed : ConsentOutcome
}
