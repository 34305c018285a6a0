/*
 * Builds PaywallParams for one content item. invoke asks the BillingRepository for product details
 * by ID, then buildPaywallParams adds the injected locale's country and language, the session's
 * login state and the caller's tracking data. A failed product query is logged and still yields
 * params, with an empty product list.
 */
package app.paywall

import app.content3.Failure
import app.content3.Success
import app.content3.Tracking
import app.login.AuthSession
import app.login.isLoggedIn
import app.logging.LoggerProvider
import billing.BillingRepository
import java.util.Locale
import paywall.PaywallLocale
import paywall.PaywallParams
import paywall.Product

class GetPaywallParamsUseCase(
    private val offerRepository: BillingRepository,
    private val loginModule: AuthSession,
    private val locale: Locale = Locale.getDefault(),
) {
    fun getLocaleParams() =
        PaywallLocale(locale.country, locale.language)

    suspend fun buildPaywallParams(
        contentId: String,
        products: List<Product>,
        tracking: Tracking
    ): PaywallParams {
        // This local shadows the locale property, so from here on locale means the PaywallLocale,
        // not java.util.Locale.
        val locale = getLocaleParams()
        val isLoggedIn = loginModule.isLoggedIn()

        // channel is always "android_app", whatever the locale or login state.
        return PaywallParams(
            contentId = contentId,
            channel = "android_app",
            locale = locale,
            products = products,
            isUserLoggedIn = isLoggedIn,
            tracking = tracking
        )
    }

    suspend operator fun invoke(
        contentId: String,
        productIds: List<String>,
        tracking: Tracking
    ): PaywallParams {
        return when (val res = offerRepository.queryProductDetails(productIds)) {
            is Success -> buildPaywallParams(contentId, res.data, tracking)
            // on error, continue with an empty product list
            is Failure -> {
                // The tag is the class simple name, a dot, and the method name of the first frame
                // of a fresh Throwable's stack trace. If that trace is empty, getOrNull avoids an
                // exception and the tag ends in "null".
                val logTag =
                    "${this::class.simpleName}." +
                            Throwable().stackTrace.getOrNull(0)?.methodName
                LoggerProvider.getLogger().error("Error fetching products", res.error, logTag)
                buildPaywallParams(contentId, emptyList(), tracking)
            }
        }
    }
}
