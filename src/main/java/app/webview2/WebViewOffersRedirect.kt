package app.webview2

import app.offers.BaseOffersRedirect
import app.webview.OffersRedirector

/**
 * Holds redirects for different subscription offer types.
 *
 * @param webViewOffersRedirector redirector which will hosts the logic to map any of the offer types to corresponding web-view urls.
 */
class WebViewOffersRedirect(webViewOffersRedirector: OffersRedirector) : BaseOffersRedirect(webViewOffersRedirector)
