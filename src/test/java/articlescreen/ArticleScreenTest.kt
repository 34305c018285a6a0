package articlescreen

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import de.fenvatec.szapp.webview.ui.OneWebViewImpl
import androidx.core.view.drawToBitmap
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions.OnClick
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.content3.ErrorModel
import app.prefs.types.BooleanPref
import app.prefs.types.IntPref
import app.remote.BASE_URL_PROPERTY
import app.settings.SettingsModule
import de.fenvatec.szapp.MainActivity
import feed.BaseFeedViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.AppHostRunner
import stubserver.StubServer
import java.net.ServerSocket
import java.time.Duration

/** Reading an article: opened by a web link, as the stand-in's deeplink endpoint resolves it, on a tall screen. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp")
class ArticleScreenTest {
    companion object {
        private val port = ServerSocket(0).use { it.localPort }
        private const val WEB = "https://www.daily-stub.example"
        private const val ELECTION = "$WEB/politics/council-sets-the-date-for-the-eastbridge-vote-a1"
        private const val ELECTION_HEADLINE = "Council sets the date for the Eastbridge vote"
        /** Shown by the article only (the headline is a home teaser too). */
        private const val ELECTION_TEXT = "Seven parties have announced candidates so far. The deadline for nominations ends in July."

        private var server: StubServer? = null

        /** Before the first application is created, as it asks for its config when it starts. */
        @JvmStatic
        @BeforeClass
        fun startStandIn() {
            System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:$port/v2/news/")
            server = StubServer.start(port)
        }

        @JvmStatic
        @AfterClass
        fun stopStandIn() {
            server?.stop()
        }
    }

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).lastUpdateTime = 1 // a returning user
    }

    /** The app is closed as a user leaves it. */
    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
    }

    private fun runUntil(steps: Int = 500, done: () -> Boolean) {
        for (i in 0 until steps) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(30)
        }
    }

    private var controller: ActivityController<*>? = null

    /** Starts the app and, once its start tab is shown, sends it the web link (as a tapped link reaches the running app). */
    private fun open(url: String): Activity {
        val app = RuntimeEnvironment.getApplication()
        val started = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        controller = started
        awaitText(started.get(), "Home")
        started.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(app.packageName))
        return started.get()
    }

    private fun roots(view: View): List<ViewRootForTest> =
        if (view is ViewRootForTest) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }
    /** The nodes on screen once the Compose roots are laid out (lazy lists compose their rows when they are measured). */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        activity.window.decorView.drawToBitmap()
        return roots(activity.window.decorView).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
    }
    private fun texts(activity: Activity) = nodes(activity).map { it.text() }

    private fun awaitText(activity: Activity, text: String): Boolean {
        runUntil { texts(activity).any { it == text } }
        return texts(activity).any { it == text }
    }

    /** A tap as a finger gives it, [dx] pixels into the text node that shows [text]. */
    private fun tap(activity: Activity, text: String, dx: Float) {
        val root = roots(activity.window.decorView).first { r -> r.semanticsOwner.unmergedRootSemanticsNode.all().any { it.text() == text } }
        val bounds = root.semanticsOwner.unmergedRootSemanticsNode.all().first { it.text() == text }.boundsInRoot
        val x = bounds.left + dx
        val y = (bounds.top + bounds.bottom) / 2
        val t = SystemClock.uptimeMillis()
        root.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        root.view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /** A teaser of the home feed opens the article with its header and paragraphs; a recommended teaser opens the next one. */
    @Test
    fun teaserOpensTheArticleAndARecommendationTheNext() {
        val app = RuntimeEnvironment.getApplication()
        val started = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        controller = started
        val activity = started.get()
        assertTrue(awaitText(activity, ELECTION_HEADLINE))
        assertTrue(AppDriver.tap(activity.window.decorView, ELECTION_HEADLINE))
        assertTrue(awaitText(activity, ELECTION_TEXT))
        val shown = texts(activity)
        assertTrue(shown.contains("City election"))
        assertTrue(shown.contains("Postal votes"))
        assertTrue(shown.contains("© 2024 The Daily Stub"))
        assertTrue(awaitText(activity, "Rent caps alone will not build a single home"))

        assertTrue(AppDriver.tap(activity.window.decorView, "Rent caps alone will not build a single home"))
        assertTrue(awaitText(activity, "Every candidate for mayor now has a position on rent caps. Few have a plan for the land on which new homes could stand."))
    }

    /** An article id the backend does not know gives the screen's error model instead of items. */
    @Test
    fun unknownArticleGivesTheErrorState() {
        open(ELECTION)
        val viewModel = KoinPlatform.getKoin().get<BaseFeedViewModel> { parametersOf("no-such-article", false) }
        var error: ErrorModel? = null
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.pageContent.collect { error = it } }
        runUntil { error != null }
        collector.cancel()
        assertEquals(ErrorModel(), error)
        assertTrue(viewModel.pageIntros.value.isEmpty())
    }

    /** The author's name in the byline opens the author page with the author's data and articles. */
    @Test
    fun bylineOpensTheAuthorPage() {
        val activity = open(ELECTION)
        assertTrue(awaitText(activity, "By Anna Berg"))
        AppDriver.run(activity, 20) // once the screen's transition has ended, as a reader taps
        tap(activity, "By Anna Berg", 40f) // on "Anna"
        assertTrue(awaitText(activity, "Latest from Anna Berg"))
        val shown = texts(activity)
        assertTrue(shown.contains("City hall reporter"))
        assertTrue(shown.contains("Eastbridge wants to halve its emissions by 2035"))
    }

    /** The top bar's share action on the article sends the share chooser with the article's link. */
    @Test
    fun shareSendsTheChooser() {
        val activity = open(ELECTION)
        assertTrue(awaitText(activity, ELECTION_TEXT))
        AppDriver.run(activity, 20) // the screen's entry is resumed once its transition ends; then it takes the top bar's actions
        assertTrue(AppDriver.tap(activity.window.decorView, "Share"))
        var started: Intent? = null
        runUntil { started = shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(Intent.ACTION_CHOOSER, started!!.action)
        @Suppress("DEPRECATION")
        val share = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(ELECTION, share.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** A trusted web embed opens the in-app web page, whose OneWebViewImpl is handed the embed's address. */
    @Test
    fun trustedEmbedOpensTheInAppWebPage() {
        val activity = open("$WEB/politics/eastbridge-wants-to-halve-its-emissions-by-2035-a3")
        assertTrue(awaitText(activity, "The climate plan in figures"))
        nodes(activity).first { OnClick in it.config && it.all().any { node -> node.text() == "The climate plan in figures" } }.config[OnClick].action!!.invoke()
        var page: OneWebViewImpl? = null
        fun find(view: View): OneWebViewImpl? = view as? OneWebViewImpl ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        runUntil { page = find(activity.window.decorView); page?.let { shadowOf(it).lastLoadedUrl } != null }
        assertEquals("https://www.daily-stub.example/interactive/climate-plan", shadowOf(page!!).lastLoadedUrl)
    }

    /** The bottom bar's Games tab shows its web reference in the in-app web view. */
    @Test
    fun gamesTabShowsItsWebPage() {
        val app = RuntimeEnvironment.getApplication()
        controller = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val activity = controller!!.get() as Activity
        assertTrue(awaitText(activity, "Games"))
        nodes(activity).first { OnClick in it.config && it.all().any { node -> node.text() == "Games" } }.config[OnClick].action!!.invoke()
        var page: OneWebViewImpl? = null
        fun find(view: View): OneWebViewImpl? = view as? OneWebViewImpl ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        runUntil { page = find(activity.window.decorView); page?.let { shadowOf(it).lastLoadedUrl } != null }
        assertEquals("$WEB/games", shadowOf(page!!).lastLoadedUrl)
    }

    /** Each article read counts; the view that reaches the threshold asks for the review and starts the count again. */
    @Test
    fun articleViewsCountTowardsTheReview() {
        val settings = KoinPlatform.getKoin().get<SettingsModule>()
        settings.storePref(IntPref("inAppReviewViewedArticleCount"), 19)
        val activity = open(ELECTION)
        assertTrue(awaitText(activity, ELECTION_TEXT))
        // The prompt counts a view after 10 s of reading (a coroutine delay, so in real time).
        runUntil(250) { Thread.sleep(30); settings.readPref(BooleanPref("firstArticleViewDialogShown")) == true }
        assertEquals(true, settings.readPref(BooleanPref("firstArticleViewDialogShown")))
        assertEquals(0, settings.readPref(IntPref("inAppReviewViewedArticleCount")))
    }
}
