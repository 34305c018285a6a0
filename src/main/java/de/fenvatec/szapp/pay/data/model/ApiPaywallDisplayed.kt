/*
 * Holds one optional tracking object, read from the JSON key trackingInfo.
 */
package de.fenvatec.szapp.pay.data.model

import com.squareup.moshi.JsonClass
import de.fenvatec.szapp.core.shared.data.model.ApiTracking

@JsonClass(generateAdapter = true)
data class ApiPaywallDisplayed(
    val trackingInfo: ApiTracking?,
)
