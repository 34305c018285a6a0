package topbar

import androidx.lifecycle.ViewModel
import app.article.ui.NavigationAction
import app.article.ui.TopBarController

/**
 * [ViewModel] for handling the topbar
 * @param topBarNotifier The object that is updating the topbar content.
 */
abstract class TopBarViewModel(
    topBarNotifier: TopBarController
) : ViewModel() {
    /**
     * Actions for the toolbar
     */
    val topBarActions = topBarNotifier.actions

    /**
     * Function to call when an action is performed
     * @param action The action that was performed
     */
    abstract fun performAction(action: NavigationAction)

    /**
     * Function to call to refresh.
     */
    abstract suspend fun refresh()
}
