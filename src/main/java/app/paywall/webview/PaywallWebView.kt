/*
 * Contract that the paywall composable uses: it registers an event callback and watches a
 * StateFlow that reports whether the page has loaded.
 */
package app.paywall.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import kotlinx.coroutines.flow.StateFlow
import app.webview.WebViewEventSource

abstract class PaywallWebView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int,
) : WebView(context, attrs, defStyleAttr) {
    abstract fun registerCallback(callback: WebViewEventSource)
    abstract val ready: StateFlow<Boolean>
}
