/*
 * Contract for a top bar: title and icon state as StateFlows with updaters, and NavigationAction
 * input through onAction plus an actions flow.
 */
package app.article.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface TopBarController {
    val title: StateFlow<String>
    fun setTitle(newTitle: String)
    suspend fun updateIconState(isSharingEnabled : Boolean, isBookmarkingEnabled: Boolean, isBookmarked: Boolean, isChangeFontSizeEnabled: Boolean)
    suspend fun onAction(action: NavigationAction)
    val actions: Flow<NavigationAction>
    val iconState: StateFlow<TopBarIconState>
}
