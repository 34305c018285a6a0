/*
 * Holds consent layer settings read from JSON. Every field is required except productIds, an
 * optional map from string to string.
 */
package de.fenvatec.szapp.weltatra.data.model.general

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
    val productIds: Map<String, String>?,
)
