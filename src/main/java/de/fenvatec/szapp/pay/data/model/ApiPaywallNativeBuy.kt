/*
 * Body of a native purchase request: one required product and optional tracking info.
 */
package de.fenvatec.szapp.pay.data.model

import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

@JsonClass(generateAdapter = true)
data class ApiPaywallNativeBuy(
    val product: ApiPaywallProduct,
    val trackingInfo: ApiTracking?,
)
