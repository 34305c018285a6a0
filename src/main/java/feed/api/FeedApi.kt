/*
 * Declares the Retrofit endpoints for feed pages: homepage, magazine, department, topic and news
 * ticker. Each page has a GET that parses the body into its model. Each also has a HEAD twin that
 * returns only status and headers as Response<Void>. Every method is suspend and returns Response,
 * so HTTP error statuses reach the caller as an unsuccessful Response to inspect rather than as an
 * exception.
 */
package feed.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import de.fenvatec.szapp.news.feed.data.model.ApiPaginatedTeasers
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiDepartmentPage
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiHomepage
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiTopicPage
import app.api2.CachePolicy

internal interface FeedApi {

    /**
     * Both homepage calls, this one and headHomepage, add a fixed X-App-Origin header, and
     * Retrofit leaves out the tac and subscriber-token headers when their argument is null.
     */
    @GET("homepage")
    @Headers("X-App-Origin: android_app")
    suspend fun getHomepage(
        @Header("__tac") tac: String?,
        @Header("anonymous-subscriber-token") anonymousSubscriberToken: String?,
        @Header("Cache-Control") cachePolicy: CachePolicy,
    ): Response<ApiHomepage>

    @GET("magazine")
    suspend fun getMagazine(
        @Header("Cache-Control") cachePolicy: CachePolicy,
    ): Response<ApiPaginatedTeasers>

    @GET("department/{departmentId}")
    suspend fun getDepartment(
        @Header("Cache-Control") cachePolicy: CachePolicy,
        @Path("departmentId") departmentId: String,
    ): Response<ApiDepartmentPage>

    /**
     * The defaulted cachePolicy comes before departmentId, so a caller that skips it must pass
     * departmentId by name; headTopicPage works the same way.
     */
    @HEAD("department/{departmentId}")
    suspend fun headDepartmentPage(
        @Header("Cache-Control") cachePolicy: CachePolicy = CachePolicy.NO_CACHE,
        @Path("departmentId") departmentId: String,
    ): Response<Void>

    @HEAD("homepage")
    @Headers("X-App-Origin: android_app")
    suspend fun headHomepage(
        @Header("__tac") tac: String?,
        @Header("anonymous-subscriber-token") anonymousSubscriberToken: String?,
        @Header("Cache-Control") cachePolicy: CachePolicy = CachePolicy.NO_CACHE,
    ): Response<Void>

    @HEAD("magazine")
    suspend fun headMagazinePage(
        @Header("Cache-Control") cachePolicy: CachePolicy = CachePolicy.NO_CACHE,
    ): Response<Void>

    @GET("topic/{topicId}")
    suspend fun getTopic(
        @Header("Cache-Control") cachePolicy: CachePolicy,
        @Path("topicId") topicId: String,
    ): Response<ApiTopicPage>

    @HEAD("topic/{topicId}")
    suspend fun headTopicPage(
        @Header("Cache-Control") cachePolicy: CachePolicy = CachePolicy.NO_CACHE,
        @Path("topicId") topicId: String,
    ): Response<Void>

    /**
     * Returns the same paginated teaser model as getMagazine.
     */
    @GET("newsticker")
    suspend fun getNewsTicker(
        @Header("Cache-Control") cachePolicy: CachePolicy,
    ): Response<ApiPaginatedTeasers>

    @HEAD("newsticker")
    suspend fun headNewsTickerPage(
        @Header("Cache-Control") cachePolicy: CachePolicy = CachePolicy.NO_CACHE,
    ): Response<Void>
}
