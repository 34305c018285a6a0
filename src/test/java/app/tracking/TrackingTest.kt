package app.tracking

import analytics2.MeasurementHost
import android.content.Intent
import android.net.Uri
import app.remote.BASE_URL_PROPERTY
import app.startup.state.StartupState
import app.tracking4.TrackingManager
import de.fenvatec.szapp.launch.RunningApp
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import de.fenvatec.szapp.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import main.MainViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import io.piano.android.analytics.PianoAnalytics
import io.piano.android.consents.models.ConsentMode
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.AppHostRunner
import stubserver.StubServer

/**
 * Tracking and in-app messaging as the app joins them. A screen's page view goes through TrackingManager
 * to every tracker: the stand-in records it at Kilkaya and at both audience measurement servers (IOL and IOMB).
 * Firebase In-App Messaging shows no messages while the onboarding runs. One stand-in for all of these
 * tests and a sandbox of their own (native graphics): the Kilkaya clients read their server's URL once
 * per class loader (at the app's start), and the IOL library keeps its sessions in static fields.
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

    private val messaging = FirebaseInAppMessaging.getInstance()

    @After
    fun stop() = stopKoin()

    private fun openLink(app: RunningApp, url: String) {
        app.sendIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(app.app.packageName))
        assertTrue(AppDriver.run(app.controller.get(), 100) { app.viewModel.intentResults.value?.handled == true })
    }

    /**
     * The page views of the home feed and of an article (opened by its link) reach Kilkaya and both measurement
     * servers, which follow the tracking switch only; Piano, whose vendor the stand-in's consent does not grant,
     * stays opted out. With the switch off, the next page view reaches nobody.
     */
    @Test
    fun homeAndArticlePageViewsReachKilkayaAndBothMeasurementServersUntilTrackingIsSwitchedOff() {
        val before = listOf("kilkaya/pageview", "measurement/tx.io", "measurement/base.io").associateWith { server.received(it).size }
        fun received(endpoint: String) = server.received(endpoint).drop(before.getValue(endpoint))
        fun measured(endpoint: String) = received(endpoint).flatMap { it["events"] as List<*> }.map { (it as Map<*, *>)["category"] }
        val app = RunningApp()
        app.awaitMain()
        val home = "https://www.daily-stub.example/"
        // the start tab shows the home feed, which sends its page view
        AppDriver.run(app.controller.get(), 100) { received("kilkaya/pageview").isNotEmpty() }
        assertEquals(listOf(home), received("kilkaya/pageview").map { it["u"] })
        val article = "https://www.daily-stub.example/politics/council-sets-the-date-for-the-eastbridge-vote-a1"
        openLink(app, article)
        val pages = listOf(home, article)
        // IOL sends its collected events on its dispatch timer (15 s)
        AppDriver.run(app.controller.get(), 200) { listOf("measurement/tx.io", "measurement/base.io").all { measured(it).containsAll(pages) } && received("kilkaya/pageview").size == 2 }

        assertEquals(pages, received("kilkaya/pageview").map { it["u"] })
        assertEquals(pages, measured("measurement/tx.io"))
        assertEquals(pages, measured("measurement/base.io"))
        assertEquals("YOUR_DALTALIX_SITE_ID", received("measurement/base.io").first()["offerIdentifier"])
        assertEquals(ConsentMode.OPT_OUT, PianoAnalytics.getInstance().pianoConsents!!.mode)

        app.get<TrackingManager>().setEnabled(false)
        openLink(app, "https://www.daily-stub.example/politics/rent-caps-alone-will-not-build-a-single-home-a2")
        AppDriver.run(app.controller.get(), 50)
        assertEquals(2, received("kilkaya/pageview").size)
        assertEquals(pages, measured("measurement/tx.io"))
        assertEquals(pages, measured("measurement/base.io"))
    }

    /** A returning user's main screen shows in-app messages; without the Firebase vendor's consent nothing is collected for them. */
    @Test
    fun mainScreenShowsInAppMessages() {
        val app = RunningApp()
        app.awaitMain()
        AppDriver.run(app.controller.get(), 20) { !messaging.areMessagesSuppressed() }
        assertFalse(messaging.areMessagesSuppressed())
        assertFalse(messaging.isAutomaticDataCollectionEnabled)
    }

    /** A fresh install starts with the onboarding, during which in-app messages stay suppressed. */
    @Test
    fun onboardingSuppressesInAppMessages() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        var state: StartupState? = null
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { activity.getViewModel<MainViewModel>().screenState.collect { state = it } }
        AppDriver.run(activity, 30) { state == StartupState.ONBOARDING }
        collector.cancel()
        assertEquals(StartupState.ONBOARDING, state)
        assertTrue(messaging.areMessagesSuppressed())
    }
}
