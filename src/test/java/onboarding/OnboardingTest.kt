package onboarding

import app.R
import app.startup.state.StartupState
import de.fenvatec.szapp.MainActivity
import de.fenvatec.szapp.launch.StandInTest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.login.AuthSession
import app.login.hasActiveSubscriptions
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowDialog
import pay.PayModule
import main.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.AppHostRunner

/** A fresh install: the onboarding from the welcome page to the main screen, over the stand-in server. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnboardingTest : StandInTest() {
    /** Launches the app freshly installed and taps through the onboarding's steps, showing [texts] in turn. */
    private fun startAndTap(vararg texts: Int): Pair<MainActivity, () -> StartupState?> {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        var state: StartupState? = null
        CoroutineScope(Dispatchers.Unconfined).launch { activity.getViewModel<MainViewModel>().screenState.collect { state = it } }
        AppDriver.run(activity, 100) { state == StartupState.ONBOARDING }
        assertEquals(StartupState.ONBOARDING, state)
        for (step in texts) {
            val text = activity.getString(step)
            assertTrue("nothing shows $text", AppDriver.run(activity, 100) { AppDriver.tap(activity.window.decorView, text) })
        }
        return activity to { state }
    }

    /** Welcome -> continue without signing in -> consent (the stand-in decides) -> push opt-in -> marketing campaign -> main. */
    @Test
    fun freshInstallWalksTheOnboardingToMain() {
        val (activity, state) = startAndTap(R.string.welcome_button_skip, R.string.onboarding_push_permission_confirm, R.string.Global_Skip)
        AppDriver.run(activity, 100) { state() == StartupState.MAIN }
        assertEquals(StartupState.MAIN, state())
    }

    /** The marketing step's Subscribe buys the config's primary product through Play Billing, which (no store on this
     * device) has no product to sell: the purchase overlay offers a retry, and nothing is purchased or subscribed. */
    @Test
    fun subscribingOnTheMarketingStepEndsNotPurchased() {
        val (activity, _) = startAndTap(R.string.welcome_button_skip, R.string.onboarding_push_permission_confirm, R.string.Global_TwantMoreNews)
        val title = activity.getString(R.string.purchase_all_pass_error_dialog_2023_title)
        assertTrue(AppDriver.run(activity, 50) { ShadowDialog.getLatestDialog()?.window?.decorView?.let { AppDriver.texts(it).contains(title) } == true })
        val koin = GlobalContext.get()
        assertTrue(koin.get<PayModule>().purchases.value.isEmpty())
        assertFalse(runBlocking { koin.get<AuthSession>().hasActiveSubscriptions() })
    }
}
