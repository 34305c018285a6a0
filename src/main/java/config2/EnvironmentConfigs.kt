/*
 * Builds configuration objects for analytics, attribution, identity, tracking and paywall modules,
 * mostly from the app's Environment. ServiceConfigs derives its configs either from whether the
 * environment is PROD or from site config values passed in. Identity and composer configs both go
 * through pianoConfigFor, which maps each Environment to one of the shared PianoConfig instances.
 * The fixed default and endpoint configs are built once and the same instances are returned on
 * every call.
 */
package config2

import analytics.Config as AnalyticsConfig
import app.adjust.api.AdjustConfig as AppConfig
import app.content3.Environment2 as Environment
import app.config.BrandProductConfig
import envconfig.EnvConfig
import savedarticles.di.KilkayaConfig as FeatureConfig
import measurement.ApiEndpointConfig
import piano.composer.PianoComposerModule.Config as ComposerConfig
import app.login.AuthSession.Config as AuthConfig
import app.tracking4.TrackingManager

object EnvironmentConfigs {

    private val defaultConfig = EnvConfig(
        true
    )

    fun getDefaultConfig(): EnvConfig = defaultConfig

    object ServiceConfigs {

        private val apiConfig = ApiEndpointConfig(
            "YOUR_DALTALIX_SITE_ID",
            "https://data-placeholder.apps.iocnt.de"
        )

        fun getApiConfig(): ApiEndpointConfig {
            return apiConfig
        }

        /**
         * The flag is true only for Environment.PROD, so STAGE and INTEGRATION both get false; the
         * token is the same for all.
         */
        fun createAppConfig(appEnvironment: Environment): AppConfig {
            return AppConfig(
                "YOUR_APP_TOKEN",
                appEnvironment == Environment.PROD
            )
        }

        fun createFirebaseConfig(firebaseSiteConfig: FirebaseSiteConfig): BrandProductConfig {
            return BrandProductConfig(
                firebaseSiteConfig.brandProduct
            )
        }

        fun createFeatureConfig(appEnvironment: Environment): FeatureConfig {
            return FeatureConfig(
                appEnvironment == Environment.PROD
            )
        }

        fun createPianoConfig(
            appEnvironment: Environment,
            pianoSiteConfig: PianoSiteConfig
        ): AnalyticsConfig {
            // The site id is siteIdProd for PROD and siteIdStage for both STAGE and INTEGRATION;
            // with siteIdStage=1 and siteIdProd=2, INTEGRATION gets 1.
            return AnalyticsConfig(
                "placeholder.pa-cd.com",
                if (appEnvironment == Environment.PROD)
                    pianoSiteConfig.siteIdProd
                else
                    pianoSiteConfig.siteIdStage,
                pianoSiteConfig.brandProduct
            )
        }
    }

    fun createIdentityConfig(
        appEnvironment: Environment,
        appPackageName: String
    ): AuthConfig {
        // Endpoint and aid come from the environment's PianoConfig, so INTEGRATION uses the
        // sandbox values while STAGE and PROD share one id endpoint but differ in aid.
        val pianoConfig = pianoConfigFor(appEnvironment)
        return AuthConfig(
            pianoEndpoint = pianoConfig.idEndpoint,
            pianoAid = pianoConfig.aid,
            appPackageName = appPackageName
        )
    }

    fun createSettingsConfig(appEnvironment: Environment): TrackingManager.Config {
        return TrackingManager.Config(
            false)
    }

    fun createComposerConfig(appEnvironment: Environment): ComposerConfig {
        val pianoConfig = pianoConfigFor(appEnvironment)

        return ComposerConfig(
            aid = pianoConfig.aid,
            siteId = pianoConfig.siteId,
            composerEndpoint = pianoConfig.composerEndpoint
        )
    }

    /**
     * This when is an expression and must cover every Environment value, so a new constant will
     * not compile until it has a branch here.
     */
    private fun pianoConfigFor(appEnvironment: Environment): PianoConfig {
        return when (appEnvironment) {
            Environment.INTEGRATION -> getSandboxConfig()
            Environment.STAGE -> getStageConfig()
            Environment.PROD -> getProdConfig()
        }
    }
}
