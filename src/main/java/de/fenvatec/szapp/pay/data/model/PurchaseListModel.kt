/*
 * JSON wrapper holding a list of purchases under the key purchases.
 */
package de.fenvatec.szapp.pay.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseListModel(
    val purchases: List<PurchaseModel>
)
