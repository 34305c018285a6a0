/*
 * Creates the Retrofit AnalyticsApi on first use, with a plain OkHttp client and a Moshi JSON
 * converter.
 */
package app.state

import com.squareup.moshi.Moshi
import analytics2.MeasurementHost
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class ApiServiceFactory(dispatcher: EventDispatcher, private val moshi: Moshi) : Function0<AnalyticsApi> {
    override fun invoke(): AnalyticsApi {
        val okHttpClient = OkHttpClient.Builder()
        .build()

        // Placeholder; every request passes its full URL through @Url (both go through the measurement host setting)
        val baseUrl = MeasurementHost.url("https://0.0.0.0")
        // toHttpUrl throws IllegalArgumentException if the host setting yields a string that is
        // not a valid http or https URL.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl.toHttpUrl())
            .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
            .build()
            .create(AnalyticsApi::class.java)
    }
}
