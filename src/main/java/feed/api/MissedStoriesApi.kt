/*
 * Posts a MissedStoriesRequest to missed-stories with a required Customer-ID header and returns
 * the parsed topic cluster inside a Retrofit Response.
 */
package feed.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiTitleTopicCluster
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.MissedStoriesRequest

internal interface MissedStoriesApi {
    @POST("missed-stories")
    suspend fun fetchMissedStories(
        @Header("Customer-ID") customerId: String,
        @Body request: MissedStoriesRequest
    ): Response<ApiTitleTopicCluster>
}
