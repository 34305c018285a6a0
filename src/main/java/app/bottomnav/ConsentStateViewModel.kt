/*
 * Publishes whether consent is required as a StateFlow that reads false until the consent
 * manager's flow first emits.
 */
package app.bottomnav

import androidx.lifecycle.viewModelScope
import app.consent.ConsentManager
import app.presentation.ConsentViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class ConsentStateViewModel(
    consentModule: ConsentManager,
) : ConsentViewModel() {

    /**
     * Upstream collection stops as soon as the last subscriber leaves, and the last value is kept
     * for the next one.
     */
    private val consentState: StateFlow<Boolean> = consentModule.consentRequired
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = false,
        )

    override fun isConsentRequired(): StateFlow<Boolean> = consentState
}
