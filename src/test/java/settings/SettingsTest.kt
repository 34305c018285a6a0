package settings

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.view.drawToBitmap
import app.R
import app.account.LoginState
import app.consent.ConsentManager
import app.embed2.Vendor
import app.login.AuthSession
import com.sourcepoint.cmplibrary.model.exposed.StandInConsent
import consent2.ConsentStatus2
import de.fenvatec.szapp.launch.RunningApp
import de.fenvatec.szapp.launch.StandInTest
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import start.AppDriver
import start.AppHostRunner

/** The settings screen, opened from the running app's top bar, over the stand-in server (a tall screen, as the article test's). */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1400dp")
abstract class SettingsScreen : StandInTest() {
    companion object {
        private const val ARTICLE = "https://www.daily-stub.example/politics/council-sets-the-date-for-the-eastbridge-vote-a1"
        private const val PARAGRAPH = "Seven parties have announced candidates so far. The deadline for nominations ends in July."
    }

    protected lateinit var running: RunningApp
    protected val activity get() = running.controller.get()

    @After
    fun resetConsent() {
        StandInConsent.acceptAll = true
    }

    /** The window of the dialog on top, else the activity's. */
    protected fun window() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView

    protected fun shows(text: String) = AppDriver.run(activity, 100) { text in AppDriver.texts(window()) }

    protected fun tap(text: String) = assertTrue("nothing shows $text", AppDriver.run(activity, 100) { AppDriver.tap(window(), text) })

    protected fun tap(res: Int) = tap(activity.getString(res))

    /** A returning user's start, up to the main screen. */
    protected fun start() {
        running = RunningApp()
        running.awaitMain()
    }

    protected fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        AppDriver.run(activity, 10)
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun roots(view: View): List<ViewRootForTest> =
        if (view is ViewRootForTest) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    protected fun nodes() = roots(activity.window.decorView).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }

    /** Opens the article by its web link (as a tapped link reaches the running app); the font size its paragraph is laid out in. */
    protected fun articleFontSize(): Float {
        running.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(ARTICLE)).setPackage(running.app.packageName))
        assertTrue(shows(PARAGRAPH))
        val node = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == PARAGRAPH } == true }
        val layouts = mutableListOf<TextLayoutResult>()
        node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        return layouts.single().layoutInput.style.fontSize.value
    }

    /** The brightness (0..255) of the window below the top bar, at its left edge: the theme's background. */
    protected fun background(): Int = activity.window.decorView.drawToBitmap().getPixel(2, 400).let { (Color.red(it) + Color.green(it) + Color.blue(it)) / 3 }

}

/** Settings' account and privacy entries. */
class SettingsTest : SettingsScreen() {
    /** Sign-in goes to the identity service's sign-in screen, which (the stand-in) signs nobody in: the app stays logged out. */
    @Test
    fun loginEndsLoggedOut() {
        start()
        tap(R.string.top_app_bar_label_settings)
        tap(R.string.login)
        AppDriver.run(activity, 20)
        assertEquals(LoginState.LoggedOut, runBlocking { running.get<AuthSession>().stateFlow().first().loginState })
        assertTrue(shows(activity.getString(R.string.login)))
    }

    /** Privacy settings re-open the consent layer; the decision made there (here: refused) becomes the app's consent state. */
    @Test
    fun privacySettingsReopenTheConsentLayer() {
        start()
        val consent = running.get<ConsentManager>()
        assertTrue(runBlocking { (consent.state.first() as ConsentStatus2.Provided).information.isFullConsent })
        StandInConsent.acceptAll = false
        tap(R.string.top_app_bar_label_settings)
        tap(R.string.privacy_settings)
        AppDriver.run(activity, 50) { runBlocking { (consent.state.first() as? ConsentStatus2.Provided)?.information?.isFullConsent == false } }
        assertFalse(runBlocking { (consent.state.first() as ConsentStatus2.Provided).information.isFullConsent })
    }

    /** Consenting to a vendor the reader's decision does not list (the stand-in article's embed) ends, so later
     * consent calls are not held up. */
    @Test
    fun consentToAnUnlistedVendorEnds() {
        start()
        val consent = running.get<ConsentManager>()
        assertTrue(runBlocking { consent.state.first() is ConsentStatus2.Provided })
        val request = MainScope().async { consent.requestConsent(Vendor("vidstream", "Vidstream", null)) }
        assertTrue(AppDriver.run(activity, 50) { request.isCompleted })
    }
}

/** Settings' display entries, in a JVM of their own: AppCompat keeps the night mode, and recreates every activity it knows, for the JVM. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsThemeTest : SettingsScreen() {
    /** The size set on the font size slider is the size the article text is then laid out in; "Dunkel" in the dark mode dialog turns the theme dark. */
    @Test
    fun themeAndFontSizeApplyAtOnce() {
        start()
        val before = articleFontSize()
        back()
        tap(R.string.top_app_bar_label_settings)
        tap(R.string.display_font_size)
        assertTrue(shows(activity.getString(R.string.static_article_text)))
        nodes().first { SemanticsActions.SetProgress in it.config }.config[SemanticsActions.SetProgress].action!!.invoke(4f)
        back()
        val lightBackground = background()
        tap(R.string.dark_mode)
        val light = activity
        tap("Dunkel")
        // AppCompat recreates the activity in night mode, as on a device. Robolectric 4.18.1's ActivityController.recreate
        // then fails to give the new window focus (it has no view root); the new activity is created and resumed by then.
        try { running.runUntil(5) { false } } catch (e: NullPointerException) { }
        assertNotSame(light, activity)
        AppDriver.run(activity, 20)
        assertEquals(Configuration.UI_MODE_NIGHT_YES, activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        assertTrue("${background()} < $lightBackground", background() < lightBackground)
        assertTrue("${articleFontSize()} > $before", articleFontSize() > before)
    }
}
