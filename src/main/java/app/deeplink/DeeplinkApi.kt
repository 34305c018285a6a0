/*
 * Declares a Retrofit call that sends a URL as the url query to the deeplink path.
 */
package app.deeplink

import de.fenvatec.szapp.core.shared.impl.data.source.model.ApiDeeplink
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

internal interface DeeplinkApi {

    @GET("deeplink")
    suspend fun fetchDeeplink(@Query("url") url: String): Response<ApiDeeplink>
}
