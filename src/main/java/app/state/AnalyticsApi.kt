package app.state

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Retrofit service that POSTs a JSON body to a full per-call URL.
 */
interface AnalyticsApi {
    @Headers("Content-Type: application/json")
    @POST
    fun postEvent(
        @Url url: String,
        @Body event: RequestBody,
    ): Call<Void>
}
