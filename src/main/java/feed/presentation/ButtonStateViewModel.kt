/*
 * Declares a ViewModel contract pairing an observable loading flag with a named-button click
 * handler.
 */
package feed.presentation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.StateFlow

abstract class ButtonStateViewModel : ViewModel() {
    abstract val loadingState: StateFlow<Boolean>
    abstract fun onButtonClicked(buttonName: String)
}
