package app.offers

import android.graphics.Bitmap
import android.webkit.WebView
import app.webview.OffersRedirector
import app.webview.WebViewEventSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import webclient.RedirectWebViewClient

/**
 * The offers-redirecting web view client ([RedirectWebViewClient]) under the names the embed web
 * view calls: isLoading is true from the start of a page load until the page has finished.
 */
open class BaseOffersRedirect(
    webViewOffersRedirector: OffersRedirector,
) : RedirectWebViewClient(webViewOffersRedirector) {

    private val loading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = loading

    fun addCallback(callback: WebViewEventSource) = setCallback(callback)

    fun attach() = onAttached()

    fun detach() = onDetached()

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        loading.value = true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        loading.value = false
    }
}
