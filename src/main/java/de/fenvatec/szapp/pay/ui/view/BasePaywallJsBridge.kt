/*
 * Connects a paywall web page in a WebView with native purchase, login, tracking and layout code,
 * with the page calling the @JavascriptInterface methods. offerpageReady passes product IDs, which
 * are turned into paywall params on the coroutine scope and sent back to the page through
 * initOfferPage. nativeBuy reads those params, so offerpageReady must have completed first.
 * Display tracking waits until setAttached(true) is called, and nativeBuy ignores repeat calls for
 * one second.
 */
package de.fenvatec.szapp.pay.ui.view

import analytics.event.PurchaseEntryPointClickedEvent
import analytics.event.PurchaseEntryPointDisplayedEvent
import analytics.event.PurchaseEntryPointLoginClickedEvent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.annotation.Keep
import app.content2.ApiJsonCodec
import app.content3.Tracking
import app.content3.valueOrNull
import app.extensions.dpToPixelsInt
import app.logging.logDebug
import app.logging.logError
import app.login.AuthSession
import app.mapping2.toTracking
import app.paywall.GetPaywallParamsUseCase
import app.pausing.AppCoroutineScope
import app.toast.ToastShower
import app.tracking4.TrackingManager
import app.ui.util.postHeight
import de.fenvatec.szapp.pay.R
import de.fenvatec.szapp.pay.data.model.ApiPaywallDisplayed
import de.fenvatec.szapp.pay.data.model.ApiPaywallNativeBuy
import de.fenvatec.szapp.pay.data.model.ApiPaywallNativeLogin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import paywall.PaywallConfig
import paywall.PaywallParams
import paywall.toApi
import pay.purchase.PurchaseStateHandler

// Methods marked with @JavascriptInterface are called from a background thread

