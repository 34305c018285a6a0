package mybrand.ui

import analytics.event.UiEventAction
import androidx.lifecycle.ViewModel
import app.article.filter.ArticleCategory
import kotlinx.coroutines.flow.StateFlow

/**
 * The tabbed "my brand" screen's state: the tab the pager shows, and the tracking of tab changes.
 */
abstract class MyBrandViewModel : ViewModel() {
    abstract val selectedTab: StateFlow<ArticleCategory?>

    abstract fun onCurrentPageChanged(page: Int)

    abstract fun trackNavigation(action: UiEventAction.InputAction)
}
