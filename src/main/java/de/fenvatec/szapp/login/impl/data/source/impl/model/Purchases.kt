/*
 * Moshi model splitting purchase items into one-time ones, under JSON key "inapp", and
 * subscriptions.
 */
package de.fenvatec.szapp.login.impl.data.source.impl.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Purchases(

    @Json(name = "inapp")
    val inApp: List<PurchaseItem>,

    val subs: List<PurchaseItem>

)
