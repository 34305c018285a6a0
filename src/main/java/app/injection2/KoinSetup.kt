package app.injection2

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.di.AppModule as AdapterModule
import app.adjust.di.AdjustModule
import app.analytics.di.AnalyticsModule
import app.api.di.ApiModule
import auto.media.di.AutoMediaModule
// import app.backend.di.BackendModule
import app.di8.AppModule as BaseModule
import app.di9.AppModule as OnboardingModule
import app.di3.AppModule as AppViewModelModule
import app.configerror.di.configErrorModule
import di.AppModule as PushModule
// import app.common.di.CommonModule
import app.di11.AppModule as ComposerModule
import app.config.model.BuildMetadata
import app.config4.AppConstants
import config2.ConsentConfigs
import config2.EnvironmentConfigs
import app.content3.Environment2
import app.di13.AppModule
import app.di10.StorageModule
import app.di12.ServiceModules
import app.di7.ServiceModules as ServiceModule
import app.di5.AppDiModule
import app.embed.di.EmbedModule
// import app.feature.di.FeatureModule
import app.firebase.di.FirebaseModule
import app.invoke.AppModules
import app.json.adapters.DependencyModules
import app.mapping.functions.CoreModule
import app.media.di.MediaModule
import app.paywall.di.PaywallModules
import app.piano.di.PianoModule
// import app.platform.di.PlatformModule
// import app.presentation.di.PresentationModule
import app.di4.AppModule as RegistryModule
import app.repository.Repository
import app.repository.impl.RepositoryImpl
// import app.screens.di.ScreenModule
import app.serialization.TypeRegistry
// import app.services.di.ServiceDefinitions
import app.settings.SettingsModule
// import app.settings.di.SettingsFeatureModule
// import app.shared.di.SharedModule
import taboola.TaboolaModule
import app.teaser.di.TeaserModule
import app.callback.TrackingModule
import app.tracking4.TrackingManager
// import app.ui.di.UiModule
import app.videoplayer.VideoPlayerModule
import app.bannerad.di.BannerAdKoinModule
import app.viewmodel.di.ViewModelModule
import app.widget.di.WidgetModule
import weltatra.di.ConfigModule
import author.AuthorModule
import config.remote.RemoteConfigModule
import inappreview.InAppReview
import login.di.LoginModules
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import savedarticles.di.BookmarksModule
import lanlerio.di.LanleRioModule
import ixdavio.di.IxdaVioModule
import search.di.SearchModule
import app.topics.di.TopicsModule

/**
 * Koin setup configuration.
 * Starts Koin with all of the app's modules.
 */
object KoinSetup {

    fun buildKoin(context: Context, registry: TypeRegistry): Koin {
        // Koin's global startKoin throws if a Koin context is already running, so buildKoin can
        // only succeed once per process.
        val koinApp = startKoin { startKoin(registry, context, this) }
        return koinApp.koin
    }

