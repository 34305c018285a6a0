package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonClass

/** The GENERAL group's consent layer settings per platform; only android is read. */
@JsonClass(generateAdapter = true)
data class ApiContractConsentLayerPlatformWrapper(
    val android: ApiContractConsentLayer,
)
