/*
 * WebView that renders the paywall page with JavaScript and DOM storage on and a transparent
 * background. Navigation goes through an OffersWebViewClient, whose loaded flow becomes ready. The
 * registered event callback is handed to that client. The page reloads on each login state change
 * after the first. Piano bridge callbacks go to a PaywallJsBridge. Attach and detach are passed to
 * both the client and the bridge.
 */
package app.paywall.webview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.WebView
import de.fenvatec.szapp.pay.ui.view.BasePaywallJsBridge
import kotlinx.coroutines.flow.drop
import app.login.AuthSession as LoginModule
import app.login.loginStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.pausing.AppCoroutineScope
import paywall.Paywall
import paywall.PaywallConfig
import webbridge.PianoBridgeCallbacks
import app.webview.OffersRedirector
import app.webview.WebViewEventSource

class PaywallWebViewImpl(
    context: Context,
    paywall: Paywall,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    webViewOffersRedirector: OffersRedirector,
    private val scope: AppCoroutineScope = AppCoroutineScope(),
) : PaywallWebView(
    context,
    attributeSet,
    defStyleAttr,
), KoinComponent, PianoBridgeCallbacks {

    private val loginModule: LoginModule by inject()

    /**
     * Lazy because config is declared further down and is still unset while the constructor runs.
     * The first use comes after construction, from attach or a bridge callback.
     */
    private val jsBridge by lazy { PaywallJsBridge(scope, config, this) }

    /**
     * One instance serves as the webViewClient, the ready source and the callback holder.
     */
    private val redirectClient = OffersWebViewClient(webViewOffersRedirector)

    init {
        setBackgroundColor(Color.TRANSPARENT)
        // This setting is static, so it applies to every WebView in the process.
        setWebContentsDebuggingEnabled(false)

        with(settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        webViewClient = redirectClient

        // Reload the page whenever the login state changes after the initial value
        scope.launchMain {
            loginModule
                .loginStateFlow()
                .drop(1)
                .collect {
                    reload()
                }
        }
    }

    /**
     * This is set during construction, so Paywall can collect it as soon as it gets the view.
     */
    override val ready = redirectClient.loadedFlow()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Super runs first so the view is attached before the client and bridge are told.
        redirectClient.onAttached()
        jsBridge.setAttached(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        redirectClient.onDetached()
        jsBridge.setAttached(false)
    }

    /**
     * Each bridge callback forwards its JSON payload unchanged to jsBridge.
     */
    override fun onNativeLogin(json: String) = jsBridge.nativeLogin(json)
    override fun onNativeBuy(json: String) = jsBridge.nativeBuy(json)

    override fun onOfferPageDisplayed(json: String) = jsBridge.offerPageDisplayed(json)

    override fun onOfferpageReady(json: String) = jsBridge.offerpageReady(json)

    /**
     * The height comes in as a string of pixels and is passed on without parsing.
     */
    override fun onAdjustHeight(pixelValue: String) = jsBridge.adjustHeight(pixelValue)

    override fun registerCallback(callback: WebViewEventSource) =
        redirectClient.setCallback(callback)

    /**
     * It is built from the paywall's content id and tracking data and then handed to the JS
     * bridge.
     */
    private val config = PaywallConfig(paywall.contentId, paywall.tracking)

    /**
     * Concrete bridge built with this view as its WebView, sharing the view's coroutine scope.
     */
    inner class PaywallJsBridge(
        scope: AppCoroutineScope, config: PaywallConfig, webView: WebView
    ) : BasePaywallJsBridge(config, webView, scope)
}
