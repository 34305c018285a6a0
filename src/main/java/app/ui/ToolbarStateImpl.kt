/*
 * Keeps the article top bar's title, icon flags and navigation actions as flows. The setters
 * overwrite the state flows, and onAction emits into a shared flow.
 */
package app.ui

import app.article.ui.NavigationAction
import app.article.ui.TopBarController
import app.article.ui.TopBarIconState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class ToolbarStateImpl : TopBarController {

    /**
     * All four flags start false until updateIconState replaces the whole state.
     */
    private val toolbarState =
        MutableStateFlow(
            TopBarIconState(
                isSharingEnabled = false,
                isBookmarkingEnabled = false,
                isBookmarked = false,
                isChangeFontSizeEnabled = false
            )
        )
    override val iconState: MutableStateFlow<TopBarIconState>
        get() = toolbarState

    override val title = MutableStateFlow("")


    override fun setTitle(newTitle: String) {
        title.value = newTitle
    }

    override suspend fun updateIconState(
        isSharingEnabled: Boolean,
        isBookmarkingEnabled: Boolean,
        isBookmarked: Boolean,
        isChangeFontSizeEnabled: Boolean
    ) {
        // The whole state is replaced at once, and collectors are notified only if the new value
        // is not equal to the current one.
        iconState.value = TopBarIconState(
            isSharingEnabled,
            isBookmarkingEnabled,
            isBookmarked,
            isChangeFontSizeEnabled
        )
    }

    /**
     * With no replay or buffer, onAction suspends until each subscriber takes the action, and
     * actions sent with no subscriber are lost.
     */
    override val actions = MutableSharedFlow<NavigationAction>()

    override suspend fun onAction(action: NavigationAction) {
        actions.emit(action)
    }


}
