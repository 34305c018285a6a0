package app.feeds

import app.navbar.NavItem
import app.navigation7.BrowserNavigationTarget
import app.navigation7.WebNavigationTarget2
import app.remote.BASE_URL_PROPERTY
import de.fenvatec.szapp.MainActivity
import de.fenvatec.szapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import presentation.BottomNavViewModel
import start.AppDriver
import start.AppHostRunner
import stubserver.StubServer
import java.net.ServerSocket

/** The main screen as a returning user uses it: the start tab, its bars, the feeds and the content menu, over the stand-in. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {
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
    private lateinit var activity: MainActivity

    /**
     * A returning user starts the app while the server is still down, then reloads once it is up (as
     * MainActivityTest does): the start then checks consent while the config loads, the same in every test.
     */
    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).lastUpdateTime = 1
        activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        awaitText(activity.getString(R.string.error_button_text))
        server = StubServer.start(port)
        tap(activity.getString(R.string.error_button_text))
        awaitText("Council sets the date for the Eastbridge vote")
    }

    @After
    fun stop() {
        server?.stop()
        stopKoin()
    }

    private fun texts() = AppDriver.texts(activity.window.decorView)

    private fun awaitText(text: String) =
        assertTrue("shows $text: ${texts()}", AppDriver.run(activity, 100) { text in texts() })

    private fun tap(text: String) {
        assertTrue("something shows $text", AppDriver.tap(activity.window.decorView, text))
        AppDriver.run(activity, 5)
    }

    /** The top bar (logo, settings), the section tabs, the home feed and the bottom bar; a section tab shows its page and title. */
    @Test
    @Config(qualifiers = "+h2000dp") // the swipe row below the breaking news is on the screen
    fun startTabShowsTheBarsTheSectionsAndTheHomeFeed() {
        assertTrue(texts().containsAll(listOf("Home", "Politics", "Start", "News ticker", "Stub Plus", "Menu")))
        assertTrue(AppDriver.descriptions(activity.window.decorView).containsAll(listOf("Start", "Settings")))
        awaitText("When the machine holds the brush") // the swipe row's first teaser
        // A web tab with the games icon is the games tab, any other web tab the fallback tab.
        val tabs = activity.getViewModel<BottomNavViewModel>().tabs.value
        assertEquals(9, tabs.size)
        assertTrue((tabs[6] as NavItem.GamesItem).navigationTarget is BrowserNavigationTarget)
        assertTrue((tabs[7] as NavItem.FallbackItem).navigationTarget is WebNavigationTarget2)

        tap("Politics")
        // the tab and the top bar's title, which the department page sets
        assertTrue(AppDriver.run(activity, 100) { texts().count { it == "Politics" } == 2 })
    }

    /** A page that fails to load shows the error view; pulling it down once the server is back loads it. */
    @Test
    fun aFailingFeedShowsItsErrorViewAndRecoversWhenPulled() {
        server!!.stop()
        tap("Business")
        awaitText(activity.getString(R.string.error_common_heading))

        server = StubServer.start(port)
        assertTrue(AppDriver.pullDown(activity))
        awaitText("Building permits fall for the third quarter in a row")
    }

    /** The news ticker tab lists the latest articles, newest first. */
    @Test
    fun newsTickerTabShowsTheLatestArticles() {
        tap("News ticker")
        awaitText("Rent caps alone will not build a single home")
        val texts = texts()
        assertTrue(texts.indexOf("Council sets the date for the Eastbridge vote") < texts.indexOf("Rent caps alone will not build a single home"))
    }

    /** The brand-plus tab lists the brand-plus articles. */
    @Test
    fun brandPlusTabShowsThePremiumArticles() {
        tap("Stub Plus")
        awaitText("The robots that sort our recycling")
        assertTrue("Council sets the date for the Eastbridge vote" !in texts())
    }

    /** The content menu lists the NAVIGATION config's sections; a subsection opens its topic page. */
    @Test
    fun contentMenuOpensASubsectionsTopicPage() {
        tap("Menu")
        awaitText("City election")
        assertTrue(texts().containsAll(listOf("Sections", "Home", "Politics", "Housing")))

        tap("City election")
        awaitText("Everything about the vote for the new Eastbridge council.")
    }
}
