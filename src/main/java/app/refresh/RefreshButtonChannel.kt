/*
 * Passes refresh button visibility and data to observers through two shared flows, with each
 * setter emitting into the flow that its matching observe method returns.
 */
package app.refresh

import app.content.page.RefreshButtonData
import app.content.page.Visibility
import kotlinx.coroutines.flow.MutableSharedFlow
import refreshbutton.state.RefreshButtonStore

class RefreshButtonChannel: RefreshButtonStore {

    /**
     * Holds Visibility values, despite its name.
     */
    private val buttonDataFlow = MutableSharedFlow<Visibility>()
    private val buttonStateFlow = MutableSharedFlow<RefreshButtonData>()

    override suspend fun setButtonState(refreshButtonState: Visibility) {
        // A default shared flow keeps no replay, so values emitted while nothing is collecting are
        // dropped.
        observeButtonState().emit(refreshButtonState)
    }

    override suspend fun setButtonData(refreshButtonData: RefreshButtonData) {
        observeButtonData().emit(refreshButtonData)
    }

    override fun observeButtonData(): MutableSharedFlow<RefreshButtonData> {
        return buttonStateFlow
    }

    override fun observeButtonState(): MutableSharedFlow<Visibility> {
        return buttonDataFlow
    }

}
