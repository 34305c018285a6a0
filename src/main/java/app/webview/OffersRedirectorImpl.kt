/*
 * Redirects WebView URLs whose host is listed in the general config's offer override; the override
 * is loaded once in the background, so checks made before it arrives return false.
 */
package app.webview

import android.net.Uri
import app.config.model.OverrideWebViewOffers
import app.content3.successData
import app.navigation7.EventInfo
import app.navigation7.mapEntity
import app.pausing.AppCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import weltatra.WeltaTraModule

class OffersRedirectorImpl(
    private val weltaTraModule: WeltaTraModule,
    scope: CoroutineScope = AppCoroutineScope()
) : OffersRedirector {
    private var currentConfig: OverrideWebViewOffers? = null

    init {
        scope.launch {
            // Takes only the first successful config, so later config updates are not picked up.
            currentConfig = weltaTraModule.generalConfigFlowOverride().successData().map { it.overrideWebViewOffers }.first()
        }
    }

    override fun handleRedirect(url: String, handleRedirectEvent: (EventInfo) -> Unit): Boolean {
        val configForHandling = currentConfig?.takeIf { it.enabled } ?: return false
        val urlHost = Uri.parse(url).host
        // Exact host match against the list, so scheme and path play no part.
        if (!configForHandling.hosts.contains(urlHost)) return false
        val event = configForHandling.redirect.mapEntity() ?: return false
        handleRedirectEvent(event)
        return true
    }
}
