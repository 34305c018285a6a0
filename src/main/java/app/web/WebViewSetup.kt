package app.web

import android.webkit.WebView

/**
 * Sets up the web view of a tracking web dialog (written from `TrackingWebDialog`'s call).
 */
object WebViewSetup {
    val installer = Installer()

    class Installer {
        /**
         * Enables the page's script and storage and attaches [jsInterface] (if any) for [dialog].
         * The page is identified by [trackingId]; it is set as the web view's tag.
         */
        fun attach(webView: WebView, dialog: TrackingWebDialog, jsInterface: WebJsInterface?, trackingId: String) {
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.tag = trackingId
            if (jsInterface != null) {
                jsInterface.dialog = dialog
                webView.addJavascriptInterface(jsInterface, JS_NAME)
            }
        }
    }

    private const val JS_NAME = "Android"
}
