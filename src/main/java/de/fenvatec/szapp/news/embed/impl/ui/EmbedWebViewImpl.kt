/*
 * Shows an embedded web page in a WebView and lets the page's JavaScript resize the view through a
 * bridge object registered under "Android". Navigation, loading state and event callbacks are
 * delegated to a WebViewOffersRedirect client built from the injected redirector. The URL is
 * loaded during construction. The client is attached and detached, and a coroutine scope is
 * created and cancelled, in step with the view's window attachment.
 */
package de.fenvatec.szapp.news.embed.impl.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import app.extensions.dpToPixelsInt
import app.logging.LoggerProvider
import app.pausing.AppCoroutineScope
import app.ui.util.postHeight
import app.webview.OffersRedirector
import app.webview.WebViewEventSource
import app.webview2.WebViewOffersRedirect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import webview.LoadingWebView

@Keep
@SuppressLint("SetJavaScriptEnabled")
class EmbedWebViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    webViewOffersRedirector: OffersRedirector,
    url: String,
) : LoadingWebView(context, attrs) {

    companion object {
        /**
         * Page scripts reach the bridge through this global name, for example
         * Android.adjustHeight(250).
         */
        private const val JS_BRIDGE_IDENTIFIER = "Android"
    }

    /**
     * Null while the view is detached; each attach creates a fresh scope.
     */
    private var scope: AppCoroutineScope? = null

    /**
     * An inner class, so its methods can reach the enclosing view through this@EmbedWebViewImpl.
     */
    inner class JsBridge {
        /**
         * Only methods with this annotation are callable from page JavaScript, and the WebView
         * invokes them on a background thread rather than the main thread.
         */
        @JavascriptInterface
        fun adjustHeight(pixelValue: Int) {
            val message = "Embed adjustHeight: ${pixelValue}px"
            // Log tag is "<class>.<current method>"
            val tag = "${JsBridge::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.getLogger().info(
                message,
                null,
                tag,
            )
            // The page's number is treated as dp and converted to pixels before it is applied.
            this@EmbedWebViewImpl.postHeight(pixelValue.dpToPixelsInt())
        }
    }

    /**
     * Declared above init because property initializers and init blocks run in source order. If
     * this line came after init, webViewClient would be set to null there.
     */
    private val embedWebViewClient = WebViewOffersRedirect(webViewOffersRedirector)

    init {
        // Transparent, so whatever lies behind the view shows through wherever the page draws
        // nothing.
        setBackgroundColor(Color.TRANSPARENT)
        addJavascriptInterface(
            JsBridge(),
            JS_BRIDGE_IDENTIFIER,
        )
        // JavaScript must be enabled for the bridge to be callable. DOM storage lets the page use
        // localStorage.
        settings.run {
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            javaScriptEnabled = true
        }
        webViewClient = embedWebViewClient
        // Loading begins during construction, before the view is attached to a window.
        prepareEmbed(url)
    }

    /**
     * Reflects the client's loading state directly.
     */
    override val isLoading: StateFlow<Boolean> = embedWebViewClient.isLoading

    /**
     * Callbacks are held by the client, which is the object that observes page events.
     */
    override fun registerCallback(callback: WebViewEventSource) {
        embedWebViewClient.addCallback(callback)
    }

    private fun prepareEmbed(url: String) {
        val message = "EmbedWebView initializing... loading $url"
        // Log tag is "<class>.<current method>"
        val tag = "${EmbedWebViewImpl::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
        LoggerProvider.getLogger().debug(
            message,
            null,
            tag,
        )
        loadUrl(url)
    }

    /**
     * Paired with onDetachedFromWindow, so each attach creates a new scope and re-attaches the
     * client.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scope = AppCoroutineScope(
            coroutineContext = SupervisorJob() + Dispatchers.Main,
        )
        embedWebViewClient.attach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        embedWebViewClient.detach()
        // Cancelling and clearing the scope leaves nothing running after detach and lets the next
        // attach start clean.
        scope?.cancel()
        scope = null
    }
}
