/*
 * Builds the Koin module for the car media feature and registers its JSON adapters while doing so.
 * Singletons hold the module entry point, the car connection detector exposed under two
 * interfaces, the media browser, and the remote source and repository. The three use cases are
 * factories. Data flows from RemoteAutoDataSource through AutoDataRepository into the content and
 * media use cases, and AutoMediaModuleImpl receives these together with the tabs use case.
 */
package auto.media.di

import app.login.AuthSession
import app.login.SubscriptionRepository
import app.api2.ApiClientFactory
import app.auto.data.AutoDataRepository
import source.RemoteAutoDataSource
import app.tracking4.TrackingManager
import audioplayer.callback.AudioMediaServiceCallbackImpl
import app.media.MediaBrowser
import connection.CarConnectionDetector
import connection.ConnectionDetector
import service.AutoConnectionBroadcastService
import app.serialization.TypeRegistry
import weltatra.WeltaTraModule
import auto.media.AutoMediaModuleImpl
import auto.usecase.GetAutoContentUseCase as AutoContentUseCase
import auto.usecase.GetAutoMediaUseCase as AutoMediaUseCase
import auto.usecase.GetAutoTabsUseCase as AutoTabsUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module
import auto.media.AutoMediaModule as AutoMediaModuleApi

object AutoMediaModule {
    fun createModule(typeRegistry: TypeRegistry): Module {
        // Runs on every call, so calling createModule twice registers the adapters again on the
        // same registry.
        registerJsonAdapters(typeRegistry)
        return module {
            single<AutoMediaModuleApi> {
                AutoMediaModuleImpl(
                    context = androidApplication(),
                    connectionDetector = get<ConnectionDetector>(),
                    trackingModule = get<TrackingManager>(),
                    getAutoTabsUseCase = get<AutoTabsUseCase>(),
                    getAutoContentUseCase = get<AutoContentUseCase>(),
                    getAutoMediaUseCase = get<AutoMediaUseCase>(),
                )
            }
            // The car connection state, read again on each of the car host's connection broadcasts.
            single { CarConnectionDetector(androidApplication()) }
            // This binding and the next return the one CarConnectionDetector singleton, so the
            // connection detector and the broadcast service are the same object.
            single<ConnectionDetector> { get<CarConnectionDetector>() }
            single<AutoConnectionBroadcastService> { get<CarConnectionDetector>() }
            // The browse tree the media service serves (BaseMediaServiceCallback's MediaBrowser).
            single<MediaBrowser> { AudioMediaServiceCallbackImpl(get(), get(), get()) }
            single {
                // The subscription repository is passed in as the retry strategy.
                RemoteAutoDataSource(
                    networkModule = get<ApiClientFactory>(),
                    loginModule = get<AuthSession>(),
                    retryStrategy = get<SubscriptionRepository>(),
                )
            }
            single {
                AutoDataRepository(
                    remoteAutoDataSource = get<RemoteAutoDataSource>(),
                )
            }
            // Factory bindings create a new use case on each get, unlike the singletons above.
            factory {
                AutoTabsUseCase(
                    weltaTraModule = get<WeltaTraModule>(),
                )
            }
            factory {
                AutoContentUseCase(
                    autoRepository = get<AutoDataRepository>(),
                )
            }
            factory {
                AutoMediaUseCase(
                    autoRepository = get<AutoDataRepository>(),
                )
            }
        }
    }
}
