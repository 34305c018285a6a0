package app.state

import com.squareup.moshi.Moshi
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class ApiServiceFactory(dispatcher: EventDispatcher, private val moshi: Moshi) : Function0<AnalyticsApi> {
    override fun invoke(): AnalyticsApi {
        val okHttpClient = OkHttpClient.Builder()
        .build()

        // Placeholder; every request passes its full URL through @Url
        val baseUrl = "https://0.0.0.0"
        // Retrofit needs a base URL even though every call overrides it; the lenient converter
        // accepts non-strict JSON.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(HttpUrl.get(baseUrl))
            .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
            .build()
            .create(AnalyticsApi::class.java)
    }
}
