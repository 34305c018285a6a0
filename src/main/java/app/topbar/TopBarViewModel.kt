package app.topbar

import androidx.lifecycle.ViewModel
import app.article.ui.NavigationAction
import kotlinx.coroutines.flow.StateFlow

/**
 * The top bar's state and its icon clicks (implemented by TopBarViewModelImpl).
 */
abstract class TopBarViewModel : ViewModel() {

    abstract val uiState: StateFlow<TopBarUiState>

    /**
     * Tracks the click under trackingTitle (when not empty), then hands the action on.
     */
    abstract fun onIconClicked(trackingTitle: String, action: NavigationAction)
}
