/*
 * Copies a PaywallLocale field by field into ApiPaywallLocale.
 */
package paywall

import de.fenvatec.szapp.pay.data.model.ApiPaywallLocale

fun PaywallLocale.toApi(): ApiPaywallLocale {
    return ApiPaywallLocale(
        region = this.region,
        language = this.language,
    )
}
