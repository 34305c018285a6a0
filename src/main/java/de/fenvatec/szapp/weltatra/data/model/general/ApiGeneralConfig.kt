package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonClass
import app.config.mapping.ConfigSource
import mapping.toConfig
import app.config.model.GeneralConfig
import unnamed.ApiMissedStories
import app.content3.AppVersion

@JsonClass(generateAdapter = true)
internal data class ApiGeneralConfig(
  val minAppVersion: ApiMinVersions?,
  val contractConsentLayer: ApiContractConsentLayerPlatformWrapper,
  val settings: ApiSettings,
  val stores: ApiStores,
  val tracking: ApiStaticTracking?,
  val ad: ApiAdPlatformWrapper,
  val cookieSettings: List<ApiCookieSetting>,
  val overrideWebViewOffers: ApiOverrideWebViewOffersPlatformWrapper?,
  val missedStories: ApiMissedStories,
) : ConfigSource {

  /**
   * Only the android entry of each platform wrapper is mapped. Optional sections stay null, and
   * AppVersion.parse receives null when minAppVersion is absent.
   */
  override val config: GeneralConfig get() {
    return GeneralConfig(
        minAppVersion = AppVersion.parse(minAppVersion?.android),
        contractConsentLayer = contractConsentLayer.android.toConfig(),
        settings = settings.toConfig(),
        stores = stores.toConfig(),
        tracking = tracking?.toConfig(),
        ad = ad.android.toConfig(),
        cookieSettings = cookieSettings.map { it.toConfig() },
        overrideWebViewOffers = overrideWebViewOffers?.android?.toConfig(),
        missedStories = missedStories.toConfig(),
    )
  }
}
