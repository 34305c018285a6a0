/*
 * Contract for back navigation: a can-go-back StateFlow with setter, an event flow, and
 * navigateBack.
 */
package app.article.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface NavigationControls {
    val canGoBack: StateFlow<Boolean>
    fun setCanGoBack(canGoBack: Boolean)
    val events: Flow<Unit>
    fun navigateBack()
}
