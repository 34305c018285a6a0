/*
 * Converts paywall params to the API model, passing locale, each product and tracking to their own
 * mappers.
 */
package paywall

import app.mapping2.TrackingMapper
import de.fenvatec.szapp.pay.data.model.ApiPaywallParams

/**
 * map keeps the product order, and an empty product list gives an empty API list.
 */
fun PaywallParams.toApi(): ApiPaywallParams {
    return ApiPaywallParams(
        contentId = this.contentId,
        channel = this.channel,
        locale = this.locale.toApi(),
        products = this.products.map { it.toApiProduct() },
        isUserLoggedIn = this.isUserLoggedIn,
        tracking = TrackingMapper.toApiTracking(this.tracking)
    )
}
