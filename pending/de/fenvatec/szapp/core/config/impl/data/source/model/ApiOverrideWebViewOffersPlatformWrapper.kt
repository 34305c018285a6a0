/*
 * Holds only the Android entry, which may be null.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiOverrideWebViewOffersPlatformWrapper(
    val android: ApiOverrideWebViewOffers?,
)