@Suppress("unused")
abstract class BasePaywallJsBridge(
    private val config: PaywallConfig,
    private val webView: WebView,
    private val scope: AppCoroutineScope = AppCoroutineScope(SupervisorJob() + Dispatchers.Main),
) : KoinComponent {
    private val tracker: AuthSession by inject()
    private val eventSender: TrackingManager by inject()
    private val jsonParser: ApiJsonCodec by inject()
    private val analytics: GetPaywallParamsUseCase by inject()
    private val purchaseHandler: PurchaseStateHandler by inject()
    private val messenger: ToastShower by inject()
    /**
     * Assigned only in onProductListReceived; because it is lateinit, any read before that
     * assignment throws.
     */
    private lateinit var paywallParams: PaywallParams

    // Blocks further nativeBuy calls for one second after a call
    private var blockNativeBuy = false

    /**
     * Set by setAttached and awaited in offerPageDisplayed, so display events are sent only once
     * the view is attached.
     */
    private val blockNativeBuyFlow = MutableStateFlow(false)

    /**
     * Builds the params on the scope, whose dispatcher defaults to Main, then calls
     * evaluateJavascript on Main, as WebView requires.
     */
    private fun onProductListReceived(productIds: List<String>) = scope.launch {
        paywallParams = analytics(contentId = config.contentId, productIds = productIds, config.tracking ?: Tracking.EMPTY)

        withContext(Dispatchers.Main) {
            // Escapes the JSON so it stays intact inside the single-quoted JS string
            val paramsJson = paywallParams.toParamsJson()?.replace("\\", "\\\\")?.replace("'", "\\'")
            // If serialization fails, paramsJson is null and format inserts the text null, so the
            // page gets JSON.parse('null').
            webView.evaluateJavascript("initOfferPage(JSON.parse('%s'))".format(paramsJson), null)
        }
    }

    fun setAttached(attached: Boolean) {
        // Setting true releases any offerPageDisplayed coroutine still waiting; setting false does
        // not stop one that has already passed the wait.
        blockNativeBuyFlow.value = attached
    }

    @JavascriptInterface
    @Keep
    open fun adjustHeight(pixelValue: String) {
        logDebug { "OfferPageWebView adjustHeight: ${pixelValue}px" }
        // Text that is not a number becomes 0; for example "120" is taken as 120 dp and converted
        // to pixels before posting.
        webView.postHeight((pixelValue.toIntOrNull() ?: 0).dpToPixelsInt())
    }

    @JavascriptInterface
    @Keep
    fun nativeBuy(json: String) {
        if (blockNativeBuy) return
        // The block starts before any validation, so even a call that fails below opens the
        // one-second window.
        resetBlockNativeBuyClick()

        // An empty product list, for example after product IDs failed to parse, shows a generic
        // error toast instead of buying.
        if (paywallParams.products.isEmpty()) {
            messenger.showToast(R.string.szapp_an_unknown_error_occurred)
            return
        }

        logDebug { "OfferPageWebView tracking: $json" }

        val offerPageNativeBuy =
            jsonParser.deserialize(ApiPaywallNativeBuy::class, json).valueOrNull()

        if (offerPageNativeBuy == null) {
            logError {
                "Could not parse ApiOfferPageNativeBuy from JSON $json"
            }
            return
        }

        // Tracking may be null; the purchase still starts, only the click event is skipped.
        val tracking = offerPageNativeBuy.trackingInfo?.toTracking()

        tracking?.let {
            eventSender.trackEvent(
                PurchaseEntryPointClickedEvent(it)
            )
        }
        logDebug { "Triggering purchase with ${config.tracking}" }

        // The product ID comes from the page's JSON, not from paywallParams.
        purchaseHandler.triggerPurchase(
            productId = offerPageNativeBuy.product.productId,
            tracking = tracking,
            nativeTracking = config.tracking
        )
    }

    @JavascriptInterface
    @Keep
    fun nativeLogin(json: String) {
        logDebug { "OfferPageWebView tracking: $json" }

        // requireOrDefault only logs a parse failure and passes the value through, so null skips
        // tracking.
        jsonParser.deserialize(ApiPaywallNativeLogin::class, json).valueOrNull().requireOrDefault {
            reportParseError(json)
        }?.apply {
            trackingInfo?.let {
                it.toTracking()?.let { tracking ->
                    eventSender.trackEvent(
                        PurchaseEntryPointLoginClickedEvent(tracking)
                    )
                }
            }
        }

        // Runs whether or not the JSON parsed.
        tracker.isRefreshing()
    }

    @JavascriptInterface
    @Keep
    fun offerPageDisplayed(json: String) {
        logDebug { "OfferPageWebView tracking: $json" }

        val tracker = jsonParser.deserialize(ApiPaywallDisplayed::class, json).valueOrNull()

        if (tracker == null) {
            logError {
                "Could not parse ApiOfferPageDisplayed from JSON $json"
            }
        }

        // Runs even after a parse failure, but then only logs once the wait ends.
        scope.launch {
            // Suspends until the flow holds true; if it already does, this returns at once.
            blockNativeBuyFlow.first {
                it
            }
            if (tracker != null) {
                tracker.trackingInfo?.toTracking()?.let {
                    eventSender.trackEvent(
                        PurchaseEntryPointDisplayedEvent(it)
                    )
                }
            }
            logDebug { "OfferPageWeb Viewtracking executed" }
        }
    }

    @JavascriptInterface
    @Keep
    fun offerpageReady(productIdsJson: String) {
        @Suppress("UNCHECKED_CAST")
        val productIds = (jsonParser.deserialize(List::class, productIdsJson).valueOrNull() as List<String>?) ?: emptyList()
        logDebug { "OfferPageWebView: ProductIDs received: $productIds" }
        onProductListReceived(productIds)
    }

    private fun PaywallParams.toParamsJson(): String? =
        toApi()
            .let {
                jsonParser.serialize(it)
            }.valueOrNull()

    /**
     * Runs the callback when the receiver is null and always returns the receiver unchanged.
     */
    private fun <T> T?.requireOrDefault(doWhenNull: () -> Unit): T? {
        if (this == null) doWhenNull()

        return this
    }

    private fun resetBlockNativeBuyClick() {
        blockNativeBuy = true

        scope.launchIo {
            // After 1000 ms the flag clears and nativeBuy accepts calls again.
            delay(1000)
            blockNativeBuy = false
        }
    }

    private fun reportParseError(json: String) {
        logError {
            "Could not parse ApiOfferPageNativeLogin from JSON $json"
        }
    }
}