    private fun startKoin(
        registry: TypeRegistry,
        context: Context,
        koinApp: KoinApplication
    ) {
        // This must come before any definition runs, because createSession and createInAppReview read
        // scope.androidContext().
        koinApp.androidContext(context)
        koinApp.androidLogger()
        koinApp.modules(
            listOf(
                ConfigModule.createModule(registry),
                RemoteConfigModule.configModule,
                ServiceModules.createModule(ConsentConfigs.getV2Config()),
                StorageModule.componentTypeUI,
                DependencyModules.module(registry),
                RegistryModule.createRegistryModule(registry), // app/di4/AppModule.kt: share + DataSource; its article definitions stay commented there
                EmbedModule.provideEmbedModule(registry),
                AppModule.createModule(registry),
                BookmarksModule.getModule(),
                TeaserModule.registerTeaserModule(registry),
                AdjustModule.createModule(EnvironmentConfigs.ServiceConfigs.createAppConfig(AppConstants.environment)),
                // SharedModule.module, // no file of the first commit declares this module or says what it registers
                AuthorModule.createModule(registry),
                // FeatureModule.createModule(registry), // no file of the first commit declares this module or says what it registers
                TaboolaModule.createTaboolaModule(registry),
                // ServiceDefinitions.createModule(registry), // no file of the first commit declares this module or says what it registers
                // CommonModule.module, // no file of the first commit declares this module or says what it registers
                CoreModule.module,
                app.injection.ViewModelModule.declareModule(), // the my-brand and content-menu view models (app/injection/ViewModelModule.kt)
                ViewModelModule.createModule(EnvironmentConfigs.getDefaultConfig()),
                // The force-update and restart dialogs' view models.
                configErrorModule,
                // The app view model (startup state machine), the start tab's bars and the outbound-intent handler.
                AppViewModelModule.module,
                FirebaseModule.createModule(EnvironmentConfigs.ServiceConfigs.createFirebaseConfig(AppConstants.appSettings)), // app/firebase/di: the Firebase Analytics tracker
                // BackendModule.module, // no file of the first commit declares this module or says what it registers (the API client adds its interceptors itself, app/remote/ApiService.kt)
                ApiModule.createModule(EnvironmentConfigs.ServiceConfigs.getApiConfig()),
                AppDiModule.createKoinModule(EnvironmentConfigs.ServiceConfigs.createFeatureConfig(AppConstants.environment)),
                PianoModule.createModule(EnvironmentConfigs.ServiceConfigs.createPianoConfig(AppConstants.environment, AppConstants.versionInfo)),
                BaseModule.appModule,
                OnboardingModule.module,
                PushModule.module,
                LoginModules.createModule(registry, EnvironmentConfigs.createIdentityConfig(AppConstants.environment, "com.example.client")),
                TopicsModule.module,
                ServiceModule.module,
                // PresentationModule.createModule(), // no file of the first commit declares this module or says what it registers
                PaywallModules.createModuleDefinition(registry),
                ComposerModule.createModule(EnvironmentConfigs.createComposerConfig(AppConstants.environment)),
                // UiModule.module, // no file of the first commit declares this module or says what it registers
                SearchModule.searchModule(registry),
                AppModules.module,
                // ScreenModule.module, // no file of the first commit declares this module or says what it registers
                IxdaVioModule.createModule(registry),
                // SettingsFeatureModule.createModule(EnvironmentConfigs.createSettingsConfig(AppConstants.environment)): the same TrackingModule (app/callback/AppModule.kt), listed below
                TrackingModule.createModule(EnvironmentConfigs.createSettingsConfig(AppConstants.environment)),
                AnalyticsModule.createModule(),
                WidgetModule.installModules(registry),
                AutoMediaModule.createModule(registry),
                // PlatformModule.createModule(), // no file of the first commit declares this module or says what it registers
                AdapterModule.createAdapterModule(registry), // app/di/AppModule.kt, the podcast module
                MediaModule.module,
                VideoPlayerModule.create(registry),
                BannerAdKoinModule.create(registry), // app/bannerad/di: the banner ads
                LanleRioModule.lanleRioModule,
                module {
                    // This inline module is listed last and holds the app-wide singletons declared
                    // in buildModule.
                    buildModule(registry, this)
                }
            )
        )
    }

    // Registers the app-wide singletons.
    private fun buildModule(registry: TypeRegistry, module: Module) {
        // Koin creates single definitions lazily on the first get, so declaration order here does
        // not matter. The params holder is ignored by every factory below.
        module.single { params -> provideKoin(this, params) }
        module.single { params -> provideRegistry(registry, this, params) }
        module.single { params -> createSession(this, params) }
        module.single { params -> createRepository(this, params) }
        module.single { params -> createLifecycleOwner(this, params) }
        module.single { params -> createInAppReview(this, params) }
        module.single { params -> createSettings(this, params) }
    }


    /**
     * This exposes the running container itself, so classes can inject Koin directly.
     */
    private fun provideKoin(scope: Scope, params: ParametersHolder): Koin {
        return scope.getKoin()
    }

    /**
     * Every consumer receives the same TypeRegistry instance that was passed to buildKoin and to
     * the module factories above.
     */
    private fun provideRegistry(
        registry: TypeRegistry,
        scope: Scope,
        params: ParametersHolder
    ): TypeRegistry {
        return registry
    }

    /**
     * The resulting BuildMetadata is cached as a singleton and is also read by createInAppReview for
     * the app version.
     */
    private fun createSession(scope: Scope, params: ParametersHolder): BuildMetadata {
        return BuildMetadata.create(scope.androidContext(), false)!!
    }

    /**
     * RepositoryImpl is an object, so this single always hands out that one instance.
     */
    private fun createRepository(scope: Scope, params: ParametersHolder): Repository {
        return RepositoryImpl
    }

    /**
     * This is the process-wide lifecycle owner, not an Activity's, so observers tied to it follow
     * the app's foreground and background state.
     */
    private fun createLifecycleOwner(scope: Scope, params: ParametersHolder): LifecycleOwner {
        return ProcessLifecycleOwner.get()
    }

    /**
     * SettingsModule, BuildMetadata and TrackingManager are resolved when InAppReview is first
     * requested. A missing definition for any of them fails that request, not startup.
     */
    private fun createInAppReview(scope: Scope, params: ParametersHolder): InAppReview {
        return InAppReview(
                settingsModule = scope.get(SettingsModule::class, null, null),
            currentAppVersion = scope.get<BuildMetadata>(BuildMetadata::class, null, null).appVersion.toFullString(),
            isDebugBuild = false,
            trackingModule = scope.get(TrackingManager::class, null, null),
            flavor = "prod",
                context = scope.androidContext()
        )
    }

    /**
     * This returns the same AppConstants.environment used to build the module configs above, so
     * injected code sees the environment those modules were built with.
     */
    private fun createSettings(scope: Scope, params: ParametersHolder): Environment2 {
        return AppConstants.environment
    }
}
