package app.config.model

import de.fenvatec.szapp.weltatra.data.model.general.ApiAdPlatformWrapper
import de.fenvatec.szapp.weltatra.data.model.general.ApiContractConsentLayerPlatformWrapper
import de.fenvatec.szapp.weltatra.data.model.general.ApiGeneralConfig
import de.fenvatec.szapp.weltatra.data.model.general.ApiOverrideWebViewOffersPlatformWrapper
import app.config.mapping.ConfigMapper
import app.config2.RemoteConfig as ConfigBase
import app.content3.AppVersion

/**
 * Model of the general config. toApiModel maps every field back to ApiGeneralConfig through
 * ConfigMapper.
 */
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
         * Built on first access and then shared, so every read of default returns the same
         * instance.
         */
        val default by lazy { createDefault() }

        /**
         * Fallback values: no cookie settings, no tracking, no web view offer override, and zero
         * seconds for missed stories.
         */
        private fun createDefault() = GeneralConfig(
            minAppVersion = AppVersion.createDefault(),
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
     * tracking stays null when absent, but overrideWebViewOffers is always wrapped, so the wrapper
     * may hold null.
     */
    override fun toApiModel() = ApiGeneralConfig(
        minAppVersion = ConfigMapper.toApiMinVersions(minAppVersion),
        contractConsentLayer = ApiContractConsentLayerPlatformWrapper(
            ConfigMapper.toApiContractConsentLayer(contractConsentLayer),
        ),
        settings = ConfigMapper.toApiSettings(settings),
        stores = ConfigMapper.toApiStores(stores),
        tracking = tracking?.let { ConfigMapper.toApiStaticTracking(it) },
        ad = ApiAdPlatformWrapper(ConfigMapper.toApiAd(ad)),
        cookieSettings = cookieSettings.map { ConfigMapper.toApiCookieSetting(it) },
        overrideWebViewOffers = ApiOverrideWebViewOffersPlatformWrapper(
            overrideWebViewOffers?.let {
                ConfigMapper.toApiOverrideWebViewOffers(it)
            },
        ),
        missedStories = ConfigMapper.toApiMissedStories(missedStories),
    )
}
