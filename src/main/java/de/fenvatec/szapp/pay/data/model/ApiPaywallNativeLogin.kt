/*
 * Body of a native login request, carrying only optional tracking info.
 */
package de.fenvatec.szapp.pay.data.model

import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

@JsonClass(generateAdapter = true)
data class ApiPaywallNativeLogin(
    val trackingInfo: ApiTracking?,
)
