package config2

/**
 * This class is used to construct Firebase related env configs.
 *
 * @see EnvironmentConfigs.ServiceConfigs.createFirebaseConfig
 */
data class FirebaseSiteConfig(val brandProduct: String)
