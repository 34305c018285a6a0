/*
 * Adapts a consent controller to the ConsentManager interface by handing out its state and flows
 * built from that state. decisionRequired reports whether the status is Unknown. restartTrigger
 * reads a configured vendor-name list once, then compares each Provided vendor set with the
 * previous one. hasConsent and requestConsent suspend, while dismiss hands its work to the
 * coroutine scope.
 */
package consent3

import app.consent.ConsentManager
import app.consent.Vendor as TrackingVendor
import app.embed2.Vendor
import app.pausing.AppCoroutineScope
import consent.controller.SourcePointController
import consent2.ConsentStatus2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import weltatra.WeltaTraModule

class ConsentModuleImpl(
    private val weltaTraModule: WeltaTraModule,
    private val sourcePointController: SourcePointController,
    private val scope: AppCoroutineScope = AppCoroutineScope()
) : ConsentManager {
    private val consentState = sourcePointController.consentState
    private val decisionRequired =
        consentState.map {
            // Emits true only for Unknown, and distinctUntilChanged drops repeated values, so
            // collectors see each switch once.
            it == ConsentStatus2.Unknown
        }.distinctUntilChanged()
    private val restartTrigger =
        flow {
            // Null when the config has no data or no consent layer, which makes the check below
            // treat every changed vendor as relevant.
            val list = weltaTraModule.generalConfigFlowOverride().map { it.dataOrNull()?.contractConsentLayer }.first()?.vendors?.restartRequiredNames

            var previousState: Set<String>? = null
            sourcePointController.consentState.collect { consentStatus2 ->
                when (consentStatus2) {
                    is ConsentStatus2.Provided -> {
                        val curState = consentStatus2.information.acceptedVendorIds
                        // The first Provided status only records a baseline, so nothing is emitted
                        // for it.
                        previousState?.let {
                            // Symmetric difference: current {a,b} and previous {b,c} give {a} +
                            // {c} = {a,c}.
                            val diff = curState - it + (it - curState)
                            // Without a configured list, any change of the accepted vendors requires a restart
                            if (diff.any { name -> list?.contains(name) != false }) {
                                // Only true is ever emitted, so no false follows a change.
                                emit(true)
                            }
                        }
                        previousState = curState
                    }
                    else -> {}
                }
            }
        }
    private val privacyManagerVisible = sourcePointController.consentScreenVisible

    override val state: Flow<ConsentStatus2>
        get() = consentState

    override fun reset() = sourcePointController.resetConsentIfNotShown()

    override val consentGiven: Flow<Boolean>
        get() = decisionRequired

    override val consentRequired: Flow<Boolean>
        get() = restartTrigger

    override val consentChanges: MutableStateFlow<Boolean>
        get() = privacyManagerVisible

    override fun showDialog() = sourcePointController.resetConsent()

    override suspend fun hasConsent(vendor: TrackingVendor): Boolean {
        // Uses the controller's current state, and any status other than Provided counts as no
        // consent.
        val status = state.first()
        return when (status) {
            is ConsentStatus2.Provided -> {
                status.information.let { info ->
                    when (vendor) {
                        TrackingVendor.FIREBASE ->info.isFirebaseConsented
                        TrackingVendor.ADJUST ->info.isAdjustConsented
                        TrackingVendor.PIANO ->info.isPianoConsented
                        TrackingVendor.GOOGLE_ADVERTISING_PRODUCTS ->info.isGoogleAdvertisingProductConsented
                        TrackingVendor.TABOOLA -> info.isTaboolaConsented
                    }
                }
            }
            else -> false
        }
    }

    override suspend fun requestConsent(vendor: Vendor) {
        sourcePointController.consentToVendor(vendor)
    }

    override fun dismiss() {
        // launchMain on the scope, so dismiss returns without waiting for the privacy manager.
        scope.launchMain {
            sourcePointController.showPrivacyManager()
        }
    }
}
