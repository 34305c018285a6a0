/*
 * Defines three fixed PianoConfig values, one per environment, as private top-level values, each
 * exposed by a getter that returns the same instance every time. Sandbox uses the library's
 * built-in SANDBOX composer endpoint, while stage and prod share the same custom composer and id
 * endpoints and differ only in aid and siteId.
 */
package config2

import io.piano.android.composer.Composer

private val sandboxConfig = PianoConfig(
    composerEndpoint = Composer.Endpoint.SANDBOX,
    idEndpoint = "https://sandbox.piano.io",
    aid = "YOUR_SANDBOX_AID",
    siteId = "YOUR_PIANO_SITE_ID"
)

private val stageConfig = PianoConfig(
    composerEndpoint = Composer.Endpoint(
        "https://c2.news.example",
        "https://vx.news.example"
    ),
    idEndpoint = "https://auth.news.example",
    aid = "YOUR_STAGE_AID",
    siteId = "YOUR_PIANO_SITE_ID"
)

private val prodConfig = PianoConfig(
    composerEndpoint = Composer.Endpoint(
        "https://c2.news.example",
        "https://vx.news.example"
    ),
    idEndpoint = "https://auth.news.example",
    aid = "YOUR_PROD_AID",
    siteId = "YOUR_PIANO_PROD_SITE_ID"
)

fun getSandboxConfig(): PianoConfig {
    return sandboxConfig
}

fun getProdConfig(): PianoConfig {
    return prodConfig
}

fun getStageConfig(): PianoConfig {
    return stageConfig
}
