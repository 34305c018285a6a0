/*
 * Paywall request parameters: content, channel, locale, products, login state and tracking. The
 * private source field is outside the constructor and is not part of the JSON.
 */
package de.fenvatec.szapp.pay.data.model

import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

@JsonClass(generateAdapter = true)
data class ApiPaywallParams(
    val contentId: String,
    val channel: String,
    val locale: ApiPaywallLocale,
    val products: List<ApiPaywallProduct>,
    val isUserLoggedIn: Boolean,
    val tracking: ApiTracking
) {
    // не используется
    private val source = "acme"
}
