/*
 * Carries the consent-layer settings for the android platform as a JSON model.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiContractConsentLayerPlatformWrapper(
    val android: ApiContractConsentLayer
)
