package app.remote

import app.api2.ApiClientFactory
import retrofit2.Retrofit

/**
 * A null baseUrl selects the backend's base URL held by [apiService].
 */
class ApiClientFactoryImpl(private val apiService: ApiService) : ApiClientFactory {
    override fun createClient(baseUrl: String?): Retrofit =
        if (baseUrl == null) apiService.createRetrofit() else apiService.createRetrofit(baseUrl)
}
