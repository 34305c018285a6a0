package inappmessaging

import android.os.Looper
import app.remote.BASE_URL_PROPERTY
import app.startup.state.StartupState
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import de.fenvatec.szapp.MainActivity
import de.fenvatec.szapp.launch.RunningApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import main.MainViewModel
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppHostRunner
import stubserver.StubServer
import java.time.Duration

/** Firebase In-App Messaging as the app's start drives it: no messages while the onboarding runs, messages in the main screen. */
@RunWith(AppHostRunner::class)
class InAppMessagingTest {
    companion object {
        private lateinit var server: StubServer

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

    private val messaging = FirebaseInAppMessaging.getInstance()

    @After
    fun stop() = stopKoin()

    /** A returning user's main screen shows messages; without the Firebase vendor's consent nothing is collected for them. */
    @Test
    fun mainScreenShowsMessages() {
        val app = RunningApp()
        assertEquals(StartupState.MAIN, app.awaitState(StartupState.MAIN).last())
        app.runUntil(20) { !messaging.areMessagesSuppressed() }
        assertFalse(messaging.areMessagesSuppressed())
        assertFalse(messaging.isAutomaticDataCollectionEnabled)
    }

    /** A fresh install starts with the onboarding, during which messages stay suppressed. */
    @Test
    fun onboardingSuppressesMessages() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        var state: StartupState? = null
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { activity.getViewModel<MainViewModel>().screenState.collect { state = it } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        collector.cancel()
        assertEquals(StartupState.ONBOARDING, state)
        assertTrue(messaging.areMessagesSuppressed())
    }
}
