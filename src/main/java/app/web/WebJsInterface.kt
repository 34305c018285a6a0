package app.web

import android.webkit.JavascriptInterface
import app.webdialog.JsInterface

/**
 * The JavaScript interface of a tracking web dialog's page (written from `TrackingWebDialog`'s
 * call): the page, or the dialog when it is cancelled, closes it.
 */
open class WebJsInterface : JsInterface {
    /** The dialog the interface is attached to (set by [WebViewSetup]). */
    var dialog: TrackingWebDialog? = null

    @JavascriptInterface
    open fun close(eventData: String?) {
        dialog?.dismissAllowingStateLoss()
    }
}
