/*
 * Pairs a product sku with its purchase token for JSON exchange.
 */
package de.fenvatec.szapp.login.impl.data.source.impl.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseItem(
    val sku: String,
    val purchaseToken: String,
)
