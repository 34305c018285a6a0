package de.fenvatec.szapp.app

import app.consent.ConsentManager
import app.login.AuthSession
import app.settings.ThemeProvider
import app.tracking4.TrackingManager
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SzApplication::class)
class SzApplicationTest {

    @After
    fun tearDown() = stopKoin()

    @Ignore("pending: ConsentManager (B2), AuthSession (D6), TrackingManager (H2) and ThemeProvider (StorageModule: SettingsModule chain) are not registered yet")
    @Test
    fun startResolvesTheFourStartObjects() {
        val koin = GlobalContext.get()
        assertNotNull(koin.get<ConsentManager>())
        assertNotNull(koin.get<AuthSession>())
        assertNotNull(koin.get<TrackingManager>())
        assertNotNull(koin.get<ThemeProvider>())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAtFreePort() {
            val port = ServerSocket(0).use { it.localPort }
            System.setProperty("app.baseUrl", "http://127.0.0.1:$port/")
        }
    }
}
