/*
 * Per-platform wrapper holding only the optional Android web view override settings.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ApiOverrideWebViewOffersPlatformWrapper(
    val android: ApiOverrideWebViewOffers?,
)
