/*
 * Holds the selected bar item in a StateFlow seeded with a fixed index-0 item; updateItem replaces
 * it and handleBack returns to it.
 */
package app.article.ui

import app.content2.ApiTrackingSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class NavigationBarViewModel {
    companion object

    private val currentItem = HorizontalNavigationBarItem(0, "Start", ApiTrackingSource.Article, null)
    private val itemState = MutableStateFlow(currentItem)

    val CurrentItem: StateFlow<HorizontalNavigationBarItem> = itemState

    private val actions = MutableSharedFlow<Unit>()

    val ActionFlow: SharedFlow<Unit> = actions

    fun updateItem(index: Int, title: String, docType: ApiTrackingSource, topicId: String?) {
        itemState.value = HorizontalNavigationBarItem(index, title, docType, topicId)
    }

    fun handleBack(): NavigationResult {
        // Any item past index 0 resets to the start item: index 3 yields Proceeded, and a repeat
        // call then yields Refused.
        if (CurrentItem.value.index > 0) {
            itemState.value = currentItem
            return NavigationResult.Proceeded
        }
        return  NavigationResult.Refused
    }

    /**
     * With no replay and no subscribers, the emitted Unit is dropped rather than suspending.
     */
    suspend fun emitAction() = actions.emit(Unit)
}
