/*
 * Builds a Koin module that provides an HTTP disk cache, a cache interceptor, the API service and
 * the client factory as singletons, each resolving its inputs from the graph by type. The chain
 * runs factory to service to interceptor to cache, with the service also needing Environment2 and
 * Moshi.
 */
package app.di12

import app.api2.ApiClientFactory
import app.content3.Environment2
import app.remote.ApiClientFactoryImpl
import app.remote.ApiService
import app.remote.CacheInterceptor
import com.squareup.moshi.Moshi
import okhttp3.Cache
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

internal object ServiceModules {
    // 10 MiB
    private const val DEFAULT_MAX_CACHE_SIZE = 10485760L

    /**
     * The config is captured by the module lambda, so each call yields a separate module bound to
     * that API version.
     */
    fun createModule(config: ApiClientFactory.ApiConfig): Module = module { defineDependencies(config) }

    /**
     * Koin singles are built lazily on first get, so declaration order does not matter.
     * Environment2 and Moshi must come from another module.
     */
    private fun Module.defineDependencies(config: ApiClientFactory.ApiConfig) {
        single<Cache> { provideHttpCache() }
        single<CacheInterceptor> { provideCacheInterceptor() }
        single<ApiService> { provideApiService(config) }
        single<ApiClientFactory> { provideGateway() }
    }

    /**
     * The cache lives in the application's cache directory and is capped at DEFAULT_MAX_CACHE_SIZE
     * bytes.
     */
    private fun Scope.provideHttpCache() =
        Cache(
            androidContext().applicationContext
                .cacheDir,
            DEFAULT_MAX_CACHE_SIZE,
        )

    private fun Scope.provideCacheInterceptor() = CacheInterceptor(get<Cache>())

    private fun Scope.provideApiService(
        config: ApiClientFactory.ApiConfig,
    ) = ApiService(
        get<Environment2>().getBaseUrl(config.apiVersion),
        get<Moshi>(),
        get<CacheInterceptor>(),
    )

    private fun Scope.provideGateway(): ApiClientFactory = ApiClientFactoryImpl(get<ApiService>())
}
