package consent.personalization

import app.config.ConfigModule
import app.config.model.ContractConsentLayer
import app.pausing.AppCoroutineScope
import consent.api.PersonalizationConsentProvider
import consent.controller.SourcePointController
import consent.model.ConsentState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PersonalizationConsentProviderImpl(
    private val sourcePointController: SourcePointController,
    private val weltaTraModule: ConfigModule,
    scope: AppCoroutineScope = AppCoroutineScope()
) : PersonalizationConsentProvider {
    /**
     * Both flags start false, so personalization stays off until consent is read.
     */
    private var primaryConsent = MutableStateFlow(false)
    private var secondaryConsent = MutableStateFlow(false)
    private val contractConsentLayerConfig: Flow<ContractConsentLayer?> by lazy {
        weltaTraModule.getGeneralConfig().map { it.dataOrNull()?.getContractConsentLayer() }
    }

    init {
        // Seeds the flags from the controller's stored consents before any state emits.
        scope.launch {
            updateConsents()
        }
        scope.launch {
            // Reruns when state or config emits; a non-Loaded state passes null, so stored
            // consents are used.
            combine(
                sourcePointController.getConsentState(),
                contractConsentLayerConfig
            ) { state, _ -> (state as? ConsentState.Loaded)?.getInformation()?.getVendorPurposes() }
                .collect { updateConsents(vendorPurposesMap = it) }
        }
    }

    /**
     * Holds the firebase consent.
     */
    override fun getFirstFlag(): MutableStateFlow<Boolean> = secondaryConsent

    /**
     * Holds the piano consent.
     */
    override fun getSecondFlag(): MutableStateFlow<Boolean> = primaryConsent

    // Without an explicit map the consents stored by the controller are used.
    private suspend fun updateConsents(
        vendorPurposesMap: Map<String, Map<String, Boolean>>? = null
    ) {
        val storedConsents = vendorPurposesMap ?: sourcePointController.getStoredConsentMap()
        // Suspends until the config flow emits.
        val vendorIdPiano = contractConsentLayerConfig.first()?.vendors?.piano?.id
        val vendorIdApp = contractConsentLayerConfig.first()?.vendors?.firebase?.id
        val purposeIdPersonalization =
            contractConsentLayerConfig.first()?.purposes?.personalization

        // Any missing id, purpose or entry counts as not granted.
        val pianoConsent =
            storedConsents?.get(vendorIdPiano)?.get(purposeIdPersonalization) ?: false
        getSecondFlag().value = pianoConsent

        val firebaseConsent =
            storedConsents?.get(vendorIdApp)?.get(purposeIdPersonalization) ?: false
        getFirstFlag().value = firebaseConsent
    }
}
