/*
 * Abstract view model of the start tab's section pager. Subclasses supply the flows and actions,
 * and the final members at the end expose them under the names the bottom bar reads. Each page
 * shown is added to closeables. When the view model is cleared, onCleared calls dispose, which
 * does nothing unless a subclass overrides it.
 */
package app.presentation

import analytics.event.UiEventAction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.content2.ApiTrackingSource
import app.content3.ErrorModel
import app.navigation3.HorizontalNavigationConfigEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The start tab's section pager: its pages (HORIZONTAL_NAVIGATION config), the tab strip's
 * visibility and the tracking of tab clicks (implemented by HorizontalNavigationBarViewModelImpl).
 */
abstract class HorizontalNavigationBarViewModel : ViewModel() {

    /**
     * The pages shown so far; each owns the view models of its page, cleared in disposeCloseables.
     */
    abstract val closeables: MutableSet<ViewModelStoreOwner>

    abstract fun navigationItems(): StateFlow<List<List<HorizontalNavigationConfigEntry>>>

    /**
     * Returned as a mutable flow, so callers can set the bar's visibility as well as read it.
     */
    abstract fun isBarVisible(): MutableStateFlow<Boolean>

    abstract fun isLoading(): Flow<Boolean>

    abstract fun selectedIndex(): Flow<Int>

    abstract fun error(): StateFlow<ErrorModel?>

    abstract fun onItemClicked(index: Int, item: HorizontalNavigationConfigEntry, docType: ApiTrackingSource)

    abstract fun onScroll(scrollYOffset: Float)

    abstract fun showBar()

    abstract fun reload()

    abstract fun setNavigationType(navigationType: UiEventAction.InputAction)

    open fun dispose() {}

    /**
     * Each page's ViewModelStore is cleared before the set is emptied, because emptying it first
     * would leave the page view models without a clear call.
     */
    protected fun disposeCloseables() {
        closeables.forEach { it.viewModelStore.clear() }
        closeables.clear()
    }

    override fun onCleared() {
        dispose()
    }

    // The names StartBottomBar reads.
    val pages: StateFlow<List<List<HorizontalNavigationConfigEntry>>> get() = navigationItems()
    val error: StateFlow<ErrorModel?> get() = error()
    /**
     * selected is the isLoading flow as it is, so it emits the loading flag.
     */
    val selected: Flow<Boolean> get() = isLoading()
    val visible: StateFlow<Boolean> get() = isBarVisible()
    fun onInteraction(navigationType: UiEventAction.InputAction) = setNavigationType(navigationType)
    fun refresh() = reload()
    /**
     * The entry itself is stored as a ViewModelStoreOwner, so HorizontalNavigationConfigEntry must
     * be one. Adding an entry that is already in the set changes nothing.
     */
    fun onItemShown(entry: HorizontalNavigationConfigEntry) { closeables.add(entry) }
    fun onPageSelected(page: Int, entry: HorizontalNavigationConfigEntry, docType: ApiTrackingSource) =
        onItemClicked(page, entry, docType)
    fun pageRequests(): Flow<Int> = selectedIndex()
    fun onScrollOffset(offset: Float) = onScroll(offset)
    fun onReset() = showBar()
}
