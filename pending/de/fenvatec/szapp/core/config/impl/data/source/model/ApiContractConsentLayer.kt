/*
 * Holds consent-layer settings from JSON; every field is required except productIds, an optional
 * string-to-string map.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiContractConsentLayer(
    val privacyManagerId: String,
    val privacyManagerIdPurModel: String,
    val accountId: Int,
    val siteId: Int,
    val propertyName: String,
    val vendors: ApiSourcePointVendors,
    val purposes: ApiSourcePointPurposes,
    val productIds: Map<String, String>?
)
