/*
 * Declares the presenter contract behind a web view screen, combining top bar control, ownership
 * of a BaseWebView store and scroll-progress listening. Subclasses expose page and navigation
 * state as StateFlows and one-shot signals such as retry, refresh, title and dismiss as
 * SharedFlows. They also provide actions for loading, reloading, sharing, audio playback and
 * load-error display.
 */
package de.fenvatec.szapp.webview.ui

import android.net.Uri
import app.article.ui.TopBarController
import app.article.ui.WebViewStoreOwner
import web.SharingWebData as ArticleSharing
import web.WebAudioData
import app.content3.Deeplink
import app.content3.ErrorModel
import app.content3.IapTracking
import app.content3.OneInclusiveState
import de.fenvatec.szapp.core.shared.domain.entity.SavedArticleInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import app.navigation7.EventInfo
import app.scroll.ScrollProgressListener
import topbar.TopBarViewModel

abstract class WebViewPresenter(
    topBarNotifier: TopBarController,
) : TopBarViewModel(topBarNotifier), WebViewStoreOwner<BaseWebView>, ScrollProgressListener {

    /**
     * Emitted events may be null, which matches the nullable parameter of handleEvent.
     */
    abstract fun observeEvents(): SharedFlow<EventInfo?>
    abstract val pageUrl: String
    abstract val currentTitle: String
    abstract val canGoBack: StateFlow<Boolean>
    abstract val screenState: StateFlow<ErrorModel?>
    abstract val initialUrl: String

    abstract val articleNavigator: IapTracking?

    abstract fun handleEvent(event: EventInfo?)
    abstract fun shouldOpenExternally(url: Uri): Boolean
    abstract fun fetchArticle(url: String): Flow<OneInclusiveState<Deeplink>>
    abstract fun loadPage(url: String)
    abstract fun reload()
    abstract fun updateSavedState(savedArticleInfo: SavedArticleInfo?)

    /**
     * Both sharing and audio take nullable data, so implementations must handle the case where
     * nothing is available.
     */
    abstract fun share(sharing: ArticleSharing?)
    abstract fun playAudio(webAudioData: WebAudioData?)

    abstract fun clearAudio()
    abstract fun restoreScrollPosition(scrollYOffset: Float)

    abstract fun onUrlChanged(url: String?)
    abstract fun onRetryClicked()

    abstract fun showLoadErrorMessage(
        uri: Uri,
        localizedError: CharSequence?,
    )

    /**
     * Suspends, so it can only be called from a coroutine, unlike the other actions here.
     */
    abstract suspend fun refreshArticle()

    abstract fun setPageTitle(title: String?)
    abstract fun setCanGoBack(canGoBack: Boolean)

    abstract fun observeRetry(): SharedFlow<Unit>
    abstract fun observeRefresh(): SharedFlow<Unit>

    abstract fun observeTitle(): SharedFlow<String>
    abstract fun observeDismiss(): SharedFlow<Unit>
}
