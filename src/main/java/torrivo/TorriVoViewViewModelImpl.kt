/*
 * Exposes settings from the app's config flow and forwards consent actions for one vendor to the
 * consent manager, launching each action in viewModelScope so it is cancelled with the view model.
 */
package torrivo

import androidx.lifecycle.viewModelScope
import app.config.model.Settings
import app.consent.ConsentManager
import app.content3.successData
import app.embed2.Vendor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import weltatra.WeltaTraModule
import news.viewmodel.NewsViewModel

class TorriVoViewViewModelImpl(
    private val embedVendor: Vendor,
    private val weltaTraModule: WeltaTraModule,
    private val consentModule: ConsentManager,
) : NewsViewModel() {
    /**
     * Built once on first use, then shared by settingElements and showPrivacyManager.
     */
    private val consentState by lazy { weltaTraModule.generalConfigFlowOverride().successData() }

    override val settingElements: Flow<Settings> by lazy { consentState.map { it.settings } }

    override fun giveConsent() {
        viewModelScope.launch {
            consentModule.requestConsent(embedVendor)
        }
    }

    override fun showPrivacyManager() {
        viewModelScope.launch {
            // firstOrNull stops collecting after the first value, giving null if the flow ends
            // empty or that value has no consent layer.
            val consentLayer = consentState.map { it.contractConsentLayer }.firstOrNull()
            if (consentLayer != null) {
                consentModule.dismiss()
            }
        }
    }
}
