/*
 * Declares the Retrofit endpoints for fetching an article, a static offer page and an article's
 * recommendations. Every call is a suspend function that sends a fixed X-App-Origin header and a
 * Cache-Control header taken from a CachePolicy. Each call returns the raw Response, so callers
 * must check the status and body themselves.
 */
package app.article.cache

import app.api2.CachePolicy
import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiArticle
import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiContentList
import de.fenvatec.szapp.news.feed.data.model.ApiRecommendationRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

internal interface ArticleApi {
    @Headers("X-App-Origin: android_app")
    @GET("article/{id}")
    suspend fun getArticle(
        @Header("Cache-Control") cacheControl: CachePolicy,
        @Header("__tac") tac: String?,
        @Header("anonymous-subscriber-token") ast: String?,
        @Path("id") articleId: String,
    ): Response<ApiArticle>

    @Headers("X-App-Origin: android_app")
    @GET
    suspend fun getStaticOfferPage(
        @Url url: String,
        @Header("Cache-Control") cacheControl: CachePolicy = CachePolicy.default(),
    ): Response<ApiArticle>

    @Headers("X-App-Origin: android_app")
    @POST("article/{id}/recommendations")
    suspend fun getArticleRecommendation(
        @Header("Cache-Control") cacheControl: CachePolicy = CachePolicy.default(),
        @Path("id") articleId: String,
        @Body requestBody: ApiRecommendationRequestBody,
    ): Response<ApiContentList>
}
