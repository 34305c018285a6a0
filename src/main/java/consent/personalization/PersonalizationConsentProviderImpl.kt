/*
 * Keeps two boolean consent flags in step with a vendor-to-purpose consent map. Construction
 * launches a seeding pass over the controller's stored consents. Once that pass finishes, the
 * flags are recomputed whenever the controller's consent state or the consent-layer config emits.
 * Vendor and purpose ids are read from the config. A missing config, id or map entry yields false.
 * firstFlag exposes secondaryConsent, which receives the Firebase-vendor result, and secondFlag
 * exposes primaryConsent, which receives the Piano-vendor result.
 */
package consent.personalization

import app.config.model.ContractConsentLayer
import app.pausing.AppCoroutineScope
import app.feature.flags.FlagFlows
import consent.controller.SourcePointController
import consent2.ConsentStatus2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import weltatra.WeltaTraModule

class PersonalizationConsentProviderImpl(
    private val sourcePointController: SourcePointController,
    private val weltaTraModule: WeltaTraModule,
    scope: AppCoroutineScope = AppCoroutineScope()
) : FlagFlows {
    private var primaryConsent = MutableStateFlow(false)
    private var secondaryConsent = MutableStateFlow(false)
    private val contractConsentLayerConfig: Flow<ContractConsentLayer?> by lazy {
        weltaTraModule.generalConfigFlowOverride().map { it.dataOrNull()?.contractConsentLayer }
    }

    init {
        val seedJob = scope.launch {
            updateConsents()
        }
        scope.launch {
            // Joining first lets the stored-map seed finish before live updates start, so it
            // cannot overwrite a newer state.
            seedJob.join()
            combine(
                sourcePointController.consentState,
                contractConsentLayerConfig
            ) { state, _ -> (state as? ConsentStatus2.Provided)?.information?.vendorPurposesMap }
                .collect { updateConsents(vendorPurposesMap = it) }
        }
    }

    override val firstFlag: MutableStateFlow<Boolean> get() = secondaryConsent

    override val secondFlag: MutableStateFlow<Boolean> get() = primaryConsent

    // Without an explicit map the consents stored by the controller are used.
    private suspend fun updateConsents(
        vendorPurposesMap: Map<String, Map<String, Boolean>>? = null
    ) {
        val storedConsents = vendorPurposesMap ?: sourcePointController.getStoredConsentMap()
        // Each first() call takes the next config value from the flow separately.
        val vendorIdPiano = contractConsentLayerConfig.first()?.vendors?.piano?.id
        val vendorIdApp = contractConsentLayerConfig.first()?.vendors?.firebase?.id
        val purposeIdPersonalization =
            contractConsentLayerConfig.first()?.purposes?.personalization

        val pianoConsent =
            storedConsents?.get(vendorIdPiano)?.get(purposeIdPersonalization) ?: false
        secondFlag.value = pianoConsent

        val firebaseConsent =
            storedConsents?.get(vendorIdApp)?.get(purposeIdPersonalization) ?: false
        firstFlag.value = firebaseConsent
    }
}
