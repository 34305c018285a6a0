/*
 * Subclassable WebView client that passes the offers redirector straight to RedirectWebViewClient.
 */
package app.paywall.webview

import webclient.RedirectWebViewClient
import app.webview.OffersRedirector

open class OffersWebViewClient(
    webViewOffersRedirector: OffersRedirector
) : RedirectWebViewClient(webViewOffersRedirector)
