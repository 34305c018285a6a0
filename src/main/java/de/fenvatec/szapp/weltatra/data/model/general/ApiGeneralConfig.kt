/*
 * Top-level general config as parsed from JSON, turned into the app's GeneralConfig by the config
 * getter. The getter builds a new GeneralConfig on every access and reads only the android branch
 * of each platform wrapper. It maps every cookie setting in list order and leaves tracking and
 * overrideWebViewOffers null when they are absent. When minAppVersion is missing, a null string is
 * passed to AppVersion.parse.
 */
package de.fenvatec.szapp.weltatra.data.model.general

import com.squareup.moshi.JsonClass
import app.config.mapping.ConfigSource
import app.config.mapping.*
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

  override val config: GeneralConfig get() {
    return GeneralConfig(
        minAppVersion = AppVersion.parse(minAppVersion?.android),
        contractConsentLayer = contractConsentLayer.android.toContractConsentLayer(),
        settings = settings.toSettings(),
        stores = stores.toStores(),
        tracking = tracking?.toStaticTracking(),
        ad = ad.android.toAdSettings(),
        cookieSettings = cookieSettings.map { it.toCookieSetting() },
        overrideWebViewOffers = overrideWebViewOffers?.android?.toOverrideWebViewOffers(),
        missedStories = missedStories.toMissedStories(),
    )
  }
}
