package app.web

import android.content.DialogInterface
import android.os.Bundle
import android.webkit.WebView
import app.webdialog.JsInterface
import app.webdialog.WebDialogBase

/**
 * Tracking-specific WebDialog.
 *
 * Adds tracking to the shared [WebDialogBase]:
 * - configures WebView via [WebViewSetup.installer]
 * - passes trackingId in the arguments
 * - closes the JS interface on cancel
 */
class TrackingWebDialog : WebDialogBase {
    constructor() : super()
    constructor(url: String, trackingId: String) : super(url) {
        // Reuses any arguments the base constructor already set, so adding trackingId does not
        // discard them.
        val args = arguments ?: Bundle()
        args.putString("trackingId", trackingId)
        arguments = args
    }

    /**
     * Read lazily from arguments so it is also available after recreation through the empty
     * constructor; empty string when absent.
     */
    private val trackingId: String by lazy { arguments?.getString("trackingId").orEmpty() }

    /** Delegates to the installer in [WebViewSetup]. */
    override fun WebView.configureWebView(jsInterface: JsInterface?) {
        // Null when there is no interface or it is not a WebJsInterface.
        val webJsInterface = jsInterface as? WebJsInterface
        WebViewSetup.installer.attach(this, this@TrackingWebDialog, webJsInterface, trackingId)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (currentJsInterface() as? WebJsInterface)?.close(null)
    }

    companion object Companion
}
