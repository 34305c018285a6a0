package de.fenvatec.szapp

import android.app.Activity
import android.app.Application
import android.os.Looper
import app.ads.control.AdsSuppressionListener
import app.api2.ApiClientFactory
import app.article.ui.NavigationBarViewModel
import app.bottomnav.HorizontalNavigationBarViewModelImpl
import app.bottomnav.SzAppViewModelImpl
import app.config.model.BuildMetadata
import app.configerror.di.appStartConfigMissingQualifier
import app.configerror.di.configErrorModule
import app.content3.AppVersion
import app.content3.Environment2
import app.content3.Success
import app.di12.ServiceModules
import app.json.adapters.ScopedViewFactory
import app.json.adapters.configure
import app.logging.Logger2
import app.migration.core.MigrationHandle
import app.prefs.types.Pref
import app.presentation.HorizontalNavigationBarViewModel
import app.remote.BASE_URL_PROPERTY
import app.scaling.ScaleSize
import app.scaling.Scaling
import app.scaling.ScalingSource
import app.scroll.ScrollHandler
import app.serialization.TypeRegistry
import app.serialization.ViewFactory
import app.serialization.applyTo
import app.settings.SettingsModule
import app.startup.state.StartupState
import app.ui.ReaderEventChannels
import app.ui2.ErrorViewModel
import com.squareup.moshi.Moshi
import helper.ExternalIntentHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import main.MainViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import polymorphic.PolymorphicJsonAdapterFactory
import stubserver.StubServer
import weltatra.di.ConfigModule
import java.lang.reflect.Proxy
import java.net.ServerSocket

/** MainActivity from the launcher intent: the startup state machine over the stand-in server's config. */
@RunWith(org.robolectric.RobolectricTestRunner::class)
@Config(application = Application::class)
class MainActivityTest {
    private var server: StubServer? = null

    @After
    fun stop() {
        server?.stop()
        System.clearProperty(BASE_URL_PROPERTY)
        stopKoin()
    }

    /** An interface whose named getters answer the given values; everything else answers nothing. */
    private inline fun <reified T> stub(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            answers.toMap()[m.name] ?: when (m.returnType) {
                Boolean::class.javaPrimitiveType -> false
                kotlinx.coroutines.flow.Flow::class.java -> emptyFlow<Any>()
                else -> null
            }
        } as T

    private class MemorySettings : SettingsModule {
        private val values = MutableStateFlow(mapOf<String, Any?>())
        override fun <T> storePref(pref: Pref<T>, value: T?, commit: Boolean) = values.update { it + (pref.key to value) }
        @Suppress("UNCHECKED_CAST")
        override fun <T> observePref(pref: Pref<T>) = values.map { it[pref.key] as T? }
        override fun <T> observePrefWithDefault(pref: Pref<T>, defaultValue: T) = observePref(pref).map { it ?: defaultValue }
        @Suppress("UNCHECKED_CAST")
        override fun <T> readPref(pref: Pref<T>) = values.value[pref.key] as T?
        override fun removePref(key: String, commit: Boolean) = values.update { it - key }
        override fun <T> readPrefOrDefault(pref: Pref<T>, defaultValue: T) = readPref(pref) ?: defaultValue
    }

    private fun startKoinWithConfigChain() {
        val registry = PolymorphicJsonAdapterFactory().also { configure(it) }
        val configModule = ConfigModule.createModule(registry)
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(configModule, ServiceModules.createModule(ApiClientFactory.ApiConfig("v2")), configErrorModule, module {
                single<TypeRegistry> { registry }
                single { Moshi.Builder().applyTo(registry).build() }
                single { Environment2.PROD }
                single<Logger2> { stub() }
                single { BuildMetadata(AppVersion(1, 0, 0), false, 1, "de.fenvatec.szapp") }
                single<SettingsModule> { MemorySettings() }
                single<ScalingSource> { stub("getScalingFlow" to MutableStateFlow(Scaling(ScaleSize.L, 1f))) }
                factory<ViewFactory> { (activity: Activity) -> ScopedViewFactory(activity, this) }
                single<ExternalIntentHandler> { stub() }
                single { NavigationBarViewModel() }
                single<ScrollHandler> { ReaderEventChannels() }
                viewModel<HorizontalNavigationBarViewModel> { HorizontalNavigationBarViewModelImpl(get(), get(), get()) }
                single<app.tracking4.TrackingManager> { stub() }
                viewModel<MainViewModel> {
                    SzAppViewModelImpl(
                        weltaTraModule = get(),
                        firebaseRemoteConfigModule = stub("getFetchResult" to MutableStateFlow(Success(true))),
                        consentModule = stub("getConsentGiven" to flowOf(false), "getConsentRequired" to flowOf(false)),
                        trackingModule = get(),
                        loginModule = stub(),
                        themeProvider = stub("getDarkModeFlow" to MutableStateFlow(false)),
                        inAppMessagingModule = AdsSuppressionListener { },
                        settingsModule = get(),
                        intentHandlers = emptyList(),
                        onboardingModule = stub("getDismissedFlow" to flowOf(true), "getLoadingFlow" to MutableStateFlow(false)),
                        buildMetadata = get(),
                        migrationModule = stub("getState" to flowOf(MigrationHandle.MigrationState.Finished)),
                    )
                }
            })
        }
    }

    private fun await(activity: MainActivity, expected: StartupState): StartupState? {
        var state: StartupState? = null
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { activity.getViewModel<MainViewModel>().screenState.collect { state = it } }
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (state == expected) return state.also { scope.cancel() }
            Thread.sleep(100)
        }
        scope.cancel()
        return state
    }

    /**
     * One test, because Koin's compose lookups keep the first Koin of the JVM: without the server
     * the start config is missing; once the server is up, the error screen's retry reaches MAIN.
     */
    @Test
    fun configMissingWithoutTheServerThenMainAfterRetry() {
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty(BASE_URL_PROPERTY, "http://127.0.0.1:$port/v2/news/")
        startKoinWithConfigChain()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertEquals(StartupState.APP_START_CONFIG_MISSING, await(activity, StartupState.APP_START_CONFIG_MISSING))

        server = StubServer.start(port)
        activity.getViewModel<ErrorViewModel>(named(appStartConfigMissingQualifier)).dismiss()
        assertEquals(StartupState.MAIN, await(activity, StartupState.MAIN))
    }
}
