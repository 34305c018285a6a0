/*
 * Holds one purchase; the JSON adapter requires all four properties.
 */
package de.fenvatec.szapp.pay.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseModel(
  val type: String,
  val skus: List<String>,
  val purchaseToken: String,
  val purchaseTime: Long
)
