package config2

import composerclient.ComposerClient

/**
 * This class is used to construct Piano related configurations.
 *
 * @see EnvironmentConfigs.createIdentityConfig
 * @see EnvironmentConfigs.createComposerConfig
 */
data class PianoConfig(
    val composerEndpoint: ComposerClient.Endpoint,
    val idEndpoint: String,
    val aid: String,
    val siteId: String
)
