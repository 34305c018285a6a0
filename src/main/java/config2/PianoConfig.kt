package config2

import io.piano.android.composer.Composer

/**
 * This class is used to construct Piano related configurations.
 *
 * @see EnvironmentConfigs.createIdentityConfig
 * @see EnvironmentConfigs.createComposerConfig
 */
data class PianoConfig(
    val composerEndpoint: Composer.Endpoint,
    val idEndpoint: String,
    val aid: String,
    val siteId: String
)
