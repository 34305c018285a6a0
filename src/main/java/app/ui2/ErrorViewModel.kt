/*
 * Base for error views: visibility is observed as a flow, dismissal is explicit, and the texts
 * come from overridable resource ids.
 */
package app.ui2

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow

abstract class ErrorViewModel : ViewModel() {
    abstract fun observeVisible(): Flow<Boolean>
    abstract fun dismiss()

    // Resource ids
    open val titleRes: Int = 2131886768
    open val messageRes: Int = 2131886767
}
