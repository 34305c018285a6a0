package app.ui

import app.article.ui.NavigationAction
import app.article.ui.TopBarController
import app.article.ui.TopBarIconState
import xo.B_2
import xo.H_2
import xo.S_2

class ToolbarStateImpl : TopBarController {

    /**
     * All icons start disabled and unbookmarked until updateIconState is first called.
     */
    private val toolbarState =
        S_2.a(
            TopBarIconState(
                isSharingEnabled = false,
                isBookmarkingEnabled = false,
                isBookmarked = false,
                isChangeFontSizeEnabled = false
            )
        )
    override val iconState: B_2<TopBarIconState>
        get() = toolbarState

    /**
     * Empty until setTitle is called.
     */
    override val title = S_2.a("")


    override fun setTitle(newTitle: String) {
        title.g(newTitle)
    }

    override suspend fun updateIconState(
        isSharingEnabled: Boolean,
        isBookmarkingEnabled: Boolean,
        isBookmarked: Boolean,
        isChangeFontSizeEnabled: Boolean
    ) {
        // Replaces the whole state. Arguments are positional, so their order must match the
        // TopBarIconState constructor.
        iconState.value = TopBarIconState(
            isSharingEnabled,
            isBookmarkingEnabled,
            isBookmarked,
            isChangeFontSizeEnabled
        )
    }

    override val actions = H_2.b<NavigationAction>()

    override suspend fun onAction(action: NavigationAction) {
        actions.d(action)
    }


}
