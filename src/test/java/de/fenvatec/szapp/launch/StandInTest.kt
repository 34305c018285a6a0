package de.fenvatec.szapp.launch

import app.remote.BASE_URL_PROPERTY
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.koin.core.context.stopKoin
import stubserver.StubServer

/** A test class whose apps talk to the stand-in server, started before the class's first application is created (its API client is built with this base URL); Koin stops after each test. */
abstract class StandInTest {
    companion object {
        lateinit var server: StubServer

        @JvmStatic
        @BeforeClass
        fun startStandIn() {
            server = StubServer.start(0)
            System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/v2/news/")
        }

        @JvmStatic
        @AfterClass
        fun stopStandIn() = server.stop()
    }

    @After
    fun stop() = stopKoin()
}
