package app.tracking

import analytics.event.ContentViewEvent
import analytics2.MeasurementHost
import android.os.Looper
import app.content3.Tracking
import app.content3.successData
import app.garleza.FeedRepositoryImpl
import app.remote.BASE_URL_PROPERTY
import app.startup.state.StartupState
import app.tracking4.TrackingManager
import com.sourcepoint.cmplibrary.model.exposed.StandInConsent
import de.fenvatec.szapp.MainActivity
import io.piano.android.analytics.PianoAnalytics
import io.piano.android.consents.models.ConsentMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import main.MainViewModel
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import qg.NewsFeedSource
import start.AppHostRunner
import stubserver.StubServer
import java.time.Duration

/**
 * A page view goes from TrackingManager to every tracker: the stand-in records it at Kilkaya and at
 * both audience measurement servers (IOL and IOMB). Its own sandbox (native graphics): the Kilkaya
 * clients read their server's URL once per class loader.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrackingTest {
    companion object {
        private lateinit var server: StubServer

        /** Before the application is created: the backend and the outside servers are the stand-in. */
        @JvmStatic
        @BeforeClass
        fun startStandIn() {
            server = StubServer.start(0)
            val base = "http://127.0.0.1:${server.port()}"
            System.setProperty(BASE_URL_PROPERTY, "$base/v2/news/")
            System.setProperty("de.fenvatec.openapi.pageview.baseUrl", "$base/kilkaya/pageview")
            System.setProperty("de.fenvatec.openapi.click.baseUrl", "$base/kilkaya/click")
            System.setProperty(MeasurementHost.PROPERTY, "$base/measurement")
        }

        @JvmStatic
        @AfterClass
        fun stopStandIn() = server.stop()
    }

    @After
    fun stop() {
        StandInConsent.acceptAll = true
        stopKoin()
    }

    /** Lets the app run, 100 ms of its clock and 25 ms of real time a step, until [done] or [steps] steps have passed. */
    private fun runUntil(steps: Int, done: () -> Boolean) {
        for (i in 0 until steps) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(25)
        }
    }

    /** A returning user's start from the launcher intent, up to the main screen (the consent is decided there). */
    private fun startApp() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).lastUpdateTime = 1
        val activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        var state: StartupState? = null
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { activity.getViewModel<MainViewModel>().screenState.collect { state = it } }
        runUntil(100) { state == StartupState.MAIN }
        collector.cancel()
        assertEquals(StartupState.MAIN, state)
    }

    /** The home feed's page view, as its view model sends it: the stand-in homepage's tracking data as a content view. */
    private fun sendHomePageView(): Tracking {
        val koin = GlobalContext.get()
        val tracking = runBlocking { FeedRepositoryImpl(koin.get<NewsFeedSource>()).homePage(flowOf(false)).successData().first().tracking!! }
        koin.get<TrackingManager>().trackEvent(ContentViewEvent(tracking))
        return tracking
    }

    private fun measuredCategories(): List<Any?> =
        server.received("measurement/tx.io").flatMap { it["events"] as List<*> }.map { (it as Map<*, *>)["category"] }

    @Test
    fun homePageViewReachesKilkayaAndBothMeasurementServers() {
        startApp()
        val tracking = sendHomePageView()
        val url = tracking.ivw!!["url"]
        // IOL sends its collected events on its dispatch timer (15 s)
        runUntil(250) { measuredCategories().isNotEmpty() && server.received("measurement/base.io").isNotEmpty() && server.received("kilkaya/pageview").isNotEmpty() }

        assertEquals(tracking.kilkaya!!["u"], server.received("kilkaya/pageview").last()["u"])
        assertEquals(listOf(url), measuredCategories())
        val iomb = server.received("measurement/base.io").last()
        assertEquals("YOUR_DALTALIX_SITE_ID", iomb["offerIdentifier"])
        assertEquals(url, ((iomb["events"] as List<*>).single() as Map<*, *>)["category"])
        // consent given: Piano counts the user in
        assertEquals(ConsentMode.OPT_IN, PianoAnalytics.getInstance().pianoConsents!!.mode)
    }

    @Test
    fun consentRefusedOptsOutOfPianoAndTrackingSwitchedOffSendsNothing() {
        StandInConsent.acceptAll = false
        startApp()
        assertEquals(ConsentMode.OPT_OUT, PianoAnalytics.getInstance().pianoConsents!!.mode)

        val before = server.received("kilkaya/pageview").size
        GlobalContext.get().get<TrackingManager>().setEnabled(false)
        runUntil(5) { false }
        sendHomePageView()
        runUntil(40) { false }
        assertEquals(before, server.received("kilkaya/pageview").size)
        GlobalContext.get().get<TrackingManager>().setEnabled(true)
    }
}
