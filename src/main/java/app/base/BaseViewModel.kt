package app.base

import android.content.Intent
import androidx.lifecycle.ViewModel
import app.startup.state.DialogState
import app.startup.state.StartupState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The app-level view model: startup state, dialogs and launch intents.
 */
abstract class BaseViewModel : ViewModel() {
    abstract val intentResults: StateFlow<IntentResult?>
    abstract val consentRequired: Flow<Boolean>
    abstract val screenState: Flow<StartupState>
    abstract val dialogState: Flow<DialogState>

    abstract fun submitIntent(intent: Intent?)
    abstract fun dismissLoginDialog()
    abstract fun showLoginDialog()

    /**
     * True while the consent is shown.
     */
    val events: Flow<Boolean> get() = consentRequired

    fun onIntent(intent: Intent) = submitIntent(intent)
}
