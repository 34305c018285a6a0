/*
 * Holds the top-level configuration object. minAppVersion, tracking and overrideWebViewOffers may
 * be null, and every other property is required.
 */
package de.fenvatec.szapp.core.config.impl.data.source.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDynamicConfig(
    val minAppVersion: ApiMinVersions?,
    val contractConsentLayer: ApiContractConsentLayerPlatformWrapper,
    val sso: ApiCredentials,
    val settings: ApiSettings,
    val stores: ApiStores,
    val tracking: ApiStaticTracking?,
    val ad: ApiAdPlatformWrapper,
    val cookieSettings: List<ApiCookieSetting>,
    val overrideWebViewOffers: ApiOverrideWebViewOffersPlatformWrapper?,
)
