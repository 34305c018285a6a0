package config2

import app.content3.Environment2
import org.junit.Assert.assertEquals
import org.junit.Test

/** The configs KoinSetup builds its modules with, per environment. */
class EnvironmentConfigsTest {
    /** Identity and composer take the Piano values of their own environment; only PROD tracks under the production site id. */
    @Test
    fun pianoValuesFollowTheEnvironment() {
        val sandbox = EnvironmentConfigs.createIdentityConfig(Environment2.INTEGRATION, "app.id")
        assertEquals(listOf(getSandboxConfig().idEndpoint, getSandboxConfig().aid, "app.id"), listOf(sandbox.pianoEndpoint, sandbox.pianoAid, sandbox.appPackageName))
        assertEquals(getStageConfig().aid, EnvironmentConfigs.createIdentityConfig(Environment2.STAGE, "app.id").pianoAid)
        val composer = EnvironmentConfigs.createComposerConfig(Environment2.PROD)
        assertEquals(listOf(getProdConfig().aid, getProdConfig().siteId, getProdConfig().composerEndpoint), listOf(composer.aid, composer.siteId, composer.composerEndpoint))

        val site = PianoSiteConfig(siteIdStage = 1, siteIdProd = 2, brandProduct = "brand")
        assertEquals(2, EnvironmentConfigs.ServiceConfigs.createPianoConfig(Environment2.PROD, site).siteId)
        assertEquals(1, EnvironmentConfigs.ServiceConfigs.createPianoConfig(Environment2.INTEGRATION, site).siteId)
    }
}
