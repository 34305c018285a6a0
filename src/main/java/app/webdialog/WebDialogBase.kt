package app.webdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment

/**
 * A dialog showing one web page (the url passed in its arguments) in a web view; subclasses
 * configure the web view with the dialog's JavaScript interface (written from its one subclass,
 * `app.web.TrackingWebDialog`).
 */
abstract class WebDialogBase : DialogFragment {
    constructor() : super()
    constructor(url: String) : super() {
        arguments = Bundle().apply { putString(KEY_URL, url) }
    }

    /** The interface the page's script talks to; whoever shows the dialog may hand one. */
    var jsInterface: JsInterface? = null

    fun currentJsInterface(): JsInterface? = jsInterface

    abstract fun WebView.configureWebView(jsInterface: JsInterface?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            configureWebView(currentJsInterface())
            loadUrl(arguments?.getString(KEY_URL).orEmpty())
        }

    private companion object {
        const val KEY_URL = "url"
    }
}
