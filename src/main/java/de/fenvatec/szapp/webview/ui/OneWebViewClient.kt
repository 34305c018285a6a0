/*
 * Routes WebView navigation and load events to a OneWebViewCallback and to a shared loading-state
 * flow. Each navigation request records its URL, and deeplinks count as overridden. If neither the
 * deeplink check nor the superclass overrides a request, the callback is told that navigation is
 * allowed. Deeplink redirects are resolved in a coroutine, and then, on the main dispatcher, the
 * URL is either loaded in place or emitted as a navigation event. Page start and finish update the
 * loading state, and HTTP errors are logged but shown only for the original or last requested URL.
 */
package de.fenvatec.szapp.webview.ui

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.LoggerProvider
import app.navigation7.mapEntity
import app.paywall.webview.OffersWebViewClient
import app.webview.OffersRedirector

class OneWebViewClient(
    webViewOffersRedirector: OffersRedirector,
    private val webViewLoadingState: MutableStateFlow<WebViewLoadingState>,
    private val inHorizontalPager: Boolean,
) : OffersWebViewClient(webViewOffersRedirector) {

    /**
     * Set at each override decision so that onReceivedHttpError can tell whether a failing request
     * is the page that was navigated to; it stays empty until the first navigation.
     */
    private var lastRequestedUrl: String = ""

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean {
        lastRequestedUrl = request.url.toString()
        // A deeplink is overridden without asking the superclass. Only when neither check
        // overrides does the callback hear that navigation goes ahead.
        val shouldOverrideUrl = shouldRedirect(request.url) || super.shouldOverrideUrlLoading(view, request)
        if (!shouldOverrideUrl) {
            callback.onNavigationAllowed()
        }
        return shouldOverrideUrl
    }

    private fun shouldRedirect(url: Uri) = callback.isDeeplink(url)

    override fun redirectToDeeplink(url: String) {
        // The scope is captured once so that the same scope supplies the main dispatcher later; if
        // it is null, nothing is launched and the redirect is dropped.
        val coroutineScope = scope
        coroutineScope?.launch {
            // Wait for the first result that is no longer loading
            val result =
                callback
                    .fetchRedirectResult(url)
                    .filter { !it.isLoading }
                    .firstOrNull()
            // The callback actions run on the scope's main dispatcher, and only after the fetch
            // has produced a non-loading result or ended.
            withContext(coroutineScope.mainDispatcher) {
                val error = result?.errorOrNull()
                if (error != null) {
                    // A failed lookup falls back to treating the URL as an external web reference,
                    // which is emitted only if mapEntity maps it.
                    ContentReference.WebReference.ExternalReference(url).mapEntity()?.let(callback::emitEvent)
                } else {
                    val reference = result?.dataOrNull()?.reference
                    // Internal references load in this WebView unless it sits in a horizontal
                    // pager; there they are emitted as events like every other reference.
                    if (reference is ContentReference.WebReference.InternalReference &&
                        !inHorizontalPager
                    ) {
                        callback.loadUrl(url)
                    } else {
                        // Also reached when the flow ends with no result or without data;
                        // nothing is emitted then.
                        result?.dataOrNull()?.reference?.mapEntity()?.let(callback::emitEvent)
                    }
                }
            }
        }
    }

    /**
     * Every use of the callback depends on eventSource being a OneWebViewCallback, and the cast
     * throws otherwise.
     */
    val callback: OneWebViewCallback
        get() = eventSource as OneWebViewCallback

    override fun onPageFinished(
        view: WebView?,
        url: String?,
    ) {
        super.onPageFinished(view, url)
        // Publishes the finished state to collectors of the flow, then tells the callback.
        webViewLoadingState.value = WebViewLoadingState.OnPageFinished
        callback.onLoadFinished()
    }

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?,
    ) {
        super.onPageStarted(view, url, favicon)
        webViewLoadingState.value = WebViewLoadingState.OnPageStarted
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        val url = request?.url
        // Tag is "<class>.<method>" taken from the current stack frame
        LoggerProvider.getLogger().log(
            "Error while loading $url message: ${errorResponse?.reasonPhrase}",
            null,
            "${OneWebViewClient::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}",
        )
        if (request == null) return
        // Errors on other requests, such as a 404 on a stylesheet within the page, are only
        // logged; the error display appears only for the original URL or the last navigation
        // target.
        if (request.url.toString() == callback.originalUrl || request.url.toString() == lastRequestedUrl) {
            callback.showLoadError(
                uri = request.url,
                errorResponse?.reasonPhrase,
            )
        }
    }
}
