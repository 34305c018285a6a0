package app.topics

import app.api2.CachePolicy
import de.fenvatec.szapp.ixdavio.data.model.ApiFollowedTopicsOverviewPage
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Hosts operations that provide followed topics overview.
 */
internal interface FollowedTopicsApi {

    /**
     * Fetches followed topics.
     *
     * @param topicIds identifies topics for which the pages will be fetched.
     * @param cache describes http-client behaviour.
     *
     * @return [Response] wrapped [ApiFollowedTopicsOverviewPage] paged entity instance.
     */
    @GET("followed")
    suspend fun fetchFollowedTopics(
        @Header("Cache-Control") cache: CachePolicy,
        @Query("topicIds") topicIds: List<String>,
    ): Response<ApiFollowedTopicsOverviewPage>
}
