package webclient

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.webview.OffersRedirector
import app.webview.WebViewEventSource
import app.pausing.AppCoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Web view client that hands every URL the page opens to the offers redirector; the redirect's
 * events go to the registered callback while the view is attached. loadedFlow turns true once a
 * page has finished loading.
 */
open class RedirectWebViewClient(
    private val webViewOffersRedirector: OffersRedirector,
) : WebViewClient() {

    private var callback: WebViewEventSource? = null
    private var attached = false
    private val loaded = MutableStateFlow(false)

    fun setCallback(callback: WebViewEventSource) {
        this.callback = callback
    }

    fun loadedFlow(): StateFlow<Boolean> = loaded

    /** The registered callback, for subclasses (the in-app web page's client). */
    protected val eventSource: WebViewEventSource? get() = callback

    /** Scope of subclasses' work while the view is attached; null while detached. */
    protected var scope: AppCoroutineScope? = null

    /** Subclasses that resolve deep links override this; the base resolves none. */
    open fun redirectToDeeplink(url: String) = Unit

    fun onAttached() {
        attached = true
        scope = AppCoroutineScope()
    }

    fun onDetached() {
        attached = false
        scope?.cancel()
        scope = null
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        webViewOffersRedirector.handleRedirect(request.url.toString()) { event ->
            if (attached) callback?.emitEvent(event)
        }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        loaded.value = true
    }
}
