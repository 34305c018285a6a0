/*
 * Holds the general remote configuration and turns it into the API model. The companion's default
 * is built once, on first access, from the defaults of ContractConsentLayer, Settings, Stores and
 * Ad, with no tracking, no cookie settings, no web view offer override and a zero missed-stories
 * threshold. toApiModel sends each field through the mapping extensions and puts the consent
 * layer, ad and web view offers inside their platform wrappers.
 */
package app.config.model

import de.fenvatec.szapp.weltatra.data.model.general.ApiAdPlatformWrapper
import de.fenvatec.szapp.weltatra.data.model.general.ApiContractConsentLayerPlatformWrapper
import de.fenvatec.szapp.weltatra.data.model.general.ApiGeneralConfig
import de.fenvatec.szapp.weltatra.data.model.general.ApiOverrideWebViewOffersPlatformWrapper
import app.config.mapping.*
import app.config2.RemoteConfig as ConfigBase
import app.content3.AppVersion

data class GeneralConfig(
    val minAppVersion: AppVersion,
    val contractConsentLayer: ContractConsentLayer,
    val settings: Settings,
    val stores: Stores,
    val tracking: StaticTracking?,
    val ad: Ad,
    val cookieSettings: List<CookieSetting>,
    val overrideWebViewOffers: OverrideWebViewOffers?,
    val missedStories: MissedStories,
) : ConfigBase() {

    companion object {
        /**
         * As a lazy delegate, createDefault runs only on the first read, and every later read gets
         * that same instance.
         */
        val default by lazy { createDefault() }

        private fun createDefault() = GeneralConfig(
            minAppVersion = AppVersion.defaultVersion(),
            contractConsentLayer = ContractConsentLayer.default,
            settings = Settings.instance,
            stores = Stores.instance,
            ad = Ad.default,
            cookieSettings = emptyList(),
            tracking = null,
            overrideWebViewOffers = null,
            missedStories = MissedStories(
                minSecondsMissed = 0L,
            )
        )
    }

    /**
     * A null tracking stays null in the API model, but a null overrideWebViewOffers still produces
     * a wrapper, one that holds null.
     */
    internal fun toApiModel() = ApiGeneralConfig(
        minAppVersion = minAppVersion.toApiMinVersions(),
        contractConsentLayer = ApiContractConsentLayerPlatformWrapper(
            contractConsentLayer.toApiContractConsentLayer(),
        ),
        settings = settings.toApiSettings(),
        stores = stores.toApiStores(),
        tracking = tracking?.let { it.toApiStaticTracking() },
        ad = ApiAdPlatformWrapper(ad.toApiAd()),
        cookieSettings = cookieSettings.map { it.toApiCookieSetting() },
        overrideWebViewOffers = ApiOverrideWebViewOffersPlatformWrapper(
            overrideWebViewOffers?.let {
                it.toApiOverrideWebViewOffers()
            },
        ),
        missedStories = missedStories.toApiMissedStories(),
    )
}
