package app.remote

import app.network.interceptors.AbTestInterceptor
import app.network.interceptors.AppVersionInterceptor
import app.network.interceptors.CustomerIdInterceptor
import app.network.interceptors.TimeoutInterceptor
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * System property that replaces the backend base URL built from Environment2 (e.g.
 * -Dapp.baseUrl=http://127.0.0.1:8080/ for the stand-in server in stubs/). Unset, the
 * environment's own URL is used.
 */
const val BASE_URL_PROPERTY = "app.baseUrl"

/**
 * Holds the one OkHttp client (with the HTTP cache behind [cacheInterceptor]) and builds the
 * Retrofit clients for the backend. Every request goes through the app's interceptors (each reads
 * what it needs from Koin when a request is made): a per-request timeout, the app version, the
 * A/B-test variants and the customer id (the last two as consent allows). The Tracking-ID
 * interceptor is left out: nothing provides a TrackingIdProvider.
 */
class ApiService(
    baseUrl: String,
    private val moshi: Moshi,
    private val cacheInterceptor: CacheInterceptor,
) {
    val baseUrl: String = System.getProperty(BASE_URL_PROPERTY) ?: baseUrl

    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .cache(cacheInterceptor.cache)
            .addInterceptor(TimeoutInterceptor())
            .addInterceptor(AppVersionInterceptor())
            .addInterceptor(AbTestInterceptor())
            .addInterceptor(CustomerIdInterceptor())
            .addNetworkInterceptor(cacheInterceptor)
            .build()
    }

    /**
     * Retrofit needs a trailing slash on the base URL for relative paths.
     */
    fun createRetrofit(baseUrl: String = this.baseUrl): Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
}
