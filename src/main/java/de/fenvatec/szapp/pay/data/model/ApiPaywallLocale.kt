/*
 * Region and language pair for a paywall, converted to JSON by Moshi.
 */
package de.fenvatec.szapp.pay.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPaywallLocale(
    val region: String,
    val language: String
)
