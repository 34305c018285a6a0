package auto.media.di

import app.login.AuthSession
import app.login.SubscriptionRepository
import app.api2.ApiClientFactory
import app.auto.data.AutoDataRepository
import source.RemoteAutoDataSource
import app.player.PlayerRepository
import app.serialization.TypeRegistry
import app.tabs.TabsRepository
import auto.media.AutoMediaModuleImpl
import auto.media.cache.AutoMediaCache
import auto.usecase.AutoContentUseCase
import auto.usecase.AutoMediaUseCase
import auto.usecase.AutoTabsUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module
import auto.media.AutoMediaModule as AutoMediaModuleApi

/**
 * createModule registers the JSON adapters as soon as it is called, before Koin resolves any
 * definition, so every call registers them again.
 */
object AutoMediaModule {
    fun createModule(typeRegistry: TypeRegistry): Module {
        registerJsonAdapters(typeRegistry)
        return module {
            // Koin resolves definitions by type on first use, so their order in this block does
            // not matter.
            single<AutoMediaModuleApi> {
                AutoMediaModuleImpl(
                    application = androidApplication(),
                    autoMediaCache = get<AutoMediaCache>(),
                    playerRepository = get<PlayerRepository>(),
                    autoTabsUseCase = get<AutoTabsUseCase>(),
                    autoContentUseCase = get<AutoContentUseCase>(),
                    autoMediaUseCase = get<AutoMediaUseCase>(),
                )
            }
            // Created eagerly when Koin starts.
            single(createdAtStart = true) {
                AutoMediaCache(
                    context = androidApplication(),
                )
            }
            // One shared RemoteAutoDataSource, so the AutoDataRepository singleton and all use
            // cases built from it reuse the same API client and session.
            single {
                RemoteAutoDataSource(
                    apiClientFactory = get<ApiClientFactory>(),
                    authSession = get<AuthSession>(),
                    subscriptionRepository = get<SubscriptionRepository>(),
                )
            }
            single {
                AutoDataRepository(
                    autoMediaApi = get<RemoteAutoDataSource>(),
                )
            }
            // Factories build a new use case on every get(), but each one wraps the shared
            // repositories.
            factory {
                AutoTabsUseCase(
                    tabsRepository = get<TabsRepository>(),
                )
            }
            factory {
                AutoContentUseCase(
                    autoDataRepository = get<AutoDataRepository>(),
                )
            }
            factory {
                AutoMediaUseCase(
                    autoDataRepository = get<AutoDataRepository>(),
                )
            }
        }
    }
}
