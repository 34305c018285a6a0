/*
 * Declares what a content menu screen relies on: observable sidebar rows, refresh and error state,
 * and actions to collapse rows, reload and record clicks.
 */
package contentmenu

import androidx.lifecycle.ViewModel
import app.content3.ErrorModel
import app.content3.Tracking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import navigation.Collapsible
import navigation.SidebarItem

abstract class ContentMenuViewModel : ViewModel() {

    abstract val items: Flow<List<SidebarItem>>

    abstract val isRefreshing: Flow<Boolean>

    abstract val error: StateFlow<ErrorModel?>

    /**
     * Flips the collapsed state of the given row.
     */
    abstract fun toggleItem(contentItem: Collapsible)

    abstract fun refresh()

    abstract fun trackEvent(tracking: Tracking)

}
