package app.restart.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.consent.ConsentManager
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * The restart dialog's state: true once the consent module's restart trigger fired (a changed
 * consent for a vendor that needs a restart, consent3.ConsentModuleImpl).
 */
class Feed(consentManager: ConsentManager) : ViewModel() {
    val restartState: StateFlow<Boolean> =
        consentManager.consentRequired.stateIn(viewModelScope, SharingStarted.Eagerly, false)
}
