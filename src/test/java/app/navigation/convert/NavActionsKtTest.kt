/*
 * Checks how native content references, once mapEntity has turned them into navigation targets,
 * are classified by toDestinationKind and routed by navigateToDirection on a
 * DestinationsNavigator. The navigator is a reflection proxy that records each method name it
 * receives and the route of any Direction passed as its first argument. The tests therefore read
 * the route the code built without any real navigation. Koin is started before each test with a
 * silent Logger2 and a NavigationBarViewModel, so lookups of those two types resolve, and it is
 * stopped after each test.
 */
package app.navigation.convert

import android.app.Application
import android.net.Uri
import app.article.ui.NavigationBarViewModel
import app.bundle.WebRefBundles
import app.destinations.AuthorDestination
import app.destinations.BookmarkedFeedDestination
import app.destinations.BrandPlusDestination
import app.destinations.ContentMenuDestination
import app.destinations.DepartmentPageDestination
import app.destinations.HomepageDestination
import app.destinations.MagazineDestination
import app.destinations.NewsTickerDestination
import app.destinations.PodcastDetailsDestination
import app.destinations.StartBottomBarDestination
import app.destinations.TopicPageDestination
import app.destinations.TypedDestination
import app.destinations.WebDestination
import app.content2.ApiTrackingSource
import app.logging.Logger2
import app.navigation7.NavigationTarget
import app.navigation7.UnknownNavigationTarget
import app.navigation7.mapEntity
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import navigation.bind
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The event-to-destination table of NavActionsKt, reached from the references of the launch-intent routing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavActionsKtTest {
    /**
     * An InternalReference web page used as every native reference's fallback. The route carries
     * it, and it is compared again after parsing.
     */
    private val fallback = ContentReference.WebReference.InternalReference("http://127.0.0.1/fallback", null)
    /**
     * Names of every method the proxy receives, in call order. The unknown-target test expects it
     * to stay empty.
     */
    private val calls = mutableListOf<String>()
    /**
     * Routes of the Direction arguments, one per navigation call. Tests clear it before a call and
     * read it with single(), so exactly one Direction per call is required.
     */
    private val routes = mutableListOf<String>()
    /**
     * Every interface method returns false if its return type is primitive boolean and null
     * otherwise, so navigation does nothing beyond recording. Returning null for a primitive
     * boolean would fail when unboxed.
     */
    private val navigator = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DestinationsNavigator::class.java)) { _, m, args ->
        calls += m.name
        (args?.firstOrNull() as? Direction)?.let { routes += it.route }
        if (m.returnType == java.lang.Boolean.TYPE) false else null
    } as DestinationsNavigator

    @Before
    fun koin() {
        // Logger2 that drops every message, so logging in the code under test has no effect on the
        // run.
        val logger = object : Logger2 {
            override fun logError(message: String, e: Throwable?, tag: String) = Unit
            override fun logWarn(message: String, e: Throwable?, tag: String) = Unit
            override fun logInfo(message: String, e: Throwable?, tag: String) = Unit
            override fun logDebug(message: String, e: Throwable?, tag: String) = Unit
        }
        startKoin { modules(module { single<Logger2> { logger }; single { NavigationBarViewModel() } }) }
    }

    /**
     * startKoin fails while a global Koin is still running, so without this stop the next test's
     * koin() would throw.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun eachReferenceTypeReachesItsDestination() {
        // The start tab follows the navigation bar's current item, Article for the start item.
        mapOf(
            "departmentReference" to ApiTrackingSource.Department,
            "podcastReference" to ApiTrackingSource.Podcast,
            "topicReference" to ApiTrackingSource.Topic,
            "authorReference" to ApiTrackingSource.Author,
            "articleReference" to ApiTrackingSource.Article,
            "offersReference" to ApiTrackingSource.Article,
            "homepageReference" to ApiTrackingSource.Homepage,
            "magazineReference" to ApiTrackingSource.Magazine,
            "subNavigationHomepageReference" to ApiTrackingSource.Article,
            "newsTickerReference" to ApiTrackingSource.NewsTicker,
            "myBrandReference" to ApiTrackingSource.Bookmarks,
            "brandPlusReference" to ApiTrackingSource.BrandPlus,
            "podcastOverviewReference" to ApiTrackingSource.Podcast,
            "contentMenuReference" to ApiTrackingSource.ContentMenu,
        ).forEach { (type, kind) ->
            val target = ContentReference.NativeReference(type, "42", fallback).mapEntity() as NavigationTarget
            // The message is the reference type, so a failing row names the entry that broke.
            assertEquals(type, kind, target.toDestinationKind())
        }
        mapOf<String, TypedDestination<*>>(
            "podcastReference" to PodcastDetailsDestination,
            "subNavigationHomepageReference" to StartBottomBarDestination,
            "myBrandReference" to BookmarkedFeedDestination,
            "contentMenuReference" to ContentMenuDestination,
            "authorReference" to AuthorDestination,
            "departmentReference" to DepartmentPageDestination,
            "topicReference" to TopicPageDestination,
            "homepageReference" to HomepageDestination,
            "magazineReference" to MagazineDestination,
            "newsTickerReference" to NewsTickerDestination,
            "brandPlusReference" to BrandPlusDestination,
        ).forEach { (type, destination) ->
            routes.clear()
            val target = ContentReference.NativeReference(type, "42", fallback).mapEntity() as NavigationTarget
            navigator.navigateToDirection(target, false)
            // The recorded route is cut at the first '?' and then before "/42" to leave the base
            // route. For example, "podcast_details/42?fallback=…" becomes "podcast_details".
            assertEquals(type, destination.baseRoute, routes.single().substringBefore('?').substringBefore("/42"))
            // The tracking kind of the destination stays in step with the target's.
            assertEquals(type, target.toDestinationKind(), destination.kind)
        }
        // The id is the path segment, and the fallback travels in the route and reads back equal.
        routes.clear()
        // One podcast reference is routed again to read the whole route rather than only its base.
        navigator.navigateToDirection(ContentReference.NativeReference("podcastReference", "42", fallback).mapEntity() as NavigationTarget, false)
        // Uri.parse splits the recorded route into path and query, so the id segment and the
        // fallback parameter can be checked separately.
        val route = Uri.parse(routes.single())
        assertEquals("podcast_details/42", route.path)
        // WebRefBundles.adapter must turn the query value back into a reference equal to the
        // original, so the fallback's encoding in the route round-trips.
        assertEquals(fallback, WebRefBundles.adapter.parseValue(route.getQueryParameter("fallback")!!))
    }

    @Test
    fun unknownReferenceNavigatesNowhereAndItsFallbackIsTheWebPage() {
        // An unknown type maps to no target at all. UnknownNavigationTarget is therefore used
        // directly below to check that navigating to it does nothing.
        assertNull(ContentReference.NativeReference("unknownReference", "42", fallback).mapEntity())
        assertNull(navigator.navigateToDirection(UnknownNavigationTarget, true))
        bind(UnknownNavigationTarget, navigator, true)
        // The proxy records every method it receives, so calls stays empty only if neither
        // navigateToDirection nor bind reached any navigator method.
        assertEquals(emptyList<String>(), calls)
        val web = fallback.mapEntity() as NavigationTarget
        assertEquals(ApiTrackingSource.WebView, web.toDestinationKind())
        navigator.navigateToDirection(web, false)
        // routes is empty before this call because JUnit builds a new test instance for each test
        // method and the unknown target recorded nothing. The web destination's base route is the
        // route's first path segment.
        assertEquals(WebDestination.baseRoute, Uri.parse(routes.single()).pathSegments.first())
        assertEquals(WebDestination.kind, web.toDestinationKind())
    }
}
