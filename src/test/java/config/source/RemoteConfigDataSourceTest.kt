/*
 * Starts a StubServer on a free port before each test. Each test then points BASE_URL_PROPERTY at
 * a path on it and starts Koin with a small test module plus ServiceModules, so
 * RemoteConfigDataSource works through the app's client chain. Every fetch collects the whole
 * ApiState flow: index 0 is read as LoadingState and index 1 as the outcome. stop() clears the
 * property and Koin, so the next test starts from nothing.
 */
package config.source

import android.app.Application
import app.api2.ApiClientFactory
import app.config.model.BuildMetadata
import app.config.model.GeneralConfig
import app.config2.RemoteConfigGroup
import app.content3.ApiState
import app.content3.Environment2
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.di12.ServiceModules
import app.feature.flags.FlagFlows
import app.json.adapters.configure
import app.logging.Logger2
import app.navigation4.IconType
import app.navigation4.NavigationConfig
import app.navigation4.NavigationElement
import app.remote.BASE_URL_PROPERTY
import app.serialization.applyTo
import bottomnavigation.BottomNavigationSettings
import com.squareup.moshi.Moshi
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import de.fenvatec.szapp.core.shared.domain.entity.NetworkException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import polymorphic.PolymorphicJsonAdapterFactory
import stubserver.StubServer
import weltatra.di.ConfigModule

/** The config groups fetched from the stand-in backend through the app's own client chain. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigDataSourceTest {
    private lateinit var server: StubServer
    /**
     * Collects only the messages given to logError by the test logger.
     */
    private val errors = mutableListOf<String>()

    @Before
    fun start() {
        // Port 0 lets the server pick a free port, which port() reports when the base URL is
        // built.
        server = StubServer.start(0)
    }

    @After
    fun stop() {
        server.stop()
        // The property and Koin are process-wide, and startKoin in the next test fails while a
        // context is still running.
        System.clearProperty(BASE_URL_PROPERTY)
        stopKoin()
    }

    /** The data source as weltatra.di.ConfigModule creates it, over ServiceModules' client and its registry. */
    private fun dataSource(basePath: String): RemoteConfigDataSource {
        // Set before startKoin, so the client built from ServiceModules uses this path. The path
        // decides whether config groups exist (see the 404 test).
        System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}$basePath")
        // configure and ConfigModule.createModule both register on one registry, and the Moshi
        // single then applies it.
        val registry = PolymorphicJsonAdapterFactory().also { configure(it); ConfigModule.createModule(it) }
        // Only errors are recorded; warning, info and debug messages are dropped.
        val logger = object : Logger2 {
            override fun logError(message: String, e: Throwable?, tag: String) { errors += message }
            override fun logWarn(message: String, e: Throwable?, tag: String) {}
            override fun logInfo(message: String, e: Throwable?, tag: String) {}
            override fun logDebug(message: String, e: Throwable?, tag: String) {}
        }
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                module {
                    single { Moshi.Builder().applyTo(registry).build() }
                    single { Environment2.PROD }
                    single<Logger2> { logger }
                    // what the client's interceptors read: the app version, and no personalization consent
                    single { BuildMetadata.create(RuntimeEnvironment.getApplication(), false)!! }
                    // Both flags stay false for the whole test.
                    single<FlagFlows> { object : FlagFlows { override val firstFlag = MutableStateFlow(false); override val secondFlag = MutableStateFlow(false) } }
                },
                ServiceModules.createModule(ApiClientFactory.ApiConfig("v2")),
            )
        }.koin
        // The data source takes its one dependency from the Koin graph started just above.
        return RemoteConfigDataSource(koin.get())
    }

    /**
     * toList waits for the flow to complete, so the list holds every emitted state in order.
     */
    private fun <T : app.config2.RemoteConfig> RemoteConfigDataSource.fetch(group: RemoteConfigGroup): List<ApiState<T>> =
        runBlocking { getConfig<T>(group).toList() }

    @Test
    fun fetchesGeneralAndBottomNavigation() {
        val source = dataSource("/v2/news/")
        val general = source.fetch<GeneralConfig>(RemoteConfigGroup.GENERAL)
        assertEquals(LoadingState, general[0])
        // A Failure at index 1 would make this cast throw instead of comparing.
        val config = (general[1] as Success<GeneralConfig>).data
        assertEquals(3600L, config.missedStories.minSecondsMissed)
        assertEquals(ContentReference.MailToReference("mailto:service@daily-stub.example"), config.settings.contact)

        val bottom = (source.fetch<BottomNavigationSettings>(RemoteConfigGroup.BOTTOM_NAVIGATION)[1] as Success<BottomNavigationSettings>).data
        // All nine titles must come back in the server's order.
        assertEquals(listOf("Start", "News ticker", "Podcasts", "Stub Plus", "My Stub", "Magazine", "Games", "E-paper", "Menu"), bottom.entries.map { it.title })
    }

    @Test
    fun navigationEntriesAreChosenByTheirLabel() {
        val states = dataSource("/v2/news/").fetch<NavigationConfig>(RemoteConfigGroup.NAVIGATION)
        val sections = (states[1] as Success<NavigationConfig>).data.content.map { it as NavigationElement.Section }
        assertEquals(listOf("Sections", "More"), sections.map { it.name })
        // The second element of the first section is the entry whose sub-entries are checked by
        // name.
        val politics = sections[0].elements[1] as NavigationElement.NavigationSection.TopLevelEntry
        assertEquals(listOf("City election", "Housing"), politics.elements.map { (it as NavigationElement.NavigationSection.SubSectionEntry).name })
        assertEquals(IconType.rss, (sections[1].elements[0] as NavigationElement.NavigationSection.SectionEntry).icon)
    }

    @Test
    fun missingGroupIsANetworkFailure() {
        // No config groups live under this path: the server answers 404 with its error body.
        val states = dataSource("/v2/none/").fetch<GeneralConfig>(RemoteConfigGroup.GENERAL)
        val error = (states[1] as Failure).error as NetworkException
        assertEquals(404, error.errorCode)
        assertEquals("Not Found", error.errorBody?.error)
        // single() also fails on zero or on several logged errors, so the 404 must be logged
        // exactly once.
        assertTrue(errors.single().startsWith("NetworkException"))
    }
}
