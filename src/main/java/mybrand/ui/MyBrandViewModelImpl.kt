package mybrand.ui

import analytics.event.ForMeNavigationEvent
import analytics.event.UiEventAction
import app.article.filter.ArticleCategory
import app.tracking4.TrackingManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps the tab the my-brand pager shows and tracks the reader's moves between the tabs.
 */
internal class MyBrandViewModelImpl(
    private val trackingManager: TrackingManager,
) : MyBrandViewModel() {
    private val selectedTabState = MutableStateFlow<ArticleCategory?>(null)

    override val selectedTab: StateFlow<ArticleCategory?> = selectedTabState

    override fun onCurrentPageChanged(page: Int) {
        selectedTabState.value = ArticleCategory.findByIndex(page)
    }

    // Nothing is tracked before the pager has reported its first page.
    override fun trackNavigation(action: UiEventAction.InputAction) {
        val tab = selectedTabState.value ?: return
        trackingManager.trackEvent(ForMeNavigationEvent(subTab = tab.name, navigationType = action))
    }
}
