package app.navigation.convert

import app.article.ui.NavigationBarViewModel
import app.content2.ApiTrackingSource
import app.logging.Logger2
import app.navigation7.NavigationTarget
import app.navigation7.UnknownNavigationTarget
import app.navigation7.mapEntity
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import navigation.bind
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import java.lang.reflect.Proxy

/** The event-to-destination table of NavActionsKt, reached from the references of the launch-intent routing. */
class NavActionsKtTest {
    private val fallback = ContentReference.WebReference.InternalReference("http://127.0.0.1/fallback", null)
    private val calls = mutableListOf<String>()
    private val navigator = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DestinationsNavigator::class.java)) { _, m, _ ->
        calls += m.name
        if (m.returnType == java.lang.Boolean.TYPE) false else null
    } as DestinationsNavigator
    private val warnings = mutableListOf<String>()

    @Before
    fun koin() {
        val logger = object : Logger2 {
            override fun logError(message: String, e: Throwable?, tag: String) = Unit
            override fun logWarn(message: String, e: Throwable?, tag: String) { warnings += message }
            override fun logInfo(message: String, e: Throwable?, tag: String) = Unit
            override fun logDebug(message: String, e: Throwable?, tag: String) = Unit
        }
        startKoin { modules(module { single<Logger2> { logger }; single { NavigationBarViewModel() } }) }
    }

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
            assertEquals(type, kind, target.toDestinationKind())
        }
    }

    @Test
    fun unknownReferenceNavigatesNowhereAndItsFallbackIsTheWebPage() {
        assertNull(ContentReference.NativeReference("unknownReference", "42", fallback).mapEntity())
        assertNull(navigator.navigateToDirection(UnknownNavigationTarget, true))
        bind(UnknownNavigationTarget, navigator, true)
        assertEquals(emptyList<String>(), calls)
        assertEquals(2, warnings.size)
        assertEquals(ApiTrackingSource.WebView, (fallback.mapEntity() as NavigationTarget).toDestinationKind())
    }
}
