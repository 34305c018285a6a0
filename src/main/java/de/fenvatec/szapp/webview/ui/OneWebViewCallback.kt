/*
 * Defines the calls a web view client makes back into its host: deeplink checks, load error and
 * completion reports, navigation notices and URL loading.
 */
package de.fenvatec.szapp.webview.ui

import android.net.Uri
import app.webview.WebViewEventSource

interface OneWebViewCallback : WebViewEventSource {
    fun isDeeplink(url: Uri): Boolean
    fun showLoadError(uri: Uri, localizedError: CharSequence?)
    fun onLoadFinished()
    fun onNavigationAllowed()
    fun loadUrl(url: String)
    val originalUrl: String
}
