package savedarticles.di

/**
 * The Kilkaya tracker's setting (EnvironmentConfigs.createFeatureConfig builds it): page views and
 * clicks go to Kilkaya only when [isEnabled], which is true only for PROD.
 */
data class KilkayaConfig(val isEnabled: Boolean)
