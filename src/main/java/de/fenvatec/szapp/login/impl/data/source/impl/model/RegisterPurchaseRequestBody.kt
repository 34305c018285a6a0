/*
 * Moshi request body pairing app origin and login token with purchases, which may be null.
 */
package de.fenvatec.szapp.login.impl.data.source.impl.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterPurchaseRequestBody(
    val appOrigin: String,
    val loginToken: String,
    val purchases: Purchases?
)
