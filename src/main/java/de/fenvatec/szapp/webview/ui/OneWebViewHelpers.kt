package de.fenvatec.szapp.webview.ui

import android.net.Uri
import android.webkit.WebChromeClient
import app.account.UserState
import app.content3.Deeplink
import app.content3.OneInclusiveState
import app.navigation7.EventInfo
import app.scaling.Scaling
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// Helpers of OneWebViewImpl that no first-commit file declares, written from its calls.

/** The web view client's callback: hands the client's questions and results to the view and its presenter. */
internal class WebViewClientCallback(private val view: OneWebViewImpl) : OneWebViewCallback {
    override fun emitEvent(oneEvent: EventInfo) = view.viewModel.handleEvent(oneEvent)
    override fun fetchRedirectResult(url: String): Flow<OneInclusiveState<Deeplink>> = view.viewModel.fetchArticle(url)
    override fun isDeeplink(url: Uri): Boolean = view.viewModel.shouldOpenExternally(url)
    override fun showLoadError(uri: Uri, localizedError: CharSequence?) = view.viewModel.showLoadErrorMessage(uri, localizedError)
    override fun onLoadFinished() = view.viewModel.setCanGoBack(view.canGoBack())
    override fun onNavigationAllowed() = view.viewModel.setCanGoBack(true)
    override fun loadUrl(url: String) = view.loadUrl(url)
    override val originalUrl: String get() = view.viewModel.pageUrl
}

/** The view's chrome client (no page callbacks are handled). */
internal class OneWebViewChromeClient(private val view: OneWebViewImpl) : WebChromeClient()

/** A login state change sets the session cookies again and reloads the page. */
internal class UserStateCollector(private val scope: CoroutineScope, private val view: OneWebViewImpl) : FlowCollector<UserState> {
    override suspend fun emit(value: UserState) {
        scope.launch {
            view.viewModel.refreshArticle()
            view.reload()
        }
    }
}

/** Applies the app's text scale to the page. */
internal class ScaleStateCollector(private val view: OneWebViewImpl) : FlowCollector<Scaling> {
    override suspend fun emit(value: Scaling) {
        view.settings.textZoom = (value.scale * 100).toInt()
    }
}

/** Loads the URL the presenter asks for. */
internal class UrlChangeCollector(private val view: OneWebViewImpl) : FlowCollector<String> {
    override suspend fun emit(value: String) = view.loadUrl(value)
}

/** Reloads the page when the presenter asks for it. */
internal class BackPressCollector(private val view: OneWebViewImpl) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) = view.reload()
}

/** Once scrolling has settled the scroll is no longer in progress. */
internal class ScrollEventCollector(private val view: OneWebViewImpl) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) = view.viewModel.setInProgress(false)
}
