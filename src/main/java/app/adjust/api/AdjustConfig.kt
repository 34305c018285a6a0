package app.adjust.api

/**
 * The Adjust tracker's setting (EnvironmentConfigs.createAppConfig builds it): the app token and
 * whether the SDK runs against the production environment (true only for PROD) or the sandbox.
 */
data class AdjustConfig(val appToken: String, val isProduction: Boolean)
