/*
 * Paywall product; offerId and introductory may be null, and the other fields are required.
 */
package de.fenvatec.szapp.pay.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPaywallProduct(
    val productId: String,
    val offerId: String?,
    val price: Float,
    val currencyCode: String,
    val introductory: ApiPaywallIntroductory?
)
