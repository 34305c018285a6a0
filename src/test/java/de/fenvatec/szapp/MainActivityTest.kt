package de.fenvatec.szapp

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.navigation7.ContentNavigationTarget
import app.remote.BASE_URL_PROPERTY
import app.startup.state.StartupState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import main.MainViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import start.AppDriver
import start.AppHostRunner
import stubserver.StubServer
import java.net.ServerSocket
import java.time.Duration

/** The program's start: SzApplication, then MainActivity from the launcher intent, over the stand-in server. */
@RunWith(AppHostRunner::class)
class MainActivityTest {
    companion object {
        private val port = ServerSocket(0).use { it.localPort }

        /** Before the application is created, so its API client is built with this base URL. */
        @JvmStatic
        @BeforeClass
        fun pointAtStandIn() {
            System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:$port/v2/news/")
        }
    }

    private var server: StubServer? = null

    @After
    fun stop() {
        server?.stop()
        stopKoin()
    }

    /** Lets the app run, 50 ms of its clock and of real time a step, until [done] or [steps] steps have passed. */
    private fun runUntil(steps: Int, done: () -> Boolean): Boolean {
        for (i in 0 until steps) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    private fun awaitState(viewModel: MainViewModel, expected: StartupState): StartupState? {
        var state: StartupState? = null
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.screenState.collect { state = it } }
        runUntil(150) { state == expected }
        collector.cancel()
        return state
    }

    /** Taps the clickable Compose node whose subtree shows [text], once it shows. */
    private fun clickNodeWithText(view: View, text: String) {
        if (!runUntil(100) { AppDriver.tap(view, text) }) throw AssertionError("nothing clickable shows $text")
    }

    /** A returning user's start (the app was updated since its install, so no onboarding) from the launcher intent,
     * without the server: it stops at the missing start config. */
    private fun startWithoutStandIn(): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).lastUpdateTime = 1
        val controller = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        assertEquals(StartupState.APP_START_CONFIG_MISSING, awaitState(controller.get().getViewModel(), StartupState.APP_START_CONFIG_MISSING))
        return controller
    }

    /** Without the server the start config is missing; once it is up, the error screen's Reload button reaches MAIN,
     * where a web link sent to the app opens its target. */
    @Test
    fun configMissingWithoutTheStandInThenMainAfterRetry() {
        val controller = startWithoutStandIn()
        val activity = controller.get()
        val viewModel = activity.getViewModel<MainViewModel>()

        server = StubServer.start(port)
        clickNodeWithText(activity.window.decorView, activity.getString(R.string.error_button_text))
        assertEquals(StartupState.MAIN, awaitState(viewModel, StartupState.MAIN))

        // A web link sent to the running app is resolved through the server's deeplink endpoint and opened in the graph.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/politics")).setPackage(activity.packageName))
        runUntil(100) { viewModel.intentResults.value?.handled == true }
        val result = viewModel.intentResults.value!!
        assertEquals("politics", (result.info as ContentNavigationTarget).id)
        assertTrue(result.handled)
    }

    /** A GENERAL config whose minimum version is above the app's (1.0.0) stops the start at the force-update dialog,
     * whose button opens the store link of that config. */
    @Test
    fun forceUpdateDialogOpensTheStoreLinkOfTheConfig() {
        val activity = startWithoutStandIn().get()
        val viewModel = activity.getViewModel<MainViewModel>()

        server = StubServer.start(port).apply { configGroup("GENERAL")["minAppVersion"] = mapOf("android" to "99.0.0") }
        clickNodeWithText(activity.window.decorView, activity.getString(R.string.error_button_text))
        assertEquals(StartupState.FORCE_UPDATE, awaitState(viewModel, StartupState.FORCE_UPDATE))
        runUntil(100) { ShadowDialog.getLatestDialog() != null }
        clickNodeWithText(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.ok))
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://www.daily-stub.example/app", store.dataString)
    }

    /** A bottom-bar group the app cannot read stops the start at the main screen's config error; once the group is
     * served again, that screen's Reload loads the navigation groups and the start reaches MAIN. */
    @Test
    fun mainScreenConfigMissingUntilTheNavigationGroupsReload() {
        val activity = startWithoutStandIn().get()
        val viewModel = activity.getViewModel<MainViewModel>()

        server = StubServer.start(port)
        val bottomBar = LinkedHashMap(server!!.configGroup("BOTTOM_NAVIGATION")).also { server!!.configGroup("BOTTOM_NAVIGATION").clear() }
        clickNodeWithText(activity.window.decorView, activity.getString(R.string.error_button_text))
        assertEquals(StartupState.MAIN_SCREEN_CONFIG_MISSING, awaitState(viewModel, StartupState.MAIN_SCREEN_CONFIG_MISSING))

        server!!.configGroup("BOTTOM_NAVIGATION").putAll(bottomBar)
        clickNodeWithText(activity.window.decorView, activity.getString(R.string.error_button_text))
        assertEquals(StartupState.MAIN, awaitState(viewModel, StartupState.MAIN))
    }
}
