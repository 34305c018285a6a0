/*
 * Builds the top bar's screen state by merging the title, icon state, back-navigation flag and
 * selected navigation-bar item into one StateFlow, and handles icon clicks. A click records a
 * tracking event first, then passes the action to the controller that supplies the title and icon
 * state.
 */
package app.bottomnav

import app.topbar.TopBarUiState
import app.topbar.TopBarViewModel
import analytics.event.NavbarClickedEvent
import androidx.lifecycle.viewModelScope
import app.article.ui.NavigationAction
import app.article.ui.NavigationBarViewModel
import app.article.ui.NavigationControls
import app.article.ui.TopBarController
import app.tracking4.TrackingManager
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class TopBarViewModelImpl(
    private val topBarNotifier: TopBarController,
    private val trackingModule: TrackingManager,
    horizontalNavigationBarState: NavigationBarViewModel,
    webViewNavigationNotifier: NavigationControls
) : TopBarViewModel() {
    /**
     * combine emits only after all four sources have emitted once, so until then collectors see
     * TopBarUiState.initial(). WhileSubscribed() with no timeout stops the upstream as soon as the
     * last collector leaves.
     */
    override val uiState: StateFlow<TopBarUiState> =
        combine(
            topBarNotifier.title,
            horizontalNavigationBarState.CurrentItem,
            topBarNotifier.iconState,
            webViewNavigationNotifier.canGoBack
        ) { title, barState, iconState, canGoBack ->
            TopBarUiState(
                title,
                barState.index == 0, // true while the first tab is selected
                iconState,
                canGoBack
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            TopBarUiState.initial()
        )

    /**
     * An empty trackingTitle skips only the tracking call, and the action still runs.
     */
    override fun onIconClicked(trackingTitle: String, action: NavigationAction) {
        viewModelScope.launch {
            // Track event
            if (trackingTitle.isNotEmpty()) {
                trackingModule.trackEvent(NavbarClickedEvent(trackingTitle))
            }

            topBarNotifier.onAction(action)
        }
    }
}
