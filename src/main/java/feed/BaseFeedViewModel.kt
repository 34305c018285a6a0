/*
 * Abstract base for feed screens that joins TopBarViewModel with web-view, tracking, composer and
 * owner-holder interfaces. Subclasses supply the page state as flows (error model, intro items,
 * loading flag, actions) plus refresh and icon updates, while the shared interface members are
 * pinned to specific interface bodies.
 */
package feed

import androidx.lifecycle.ViewModelStoreOwner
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
import kotlinx.collections.immutable.ImmutableList
import topbar.TopBarViewModel
import topbar.ViewModelOwnerHolder

abstract class BaseFeedViewModel(
    topBarNotifier: TopBarController,
) : TopBarViewModel(topBarNotifier),
    WebViewStoreOwner<PaywallWebView>, TrackingViewModel,
    ComposerViewModel, ViewModelOwnerHolder {
    abstract val pageContent: StateFlow<ErrorModel?>
    abstract val pageIntros: StateFlow<ImmutableList<ArticleItem>>
    abstract val hasNetwork: Boolean
    /**
     * Redeclared abstract so every concrete feed must supply its own refresh.
     */
    abstract override suspend fun refresh()
    abstract val actions: Flow<EventInfo>
    abstract val isLoading: StateFlow<Boolean>
    abstract suspend fun updateIconState()

    /**
     * Each override below forwards to the body of the interface named in super<…>, fixing which
     * supertype's implementation runs.
     */
    override fun clearWebViews(origin: String) {
        super<WebViewStoreOwner>.clearWebViews(origin)
    }

    override suspend fun requestExperience() {
        super<ComposerViewModel>.requestExperience()
    }

    override fun clearOwners() {
        super<ViewModelOwnerHolder>.clearOwners()
    }

    override fun addOwner(owner: ViewModelStoreOwner) {
        super<ViewModelOwnerHolder>.addOwner(owner)
    }

    override suspend fun trackContentView() {
        super<TrackingViewModel>.trackContentView()
    }
}
