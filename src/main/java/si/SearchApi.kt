/*
 * Declares the GET search endpoint, with the query sent as a query parameter and the cache policy
 * as the Cache-Control header.
 */
package si

import app.api2.CachePolicy
import de.fenvatec.szapp.search.impl.data.source.model.ApiSearchResult
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface SearchApi {
    @GET("search")
    suspend fun search(
        @Header("Cache-Control") cacheControl: CachePolicy?,
        @Query("query") query: String,
    ): Response<ApiSearchResult>
}
