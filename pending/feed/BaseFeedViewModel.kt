package feed

import androidx.lifecycle.LifecycleOwner
import app.article.content.ArticleItem
import app.article.ui.TopBarController
import app.article.ui.WebViewStoreOwner
import app.composer.ComposerViewModel
import app.content3.ErrorModel
import app.navigation7.EventInfo
import app.paywall.webview.PaywallWebView
import app.tracking4.TrackingViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import topbar.TopBarViewModel
import topbar.ViewModelOwnerHolder

/**
 * Every override below hands off to the default of one named supertype. Changing a super<...>
 * qualifier changes which inherited behaviour runs.
 */
abstract class BaseFeedViewModel(
    topBarNotifier: TopBarController,
) : TopBarViewModel(topBarNotifier),
    WebViewStoreOwner<PaywallWebView>, TrackingViewModel,
    ComposerViewModel, ViewModelOwnerHolder {
    abstract fun getPageContent(): StateFlow<ErrorModel>
    abstract val pageIntros: StateFlow<ro.b_2<ArticleItem>?>
    abstract fun hasNetwork(): Boolean
    abstract fun refresh()
    abstract fun getActions(): Flow<EventInfo>
    abstract val isLoading: StateFlow<Boolean?>

    /**
     * Snackbars are routed through WebViewStoreOwner's default, not through any other supertype's
     * version.
     */
    override fun showSnackbar(message: String) {
        super<WebViewStoreOwner>.showSnackbar(message)
    }

    override suspend fun requestExperience() {
        super<ComposerViewModel>.requestExperience()
    }

    override fun onTopBarAction() {
        super<ViewModelOwnerHolder>.onTopBarAction()
    }

    override fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        super<ViewModelOwnerHolder>.observeLifecycle(lifecycleOwner)
    }

    override suspend fun trackContentView() {
        super<TrackingViewModel>.trackContentView()
    }
}
