/*
 * Declares an abstract ViewModel contract for a list of ChannelUiState items: subclasses expose
 * visibility, the items and an optional ErrorModel as StateFlows, and handle item selection and
 * dismissal.
 */
package app.base.viewmodel

import androidx.lifecycle.ViewModel
import app.content3.ErrorModel
import app.settings3.ChannelUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.StateFlow

abstract class CardViewModel : ViewModel() {
    abstract val isVisible: StateFlow<Boolean>

    abstract val items: StateFlow<ImmutableList<ChannelUiState>>

    abstract val state: StateFlow<ErrorModel?>

    abstract fun selectItem(item: ChannelUiState)

    abstract fun dismiss()
}
