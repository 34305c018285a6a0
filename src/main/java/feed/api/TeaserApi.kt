/*
 * Posts a recommendation body to one of two teaser endpoints, mybrand or brandplus, with a
 * Cache-Control policy the caller chooses, and returns paginated teasers inside a Retrofit
 * Response. Unlike the other APIs here, this interface is public.
 */
package feed.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import de.fenvatec.szapp.news.feed.data.model.ApiPaginatedTeasers
import de.fenvatec.szapp.news.feed.data.model.ApiRecommendationRequestBody
import app.api2.CachePolicy

interface TeaserApi {
    @POST("mybrand")
    suspend fun fetchMyBrandTeasers(
        @Header("Cache-Control") cachePolicy: CachePolicy,
        @Body requestBody: ApiRecommendationRequestBody,
    ): Response<ApiPaginatedTeasers>

    @POST("brandplus")
    suspend fun fetchBrandPlusTeasers(
        @Header("Cache-Control") cachePolicy: CachePolicy,
        @Body requestBody: ApiRecommendationRequestBody,
    ): Response<ApiPaginatedTeasers>
}
