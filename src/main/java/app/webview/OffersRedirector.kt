package app.webview

import app.navigation7.EventInfo

/**
 * OffersRedirectorImpl implements this by checking the overrideWebViewOffers remote config.
 */
interface OffersRedirector {
    /**
     * Checks whether [url] is to be redirected.
     * @param url the URL to check
     * @param handleRedirectEvent callback to handle the events which should be dispatched in order to redirect
     *
     * @return true if a redirect will be handled, false otherwise.
     */
    fun handleRedirect(url: String, handleRedirectEvent: (EventInfo) -> Unit) : Boolean
}
