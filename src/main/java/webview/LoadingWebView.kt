/*
 * Abstract WebView base; subclasses must expose loading state as a StateFlow and accept a
 * WebViewEventSource callback.
 */
package webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import app.webview.WebViewEventSource
import kotlinx.coroutines.flow.StateFlow

abstract class LoadingWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    abstract val isLoading: StateFlow<Boolean>
    abstract fun registerCallback(callback: WebViewEventSource)
}
