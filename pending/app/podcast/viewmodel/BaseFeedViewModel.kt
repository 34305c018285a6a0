package app.podcast.viewmodel

import androidx.lifecycle.ViewModel
import app.article.ui.WebViewStoreOwner
import app.paywall.webview.PaywallWebView
import podcast2.Feed
import podcast2.PodcastState
import tracking4.TrackingHost
import app.composer.ComposerViewModel
import topbar.ViewModelOwnerHolder
import app.content3.ErrorModel
import app.navigation7.EventInfo
import xo.P_2
import xo.g_2

/**
 * Combines feed state with view-model ownership, tracking, composer and paywall WebView storage
 * contracts.
 */
abstract class BaseFeedViewModel : ViewModel(), ViewModelOwnerHolder, TrackingHost, ComposerViewModel,
    WebViewStoreOwner<PaywallWebView> {
    abstract val podcastStates: g_2<List<PodcastState>>
    abstract val title: g_2<String>
    abstract val isLoading: g_2<Boolean>
    abstract val isEmpty: g_2<Boolean>
    abstract val eventInfo: g_2<EventInfo>
    /**
     * Unlike the g_2 fields above, the error model is exposed through P_2.
     */
    abstract val errorModel: P_2<ErrorModel>
    abstract fun setFeed(feed: Feed)
    abstract fun retry()
    abstract fun setFilterTitle(title: String)
    abstract fun clear2()
}
