package app.di12

import app.api2.ApiClientFactory
import app.content3.Environment2
import app.remote.ApiClientFactoryImpl
import app.remote.ApiService
import app.remote.CacheInterceptor
import Ea.P_2
import Vo.c_2
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

internal object ServiceModules {
    // 10 MiB
    private const val DEFAULT_MAX_CACHE_SIZE = 10485760L

    fun WrappingEntityFactory(config: ApiClientFactory.ApiConfig): Module = module { defineDependencies(config) }

    /**
     * Koin singles are built lazily on first get, so declaration order does not matter.
     * Environment2 and P_2 must come from another module.
     */
    private fun Module.defineDependencies(config: ApiClientFactory.ApiConfig) {
        single<c_2> { provideHttpCache() }
        single<CacheInterceptor> { provideCacheInterceptor() }
        single<ApiService> { provideApiService(config) }
        single<ApiClientFactory> { provideGateway() }
    }

    /**
     * The cache sits in the app cache directory, capped at 10 * 1024 * 1024 bytes.
     */
    private fun Scope.provideHttpCache() =
        c_2(
            androidContext().applicationContext
                .cacheDir,
            DEFAULT_MAX_CACHE_SIZE,
        )

    private fun Scope.provideCacheInterceptor() = CacheInterceptor(get<c_2>())

    private fun Scope.provideApiService(
        config: ApiClientFactory.ApiConfig,
    ) = ApiService(
        get<Environment2>().getBaseUrl(config.apiVersion),
        get<P_2>(),
        get<CacheInterceptor>(),
    )

    private fun Scope.provideGateway(): ApiClientFactory = ApiClientFactoryImpl(get<ApiService>())
}
