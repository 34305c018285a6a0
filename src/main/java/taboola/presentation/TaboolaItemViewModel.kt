/*
 * Contract for an item view model: triggerDeepLink starts a lookup whose results arrive on
 * getItemState's flow.
 */
package taboola.presentation

import androidx.lifecycle.ViewModel
import app.navigation7.EventInfo
import kotlinx.coroutines.flow.SharedFlow

abstract class TaboolaItemViewModel : ViewModel() {

    abstract fun triggerDeepLink(isOrganicUrl: Boolean, clickUrl: String)

    abstract fun getItemState(): SharedFlow<EventInfo?>
}
