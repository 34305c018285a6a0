/*
 * Posts a homepage recommendation request to id/recommender and returns a logo topic cluster
 * inside a Retrofit Response. Either ID header may be null, and Retrofit then leaves it out.
 */
package feed.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiLogoTopicCluster
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.HomepageRecommendationsRequest

internal interface RecommendationApi {
    @POST("id/recommender")
    suspend fun fetchRecommendations(
        @Header("Customer-ID") customerId: String?,
        @Header("DMP-Customer-ID") dmpUserId: String?,
        @Body request: HomepageRecommendationsRequest
    ): Response<ApiLogoTopicCluster>
}
