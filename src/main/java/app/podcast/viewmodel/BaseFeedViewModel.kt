/*
 * Sets out the abstract contract for a feed screen's ViewModel, which also acts as a view-model
 * owner holder, tracking host, composer and store owner for PaywallWebView instances. Feed items,
 * title, loading, emptiness and events are read as cold-style Flow streams. The implementer
 * supplies refresh, paging through onShowMoreClicked, resuming, an optional filter title and
 * clearing.
 */
package app.podcast.viewmodel

import androidx.lifecycle.ViewModel
import app.article.ui.WebViewStoreOwner
import app.paywall.webview.PaywallWebView
import podcast2.Feed
import podcast2.PodcastState
import tracking4.TrackingHost
import topbar
.ViewModelOwnerHolder
import app.composer.ComposerViewModel
import app.content3.ErrorModel
import app.navigation7.EventInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

abstract class BaseFeedViewModel : ViewModel(), ViewModelOwnerHolder, TrackingHost, ComposerViewModel,
    WebViewStoreOwner<PaywallWebView> {
    abstract val feedItems: Flow<List<PodcastState>>
    abstract val title: Flow<String>
    abstract val isLoading: Flow<Boolean>
    abstract val isEmpty: Flow<Boolean>
    abstract val items: Flow<EventInfo>
    /**
     * Unlike the Flow fields above, the error model is exposed through StateFlow; null means no error.
     */
    abstract val feedState: StateFlow<ErrorModel?>
    abstract fun trackFeedClicked(feed: Feed)
    abstract fun refresh()
    abstract fun onShowMoreClicked()
    abstract fun resumeAction()
    /**
     * Null is accepted here, so implementations must handle a missing filter title.
     */
    abstract fun setFilterTitle(title: String?)
    abstract fun clear2()
}
