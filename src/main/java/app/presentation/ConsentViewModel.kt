package app.presentation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.StateFlow

/**
 * The consent state a screen observes: whether a new consent decision needs the app restarted
 * (ConsentStateViewModel).
 */
abstract class ConsentViewModel : ViewModel() {
    abstract fun isConsentRequired(): StateFlow<Boolean>
}
